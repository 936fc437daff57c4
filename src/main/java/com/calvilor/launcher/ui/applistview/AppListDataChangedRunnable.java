/*
 * Applies a list change picked by changeType: 0 calls the preset-added update, 1 the
 * preset-removed update, and 2 the grid-only preset update. For 0 and 1, the grid view is updated,
 * re-sorted and saved, or the header list adapter is updated in list mode. An AppListMode of 1 is
 * first reset to 0, with visibility state saved and pages refreshed.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;

final class AppListDataChangedRunnable implements Runnable
{
    final AppListView listView;
    final int changeType;
    final ArrayList items;

    AppListDataChangedRunnable(AppListView appListView, int changeType, ArrayList items)
    {
        this.listView = appListView;
        this.changeType = changeType;
        this.items = items;
    }

    public final void run()
    {
        LogEx.i("AppListView", "on app list data changed " + changeType);
        
        // A mode of 1 ends here, so the change below is applied with AppListMode 0 and freshly
        // refreshed pages.
        if (LauncherPreferenceHelper.AppListMode == 1) {
            LauncherPreferenceHelper.AppListMode = 0;
            listView.appsPagedView.saveAppVisibleState(false);
            listView.refreshAppsPages(false);
        }
        
        switch (changeType)
        {
        // Change types other than 0, 1 and 2 do nothing beyond the mode reset above.
        default:
            break;
        case 0:
            if (listView.isGridMode())
            {
                listView.appsPagedView.updatePresetAdded(items);
                
                // Sort type 4 keeps the order left by the update; any other value re-sorts with
                // the matching comparator before the write.
                if (LauncherPreferenceHelper.sortTypeGrid != 4) {
                    Collections.sort(listView.appsPagedView.getItems(),
                            listView.getSortComparator(LauncherPreferenceHelper.sortTypeGrid));
                }
                
                listView.appsPagedView.setCanSaveData(true);
                listView.appsPagedView.updateItemToDB();
            }
            else
            {
                listView.headerListAdapter.addData(items);
            }
            
            listView.updateAppsVisibility();
            break;
        case 1:
            if (listView.isGridMode())
            {
                listView.appsPagedView.updatePresetRemoved(items);
                
                if (LauncherPreferenceHelper.sortTypeGrid != 4) {
                    Collections.sort(listView.appsPagedView.getItems(), listView
                            .getSortComparator(LauncherPreferenceHelper.sortTypeGrid));
                }
                
                listView.appsPagedView.setCanSaveData(true);
                listView.appsPagedView.updateItemToDB();
            }
            else
            {
                // In list mode, preset data is dropped without using the given items.
                listView.headerListAdapter.removePresetData();
            }
            
            listView.updateAppsVisibility();
            break;
            
        // Case 2 updates only the grid view and skips the visibility refresh, whatever the mode.
        case 2:
            listView.appsPagedView.updatePreset(items);
            break;
        }
    }
}
