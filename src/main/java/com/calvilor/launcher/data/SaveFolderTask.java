/*
 * Persists a folder and its membership. It inserts or updates the folder row and releases every
 * child stored under it to container -1000. Then it adds or moves each current child into the
 * folder at its index.
 */
package com.calvilor.launcher.data;

import android.content.ContentValues;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;

final class SaveFolderTask implements Runnable {
    final AppsDataManager manager;
    final ListFolderInfo folderInfo;

    SaveFolderTask(AppsDataManager manager, ListFolderInfo folderInfo) {
        this.manager = manager;
        this.folderInfo = folderInfo;
    }

    @Override
    public final void run() {
        // An id of -1 marks a folder not yet stored; it is added under container -1000 at position
        // 0.
        if(this.folderInfo.id == -1L) {
            this.manager.addItemToDatabase(this.folderInfo, -1000L, 0);
        }
        else {
            this.manager.updateItemInDatabase(this.folderInfo);
        }
        // Move the folder's former children back to the top level before re-adding the current ones
        ContentValues values = new ContentValues();
        values.put("container", -1000);
        // Placed after the folder save and before the loop, so apps taken out of the folder stay
        // at -1000 while current ones are put back.
        AppsDataManager.context.getContentResolver().update(LauncherSettings.AllAppList.CONTENT_URI_NO_NOTIFICATION, values, "container=" + this.folderInfo.id, null);
        for(Object app: this.folderInfo.getAll()) {
            this.manager.addOrMoveItemInDatabase(((ListAppInfo)app), this.folderInfo.id, ((ListAppInfo)app).index);
        }
    }
}
