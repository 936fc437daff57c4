/*
 * Lists the online wallpapers of one category in a grid, loaded page by page by
 * WallpaperListOnlineLoadTask. onCreate sets up an image fetcher with a loading placeholder and
 * the grid adapter with a load-more listener. When an intent is present it also builds the layout
 * and requests page 1 with 10 items. The static viewState chooses what updateView shows and is
 * shared across instances.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.adapter.WallppaperGridAdapter;
import com.calvilor.launcher.thememanager.util.ImageFetcher;
import com.calvilor.launcher.thememanager.util.ImageResizer;
import com.calvilor.launcher.ubc.UBC;

import java.util.ArrayList;

public class WallpaperListOnlineActivity extends BaseActivity {

	private ImageFetcher imageFetcher;
	ArrayList wallpapers;
	ArrayList pageItems;
	int pageOffset = 0;
	String category;
	GridView gridView;
	WallppaperGridAdapter adapter;
	int thumbWidth;
	int thumbHeight;
	/**
	 * 0 shows the grid, 1 the view with id wallpaper_error, 2 the view with id wallpaper_loading,
	 * and 3 the grid plus an end-of-list toast; any other value changes nothing in updateView.
	 */
	static int viewState = 2;
	/**
	 * Holds the view with id wallpaper_error, while emptyView holds the one with id
	 * wallpaper_loading.
	 */
	private View loadingView;
	private View emptyView;
	private WallpaperListOnlineLoadMoreListener gridListener = new WallpaperListOnlineLoadMoreListener(
			this);

	final void loadWallpapers(int pageOffset, int pageSize) {
		// Only a request for page 1 resets viewState to 2, so loading later pages keeps the grid
		// as it is.
		if (pageOffset == 1) {
			viewState = 2;
		}
		new WallpaperListOnlineLoadTask(this, pageOffset, pageSize).execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		thumbWidth = getResources().getDimensionPixelSize(R.dimen.wallpaper_thumb_width);
		thumbHeight = getResources().getDimensionPixelSize(R.dimen.wallpaper_thumb_height);

		// Initiate ImageFetcher.
		imageFetcher = new ImageFetcher(this);
		ImageResizer resizer = new ImageResizer(thumbWidth, thumbHeight);
		imageFetcher.setImageResizer(resizer);
		imageFetcher.setLoadingImage(R.drawable.wallpaper_loading);

		// Initiate adapter.
		adapter = new WallppaperGridAdapter(this, imageFetcher, gridListener);
		// Without an intent no layout is set and nothing is loaded.
		if (getIntent() != null) {
			category = getIntent().getStringExtra("currentCategory");
			setContentView(R.layout.wallpaper_main);
			findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
			findViewById(R.id.titleBarContent).setVisibility(View.VISIBLE);
			findViewById(R.id.backView).setOnClickListener(
					new WallpaperListOnlineCloseListener(this));
			((TextView) findViewById(R.id.titleBarContentText)).setText(category);
			((ImageView) findViewById(R.id.titleBarBack))
					.setVisibility(View.VISIBLE);
			loadingView = findViewById(R.id.wallpaper_error);
			((Button) findViewById(R.id.wallpaper_error_reload))
					.setOnClickListener(new WallpaperListOnlineRefreshListener(
							this));
			emptyView = findViewById(R.id.wallpaper_loading);
			gridView = (GridView) findViewById(R.id.gridView);
			gridView.setAdapter(adapter);
			loadWallpapers(1, 10);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageFetcher.setExitTasksEarly(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes and returns false on its first event; other keys return the superclass
			// result directly.
			if (event.getRepeatCount() == 0) {
				finish();
				overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
				consumed = false;
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void onPause() {
		super.onPause();
		imageFetcher.flushCache();
		UBC.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the grid items when the activity returns to the foreground.
		adapter.notifyDataSetChanged();
		UBC.onResume(this);
	}

	public void updateView() {
		switch (viewState) {
		case 0:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		case 3:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			Toast.makeText(this, R.string.pull_wallpaper_gridview_loading_end, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

}
