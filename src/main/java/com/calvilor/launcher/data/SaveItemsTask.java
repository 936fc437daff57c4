/*
 * Writes a list of items to the all-apps table in list order. Each item's index is renumbered to
 * its position, and its row is updated, or a new row inserted when no row was updated.
 */
package com.calvilor.launcher.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.calvilor.launcher.data.item.ListItemInfo;

import java.util.ArrayList;

final class SaveItemsTask implements Runnable {
    final AppsDataManager manager;
    final ArrayList items;

    SaveItemsTask(AppsDataManager manager, ArrayList items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {
        // Takes a snapshot array; any element that isn't a ListItemInfo makes toArray throw
        // ArrayStoreException.
        ListItemInfo[] infos = (ListItemInfo[])this.items.toArray(new ListItemInfo[0]);
        int length = infos.length;
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = AppsDataManager.context.getContentResolver();
        for(int i = 0; i < length; ++i) {
            // One ContentValues is reused, so it is cleared to drop the previous item's columns.
            values.clear();
            // The index is set before the values are built, so it is saved; for example, the third
            // item gets index 2.
            infos[i].index = i;
            infos[i].buildDBValues(values, AppsDataManager.context);
            LauncherSettings.AllAppList.getContentUri(infos[i].id, false);
            // Insert the item if no existing row was updated
            if(contentResolver.update(LauncherSettings.AllAppList.getContentUri(infos[i].id, false), values, null, null) <= 0) {
                Uri uri = contentResolver.insert(LauncherSettings.AllAppList.CONTENT_URI, values);
                // If the insert returns null, the item keeps its old id.
                if(uri != null) {
                    infos[i].id = ContentUris.parseId(uri);
                }
            }
        }
    }
}
