/*
 * Writes a batch of apps to the all-apps table in one bulk insert, building the column values for
 * each app with its buildDBValues.
 */
package com.calvilor.launcher.data;

import android.content.ContentValues;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;

final class BulkInsertAppsTask implements Runnable {
    final AppsDataManager manager;
    final ArrayList items;

    BulkInsertAppsTask(AppsDataManager manager, ArrayList items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {
        LogEx.d("AppsDataManager", "====>insertItemsInDatabase()");
        int size = this.items.size();
        // Each app gets its own ContentValues so the whole array can go to bulkInsert at once.
        ContentValues[] valuesArray = new ContentValues[size];
        for(int i = 0; i < size; ++i) {
            valuesArray[i] = new ContentValues();
            ((ListAppInfo)this.items.get(i)).buildDBValues(valuesArray[i], AppsDataManager.context);
        }
        // bulkInsert returns the number of rows inserted, and a count below the list size is only
        // logged. An empty list sends an empty array, and since 0 is not below 0 it never logs a
        // failure.
        if(AppsDataManager.context.getContentResolver().bulkInsert(LauncherSettings.AllAppList.CONTENT_URI, valuesArray) < size) {
            LogEx.e("AppsDataManager", "insertItemsInDatabase FAIL!");
        }
        LogEx.d("AppsDataManager", "<====insertItemsInDatabase()");
    }
}
