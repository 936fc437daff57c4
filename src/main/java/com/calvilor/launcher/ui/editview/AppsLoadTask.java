/*
 * Background loader for the edit view's item lists. It fills the widget list only when it is still
 * empty, rebuilds the shortcut-creating activities and appends the visible apps. Back on the main
 * thread it updates page counts and then either requests layout, invalidates the page data or
 * resyncs the pages. onPreExecute empties the shortcut list, so each run rebuilds it from scratch.
 */
package com.calvilor.launcher.ui.editview;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AppsLoadTask extends AsyncTask {
	/**
	 * Read in onPostExecute to choose between invalidating page data at a clamped page and syncing
	 * plus clearing all pages.
	 */
	private boolean invalidatePages;
	final EditAppsListView listView;

	AppsLoadTask(EditAppsListView editAppsView, boolean invalidate) {
		super();
		invalidatePages = false;
		listView = editAppsView;
		invalidatePages = invalidate;
	}

	@Override
	protected final Object doInBackground(Object _params[]) {
		// Widgets are loaded only once, and later runs keep the existing list.
		if (listView.mWidgets.isEmpty()) {
			ArrayList arraylist = AppsDataManager.getInstance(listView.getContext()).getAllWidgets();
			Iterator iterator = arraylist.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				ListWidgetInfo listwidgetinfo = (ListWidgetInfo) iterator.next();
				listView.mWidgets.add(listwidgetinfo);
			} while (true);
		}
		Intent i = new Intent("android.intent.action.CREATE_SHORTCUT");
		// Activities that answer the create-shortcut action; flags 0 adds no extra match filters.
		List resolvelist = listView.getContext().getPackageManager().queryIntentActivities(i, 0);
		ResolveInfo resolveinfo;
		// Each resolved activity is appended in the loop's update clause.
		for (Iterator resolveIt = resolvelist.iterator(); resolveIt.hasNext(); listView.mShortcuts.add(resolveinfo)) {
			resolveinfo = (ResolveInfo) resolveIt.next();
		}
		ListFolderInfo folderInfo = new ListFolderInfo();
		folderInfo.setTitle(listView.getContext().getString(R.string.folder_name));
		folderInfo.iconBitmap = null;

		listView.appInfos.addAll(AppsDataManager.getInstance(listView.getContext()).getAllVisiableApps());
		return null;
	}

	protected final void onPostExecute(Object obj) {
		Void result = (Void) obj;
		// Before the data is ready, only the counts are refreshed, and layout is requested only
		// when there is something to show.
		if (!listView.isDataReady()) {
			listView.updatePageCounts();
			if (listView.hasItems()) {
				listView.requestLayout();
			}
		} else {
			listView.updatePageCounts();
			if (invalidatePages) {
				// The page to invalidate is clamped by clampPageToType for this list.
				listView.invalidatePageData(EditAppsListView.clampPageToType(listView));
			} else {
				listView.syncPages();
				listView.clearAllPages();
			}
		}
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		listView.mShortcuts.clear();
		super.onPreExecute();
	}
}
