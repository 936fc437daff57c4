/*
 * Starts an app download, but on a non-Wi-Fi connection it launches WarningActivity with warning
 * type 1 and the item, then returns without downloading. On Wi-Fi, or when there is no
 * connectivity at all, it passes the item straight to the AppDownloadManager singleton.
 */
package com.calvilor.launcher.operation.utils;

import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.operation.WarningActivity;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

public class DownloadUtils {

    public static void startDownload(Context context, AppDownloadItem item) {
        if (!PhoneInfoStateManager.isWifiConnection(context)) {
            /* Check if the network is currently available */
            if (PhoneInfoStateManager.isNetworkConnectivity(context)) {
                Intent intent = new Intent(context, WarningActivity.class);
                intent.putExtra("warning_type", 1);
                intent.putExtra("app_download_item", item);
                // The caller's context may not be an Activity, and Android refuses to start an
                // activity from a non-Activity context unless it has this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }

        AppDownloadManager downloadManager = AppDownloadManager
                .getInstance(context);
        downloadManager.startDownload(item, true, true);
    }
}
