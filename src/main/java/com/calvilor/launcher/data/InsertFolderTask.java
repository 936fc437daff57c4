/*
 * Inserts a new folder row into the all-apps table and stores the id the provider assigns on the
 * folder. It then rewrites each child's container and sort index so the children point at that
 * row.
 */
package com.calvilor.launcher.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;

final class InsertFolderTask implements Runnable {
    final AppsDataManager manager;
    final ListFolderInfo folder;
    final ContentValues values;

    InsertFolderTask(AppsDataManager manager, ContentValues values, ListFolderInfo folder) {
        this.manager = manager;
        this.values = values;
        this.folder = folder;
    }

    @Override
    public final void run() {
        ContentResolver contentResolver = AppsDataManager.context.getContentResolver();
        // The given values must already describe the folder; the returned uri ends with the new
        // row id.
        Uri uri = contentResolver.insert(LauncherSettings.AllAppList.CONTENT_URI, this.values);
        // If the insert returns null, the folder keeps its old id, and the children below are
        // still updated with it.
        if(uri != null) {
            this.folder.id = ContentUris.parseId(uri);
        }
        // Point the folder's children at the newly inserted folder row
        int size = this.folder.getSize();
        for(int i = 0; i < size; ++i) {
            ListItemInfo info = (ListItemInfo)this.folder.get(i);
            info.container = this.folder.id;
            ContentValues itemValues = new ContentValues();
            // Only container and sort_index are written; sort_index comes from the child's
            // in-memory index, and the child's other columns stay as stored.
            itemValues.put("container", info.container);
            itemValues.put("sort_index", info.index);
            contentResolver.update(LauncherSettings.AllAppList.getContentUri(info.id, false), itemValues, null, null);
        }
    }
}
