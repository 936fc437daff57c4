package com.calvilor.launcher.data;

import android.content.ContentValues;

import com.calvilor.launcher.data.item.ListItemInfo;

/**
 * Hands the stored values and item to the manager's insertItemInDatabase, for deferred execution.
 */
final class ApplyItemUpdateTask implements Runnable {
    final AppsDataManager manager;
    final ListItemInfo item;
    final ContentValues values;

    ApplyItemUpdateTask(AppsDataManager manager, ContentValues values, ListItemInfo item) {
        this.manager = manager;
        this.values = values;
        this.item = item;
    }

    @Override
    public final void run() {
        AppsDataManager.insertItemInDatabase(this.manager, this.values, this.item);
    }
}
