/*
 * Dissolves a folder in the app list. Its apps are inserted where the folder stood, then the
 * folder is removed from the view, the folder list and the database. All items are then saved and
 * the apps are redrawn.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;

final class FolderUnpackRunnable 
    implements Runnable {

    @Override
    public final void run() {
        int i = folder.index;
        int j = folder.getSize();
        for (int k = 0; k < j; k++) {
        	ListAppInfo listappinfo = (ListAppInfo) folder.get(k);
            // The apps take consecutive slots starting at the folder's index; for example, a
            // folder at index 4 holding three apps gives 4, 5 and 6.
            listappinfo.index = k + i;
            listappinfo.container = -1000L;
            pagedView.insertItem(listappinfo);
        }
        pagedView.removeItem(folder);
        pagedView.getFolders().remove(folder);
        AppsDataManager.getInstance(pagedView.context).deleteItemInDataBase(folder);
        pagedView.updateAllItemToDB();
        pagedView.updateApps(pagedView.isVisible(), false);
    }
    final AppsCustomizePagedView pagedView;
    final ListFolderInfo folder;

    FolderUnpackRunnable(AppsCustomizePagedView appscustomizepagedview, ListFolderInfo folderinfo) {
        pagedView = appscustomizepagedview;
        folder = folderinfo;
    }

	
}
