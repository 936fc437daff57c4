/*
 * Shows the online wallpaper categories in a grid backed by WallpaperCategoryAdapter and an image
 * fetcher. Each onCreateView inflates the layout, hooks a retry button and a scroll listener, and
 * starts WallpaperCategoryLoadTask. The static viewState, shared by all instances, decides in
 * updateView whether the grid, the wallpaper_error view or the wallpaper_loading view is visible.
 * onResume re-applies that state and redraws the grid.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.util.ImageFetcher;
import com.calvilor.launcher.thememanager.util.ImageResizer;

import java.util.ArrayList;

public class WallpaperOnlineFragment extends Fragment {

	ArrayList wallpapers = null;
	private Context context;
	private GridView gridView;
	WallpaperCategoryAdapter adapter;
	ImageFetcher imageFetcher;
	int thumbWidth;
	int thumbHeight;
	/**
	 * 0 shows the grid, 1 the view with id wallpaper_error, and 2 the view with id
	 * wallpaper_loading; it starts at 2.
	 */
	static int viewState = 2;
	private View rootView;
	private View loadingView;
	private View emptyView;

	final void loadWallpapers() {
		new WallpaperCategoryLoadTask(this, (byte) 0).execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		thumbWidth = getResources().getDimensionPixelSize(R.dimen.wallpaper_thumb_width);
		thumbHeight = getResources().getDimensionPixelSize(R.dimen.wallpaper_thumb_height);

		// Initiate ImageFetcher.
		imageFetcher = new ImageFetcher(context);
		ImageResizer resizer = new ImageResizer(thumbWidth, thumbHeight);
		imageFetcher.setImageResizer(resizer);
		imageFetcher.setLoadingImage(R.drawable.wallpaper_loading);

		// Initiate adapter.
		adapter = new WallpaperCategoryAdapter(this, context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.wallpaper_main, container,
				false);
		// Holds the view with id wallpaper_error, while emptyView holds the one with id
		// wallpaper_loading.
		loadingView = rootView.findViewById(R.id.wallpaper_error);
		((Button) rootView.findViewById(R.id.wallpaper_error_reload))
				.setOnClickListener(new WallpaperOnlineRetryListener(this));
		emptyView = rootView.findViewById(R.id.wallpaper_loading);
		gridView = (GridView) rootView.findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new WallpaperOnlineScrollListener(this));

		// A load starts each time the view is created, so recreating the view fetches the
		// categories again.
		loadWallpapers();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageFetcher.setExitTasksEarly(true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// updateView uses the views found in onCreateView, which has run by the time onResume is
		// called.
		updateView();
		adapter.notifyDataSetChanged();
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
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;

		}
	}
}
