/*
 * Removes apps from the active view, either the grid or the header list. The grid saves all its
 * items, while the list redraws, and both then refresh app visibility.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;

final class RemoveAppsRunnable implements Runnable
{
    final AppListView listView;
    final ArrayList apps;

    RemoveAppsRunnable(AppListView appListView, ArrayList apps)
    {
        this.listView = appListView;
        this.apps = apps;

    }

    public final void run()
    {
        if (listView.isGridMode())
        {
            listView.appsPagedView.updateAppRemoved(apps);
            listView.appsPagedView.updateAllItemToDB();
        }
        else
        {
            listView.headerListAdapter.removeData(apps);
            listView.headerListAdapter.notifyDataSetChanged();
        }
        listView.updateAppsVisibility();
        
        // An AppListMode of 2 ends once the removal is applied. It resets to 0, and the thumbnail
        // group and drop targets are redisplayed and refreshed.
        if (LauncherPreferenceHelper.AppListMode == 2) {
            LauncherPreferenceHelper.AppListMode = 0;
            listView.displayThumbnailGroup();
            listView.updateDropTargets();
        }
    }
}
