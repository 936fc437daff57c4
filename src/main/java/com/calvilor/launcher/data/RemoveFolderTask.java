/*
 * Deletes a folder's own row from the all-apps table, then every row whose container is that
 * folder's id.
 */
package com.calvilor.launcher.data;

import android.content.ContentResolver;

import com.calvilor.launcher.data.item.ListFolderInfo;

final class RemoveFolderTask implements Runnable {
    final AppsDataManager manager;
    final ListFolderInfo folderInfo;

    RemoveFolderTask(AppsDataManager manager, ListFolderInfo folderInfo) {
        this.manager = manager;
        this.folderInfo = folderInfo;
    }

    @Override
    public final void run() {
        ContentResolver contentResolver = AppsDataManager.context.getContentResolver();
        // The folder row is addressed by id through getContentUri.
        contentResolver.delete(LauncherSettings.AllAppList.getContentUri(this.folderInfo.id, false), null, null);
        // Children go in one delete through the no-notification uri, and they are removed rather
        // than moved to container -1000 as in SaveFolderTask.
        contentResolver.delete(LauncherSettings.AllAppList.CONTENT_URI_NO_NOTIFICATION, "container=" + this.folderInfo.id, null);
    }
}
