package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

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
	 * Static, so it is shared across instances. It starts at 2, the empty view, until a load
	 * changes it.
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
		thumbWidth = getResources().getDimensionPixelSize(2131492999);
		thumbHeight = getResources().getDimensionPixelSize(2131493000);

		// Initiate ImageFetcher.
		imageFetcher = new ImageFetcher(context);
		ImageResizer resizer = new ImageResizer(thumbWidth, thumbHeight);
		imageFetcher.setImageResizer(resizer);
		imageFetcher.setLoadingImage(2130838094);

		// Initiate adapter.
		adapter = new WallpaperCategoryAdapter(this, context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903164, container,
				false);
		loadingView = rootView.findViewById(2131231081);
		((Button) rootView.findViewById(2131231082))
				.setOnClickListener(new WallpaperOnlineRetryListener(this));
		emptyView = rootView.findViewById(2131231084);
		gridView = (GridView) rootView.findViewById(2131230852);
		gridView.setAdapter(adapter);
		// Assigned after the adapter is attached to the grid.
		gridView.setOnScrollListener(new WallpaperOnlineScrollListener(this));

		// Loads again every time the view is created, not only on the first creation.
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
		// Reapplies the static state on return, since it may have changed while the fragment was
		// paused.
		updateView();
		adapter.notifyDataSetChanged();
	}

	public void updateView() {
		// 0 shows the grid, 1 the loading view, and 2 the empty view. Any other value leaves the
		// views unchanged.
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
