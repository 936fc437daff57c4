/*
 * Removes the given apps from whichever list is showing, saving the grid order or notifying the
 * list adapter, then deletes their database rows and updates visibility. If the mode value is 2,
 * it resets it to 0 and redraws the thumbnail group and drop targets.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;

final class RemoveAppsTask implements java.lang.Runnable {

	final AppListView listView;
    final ArrayList apps;

    RemoveAppsTask(AppListView appListView, ArrayList apps2) {
        listView = appListView;
        apps = apps2;
    }

    @Override
    public final void run() {
        if (listView.isGridView()) {
            listView.appsPagedView.updateAppRemoved(apps);
            listView.appsPagedView.updateAllItemToDB();
        } else {
            listView.headerListAdapter.removeData(apps);
            listView.headerListAdapter.notifyDataSetChanged();
        }
        AppsDataManager.getInstance(listView.getContext()).deleteItemsInDataBase(apps);
        listView.updateAppsVisibility();

        if (LauncherPreferenceHelper.AppListMode == 2) {
            LauncherPreferenceHelper.AppListMode = 0;
            listView.displayThumbnailGroup();
            listView.updateDropTargets();
        }
    }
}
