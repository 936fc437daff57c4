/*
 * Dissolves a folder by moving its apps back into the app list, then deleting the folder, or only
 * emptying it if it is a preset folder. Grid mode inserts the visible apps into the paged view,
 * re-sorts unless the sort type is 4, saves every item and refreshes visibility. List mode writes
 * each app to the database and then has the adapter check for changes. Each path also resets a
 * mode value (2 to 0 in grid, 5 to 3 in list) and redraws the thumbnail group and drop targets.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.Collections;

final class FolderDissolveTask implements java.lang.Runnable {
	final AppListView listView;
    final ListItemInfo folder;

    FolderDissolveTask(AppListView aView, ListItemInfo item) {
        listView = aView;
        folder = item;
    }

    @Override
    public final void run() {
        /*
         * 将文件夹中的应用移回列表，然后删除文件夹（常驻文件夹只清空）。
         */
        ListFolderInfo curFolder = (ListFolderInfo) folder;

        // The item is cast to ListFolderInfo just above, so it must be a folder.
        int index = curFolder.index;
        int appSize = curFolder.getAllAppSize();

        int occuped = 0;
        // A kept preset folder holds on to its own index, so its apps start one slot after it.
        if (curFolder.isPreset) {
            occuped++;//常驻文件夹保留，应用放在其后。
        }

        //增加每一个item，但是在不同的状态下。
        if (listView.isGridView()) {
            for (int i = 0, appIndex = 0; i < appSize; i++) {
                ListAppInfo app = (ListAppInfo) curFolder.getFromAllItems(i);
                // Only visible apps advance appIndex, so a hidden app shares the index of the next
                // visible one. Example: a non-preset folder at index 5 holding visible, hidden and
                // visible apps gives indexes 5, 6 and 6.
                app.index = index + appIndex + occuped;
                app.container = -1000L;//重置标志。
                if (app.isVisible) {//根据可见属性，增加进入对应的位置。
                    listView.appsPagedView.insertItem(app);
                    appIndex++;
                } else {
                    // Hidden apps are not inserted into the view; they are only saved with their
                    // new index and container.
                    AppsDataManager.getInstance(
                            listView.getContext()
                           ).updateItemInDatabase(app);
                }
                // Preset apps go back on the preset list once they leave the folder.
                if (app.isPreset) {
                    AppsDataManager.getInstance(
                    		listView.getContext()
                    ).addItemInPresetList(app);
                }
            }
            if (!curFolder.isPreset) {//非常驻删除。
                listView.appsPagedView.removeItem(curFolder);
                // The folder is removed from both the page items and the folder list before its
                // record is deleted.
                listView.appsPagedView.getFolders().remove(curFolder);
                AppsDataManager.getInstance(
                		listView.getContext()
                ).removeFolder(curFolder);
                AppsDataManager.getInstance(
                		listView.getContext()
                ).deleteItemInDataBase(
                		curFolder
                );
            } else {
                curFolder.removeAll();
            }

            //排序
            if (LauncherPreferenceHelper.sortTypeGrid != 4) {
                Collections.sort(
                		listView.appsPagedView.getItems(),
                        listView.getSortComparator(LauncherPreferenceHelper.sortTypeGrid)
                );
            }
            // Runs even when no sort took place, so the new indexes are stored.
            listView.appsPagedView.updateAllItemToDB();
            listView.updateAppsVisibility();

            if (LauncherPreferenceHelper.AppListMode == 2) {
                LauncherPreferenceHelper.AppListMode = 0;
                listView.displayThumbnailGroup();
                listView.updateDropTargets();
            }
        } else {
            for (int i = 0; i < appSize; i++) {
                ListAppInfo app = (ListAppInfo) curFolder.getFromAllItems(i);
                // In list mode every app gets the same index: the folder index plus the preset
                // offset.
                app.index = index + 0 + occuped;
                app.container = -1000L;//重置标志。

                AppsDataManager.getInstance(
                		listView.getContext()
                ).updateItemInDatabase(app);
                if (app.isPreset) {
                    AppsDataManager.getInstance(
                    		listView.getContext()
                    ).addItemInPresetList(app);
                }
            }
            if (!curFolder.isPreset) {//非常驻删除。
                listView.headerListAdapter.removeData(curFolder);
                AppsDataManager.getInstance(
                		listView.getContext()
                ).removeFolder(curFolder);
                AppsDataManager.getInstance(
                		listView.getContext()
                ).deleteItemInDataBase(
                		curFolder
                );
            } else {
                curFolder.removeAll();
            }
            if (LauncherPreferenceHelper.AppListMode == 5) {
                LauncherPreferenceHelper.AppListMode = 3;
                listView.displayThumbnailGroup();
                listView.updateDropTargets();
            }
            // Called last, so the adapter sees the folder already removed or emptied.
            listView.headerListAdapter.checkForDataChange(true);
        }
    }
}
