/*
 * Adds the given apps to whichever app list is showing, after first removing their packages from
 * the preset list. In grid mode the apps go into the paged view, which is then re-sorted and
 * written to the database unless the grid sort type is 4. In list mode they go to the header list
 * adapter. Both paths end by updating app visibility.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;

final class AddAppsTask implements java.lang.Runnable {

	final AppListView listView;
    final ArrayList apps;

    AddAppsTask(AppListView aThis, ArrayList apps2) {
        listView = aThis;
        apps = apps2;
    }

    @Override
    public final void run() {
    	//从preset列表中删除。
        for (Object item2 : apps) {
            // Apps with no component name have no package to look up, so they skip the preset
            // removal but are still added below.
            ListAppInfo item = (ListAppInfo) item2;
            if (item.componentName != null) {
                AppsDataManager.getInstance(listView.getContext())
                        .removeFromPresetList(item.componentName.getPackageName());
            }
        }
        if (listView.isGridView()) {
        	//增加相应的item
            listView.appsPagedView.addApps(apps);
            if (LauncherPreferenceHelper.sortTypeGrid != 4) {
            	//排序
                Collections.sort(
                		listView.appsPagedView.getItems(),
                        listView.getSortComparator(LauncherPreferenceHelper.sortTypeGrid)
                );
                listView.appsPagedView.updateAllItemToDB();
            }
        } else {
            listView.headerListAdapter.addDataToView(apps);
        }
        listView.updateAppsVisibility();
    }
}
