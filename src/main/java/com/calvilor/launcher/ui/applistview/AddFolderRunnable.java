/*
 * Registers a folder with AppsDataManager, then shows it in whichever view is active: the paged
 * grid or the header list adapter. The run ends by refreshing app visibility.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.Collections;

final class AddFolderRunnable implements Runnable
{
    final AppListView listView;
    final IFolderInfo folder;

    AddFolderRunnable(AppListView appListView, IFolderInfo folder)
    {
        this.listView = appListView;
        this.folder = folder;

    }

    public final void run()
    {
        AppsDataManager.getInstance(listView.getContext()).addFolder((ListFolderInfo)folder);
        if (listView.isGridMode())
        {
            // The contains check keeps a repeated run from inserting the folder twice. A new
            // folder goes to index 0 of both the item list and the folder list.
            if (!listView.appsPagedView.getItems().contains(folder)) {
                listView.appsPagedView.getItems().add(0, (ListFolderInfo)folder);
                listView.appsPagedView.getFolders().add(0, (ListFolderInfo)folder);
                // Sort type 4 keeps the folder in front; any other value re-orders the items with
                // its comparator.
                if (LauncherPreferenceHelper.sortTypeGrid
                        != 4) {
                    Collections.sort(listView.appsPagedView.getItems(),
                            listView.getSortComparator(LauncherPreferenceHelper.sortTypeGrid));
                }
            }
            // These two calls run even when the folder was already present.
            listView.appsPagedView.removeOrAddAppForItemlist();
            listView.appsPagedView.updateAllItemToDB();
        }
        else
        {
            listView.headerListAdapter.addData((ListFolderInfo)folder);
        }
        
        listView.updateAppsVisibility();
    }
}
