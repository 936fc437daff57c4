/*
 * Re-sorts the shown app list by the current sort type. Grid mode sorts the paged view's items,
 * refreshes visibility, enables saving and then writes the order out. List mode hands off to the
 * header list view's onSortChange.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.Collections;

final class SortTask implements java.lang.Runnable {

	final AppListView listView;
	
    SortTask(AppListView aThis) {
        listView = aThis;
    }

    @Override
    public final void run() {
        if (listView.isGridView()) {
            Collections.sort(
            		listView.appsPagedView.getItems(),
                    listView.getComparator(LauncherPreferenceHelper.sortTypeGrid)
            );
            listView.updateAppsVisibility();
            listView.appsPagedView.setCanSaveData(true);
            listView.appsPagedView.updateItemToDB();
        } else {
            listView.headerListView.onSortChange();
        }
    }
}
