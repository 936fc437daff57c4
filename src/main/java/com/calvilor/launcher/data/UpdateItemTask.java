/*
 * Writes the given values to one list item's row in the all-apps table, addressed by the item's
 * id.
 */
package com.calvilor.launcher.data;

import android.content.ContentValues;

import com.calvilor.launcher.data.item.ListItemInfo;

final class UpdateItemTask implements Runnable {
    final AppsDataManager manager;
    final ListItemInfo item;
    final ContentValues values;

    UpdateItemTask(AppsDataManager manager, ListItemInfo item, ContentValues values) {
        this.manager = manager;
        this.item = item;
        this.values = values;
    }

    @Override
    public final void run() {
        // The id is read at run time, not at construction, so an id assigned in between is used;
        // the row count is ignored.
        AppsDataManager.context.getContentResolver().update(LauncherSettings.AllAppList.getContentUri(this.item.id, false), this.values, null, null);
    }
}
