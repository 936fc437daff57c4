/*
 * Background task that downloads one item's icon URL through BitmapManager in doInBackground, off
 * the calling thread. It returns null and does nothing on completion.
 */
package com.calvilor.launcher.operation.tools;

import android.os.AsyncTask;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.BitmapManager;

final class BitmapPreloadTask extends AsyncTask {
    final AppDownloadItem item;
    final BitmapManager bitmapManager;
    final OperationGetBestItemManager bestItemManager;

    BitmapPreloadTask(OperationGetBestItemManager yunyingGetBestItemListManager, BitmapManager bitmapManager, AppDownloadItem item) {
        this.bestItemManager = yunyingGetBestItemListManager;
        this.bitmapManager = bitmapManager;
        this.item = item;
    }

    /**
     * Runs on the AsyncTask worker thread once execute is called; any params passed are ignored.
     */
    protected final Object doInBackground(Object... params) {
        this.bitmapManager.downloadImage(this.item.getAppIconUrl());
        return null;
    }
}
