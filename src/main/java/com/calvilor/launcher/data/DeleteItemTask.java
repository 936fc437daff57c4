/*
 * Deletes one list item's row from the all-apps table by its id, packaged as a Runnable to be
 * scheduled.
 */
package com.calvilor.launcher.data;

import com.calvilor.launcher.data.item.ListItemInfo;

final class DeleteItemTask implements Runnable {
    final AppsDataManager manager;
    final ListItemInfo info;

    DeleteItemTask(AppsDataManager manager, ListItemInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public final void run() {
        // Only the item's own row goes; rows whose container is its id stay, unlike in
        // RemoveFolderTask.
        AppsDataManager.context.getContentResolver().delete(LauncherSettings.AllAppList.getContentUri(this.info.id, false), null, null);
    }
}
