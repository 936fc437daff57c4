/*
 * Shows a grid of locally stored themes of one type, loaded through a loader whose id is themeType
 * + 10. init must set the type before onCreateView, which builds the adapter with the three
 * listeners and attaches to the storage monitor. onResume starts the loader and updates the
 * adapter's current theme from preferences. Storage events update sdcardUnavailable and restart
 * the loader, and onDestroy cleans the adapter and detaches from the monitor.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.adapter.ThemeListAdapter;
import com.calvilor.launcher.thememanager.service.FetchThemeDataService;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.Utils;

public class ThemeLocalFragment extends Fragment implements
		StorageStatusMonitor.SDCardObserver {
	ThemeListAdapter adapter = null;
	Context context;
	private GridView gridView;
	private View emptyView;
	/**
	 * -1 selects the "theme_default" preference key in onResume; any other value indexes
	 * PREFERENCE_KEYS.
	 */
	int themeType = -1;
	boolean initialized = false;
	boolean loadFinished = false;
	private View rootView;

	ThemeApplyCallback storageHandler = new ThemeApplyCallback(this, (byte) 0);
	private ThemeApplyClickListener checkListener = new ThemeApplyClickListener(this, (byte) 0);
	private ThemeDetailOpenClickListener deleteListener = new ThemeDetailOpenClickListener(this, (byte) 0);
	private ThemeDeleteLongClickListener applyListener = new ThemeDeleteLongClickListener(this, (byte) 0);

	boolean sdcardUnavailable = false;

	public void init(int type) {
		themeType = type;
	}

	@Override
	public void onChange(String e) {
		if (e.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			sdcardUnavailable = false;
		} else if (e.equals(Intent.ACTION_MEDIA_EJECT)
				|| e.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
			sdcardUnavailable = true;
		}
		// Restarts rather than reusing the loader, so the list reloads on every storage event,
		// including events that leave the flag unchanged.
		getLoaderManager().restartLoader(themeType + 10, null,
				new ThemeLocalLoaderCallbacks(this, (byte) 0));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		context = getActivity();

		// Each creation asks FetchThemeDataService to run its default-folder check.
		Intent intent = new Intent();
		intent.setAction("com.calvilor.launcher.thememanager.defaultFolder.exists_check");
		intent.setClass(context, FetchThemeDataService.class);
		context.startService(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.theme_local_list, container, false);
		gridView = (GridView) rootView.findViewById(R.id.themelist);
		emptyView = rootView.findViewById(R.id.view_disable);
		gridView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		int screenWidth = Utils.getScreenWidth(context);
		// Sizes columns to a third of the screen; a reported width of 0 keeps the layout's own
		// column width.
		if (screenWidth != 0) {
			gridView.setColumnWidth(screenWidth / 3);
		}
		adapter = new ThemeListAdapter(getActivity().getApplicationContext(),
				null, themeType,
				checkListener, deleteListener, applyListener);
		gridView.setAdapter(adapter);
		StorageStatusMonitor.getInstance().attach(this);
		if (StorageUtil.isSdcardAvailable()) {
			sdcardUnavailable = false;
		} else {
			sdcardUnavailable = true;
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		Logger.i("ExampleThemeLocalFragment", "onDestroy");
		if (adapter != null) {
			adapter.clean();
		}
		StorageStatusMonitor.getInstance().detach(this);
		super.onDestroy();

	}

	@Override
	public void onResume() {
		Logger.i("ExampleThemeLocalFragment", "onResume");
		loadFinished = false;
		// initLoader reuses an existing loader with the same id, e.g. 12 for type 2, so repeated
		// resumes do not force a reload.
		getLoaderManager().initLoader(themeType + 10, null,
				new ThemeLocalLoaderCallbacks(this, (byte) 0));
		if (adapter != null) {
			String base = "\u9ed8\u8ba4V1";
			String currentTheme;
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			currentTheme = preferences.getString(
					(themeType != -1 ? ThemeConstants.PREFERENCE_KEYS[themeType]
							: "theme_default"), base);
			// The case-insensitive compare redraws the grid only when the stored current theme has
			// changed; the base value is used when nothing is stored.
			if (!currentTheme.equalsIgnoreCase(adapter.mCurrentTheme)) {
				adapter.mCurrentTheme = currentTheme;
				adapter.notifyDataSetChanged();
			}
		}
		super.onResume();
	}

}
