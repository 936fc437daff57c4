/*
 * Routes system and download broadcasts. Storage state changes, matching package installs or
 * removals and completed downloads become starts of FetchThemeDataService. Loss of connectivity
 * cancels all downloads. Progress for theme/ICON downloads updates the progress notification and
 * the shared DownloadStatus, then sends a state-change broadcast.
 */
package com.calvilor.launcher.thememanager.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.calvilor.launcher.network.http.DownloadNotifManager;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.network.NetworkUtil;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.Logger;

public class ThemeReceiver extends BroadcastReceiver {
    public final static String TAG = "ThemeReceiver";

    /**
     * Starts FetchThemeDataService with the broadcast's own action, so the service can tell events
     * apart, plus an optional "data" extra: a package name, or null for storage events.
     */
    private static void startFetchService(Context context, String action, String data) {
        Intent startService = new Intent();
        startService.setAction(action);
        startService.setClass(context, FetchThemeDataService.class);
        startService.putExtra("data", data);
        context.startService(startService);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            startFetchService(context, action, null);
        } else if (action.equals(Intent.ACTION_MEDIA_EJECT)
                || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || action.equals(Intent.ACTION_MEDIA_REMOVED)
                || action.equals(Intent.ACTION_MEDIA_SHARED)) {
            startFetchService(context, action, null);
        }
        else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Only a lost connection acts here; regaining one starts nothing.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                DownloadUtil.cancelAllDownloadWithNotice(context);
            }
        }else if (action.equals(Intent.ACTION_PACKAGE_ADDED)
                || action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)) {
            Uri uri = intent.getData();
            if (uri != null) {
                // For package broadcasts, the scheme-specific part of the package: URI is the
                // package name; only names containing the theme package string are forwarded.
                String moduleName = uri.getEncodedSchemeSpecificPart();
                if (moduleName != null && moduleName.indexOf("com.calvilor.launcher.theme") >= 0) {
                    startFetchService(context, action, moduleName);
                }
            }
        } else if (action.equals("com.calvilor.launcher.independent.download_progress")) {
            String url = null;
            String mediaType = intent.getStringExtra("extra_mimetype");
            long id = intent.getLongExtra("extra_id", -1);
            long totalSize = intent.getLongExtra("extra_total", 0);
            long currentSize = intent.getLongExtra("extra_current", 0);
            url = intent.getStringExtra("extra_url");
            if("theme/ICON".equals(mediaType)){
                DownloadNotifManager.getInstance(context).updateProgressNotification(id, totalSize, currentSize) ;
                // Records this URL's sizes in the DownloadStatus singleton, then broadcasts
                // ACTION_DOWNLOAD_STATE_CHANGE so listeners reread that status.
                DownloadStatus.getInstance().updateDownload(url,
                        105, totalSize,
                        currentSize);
                context.sendBroadcast(new Intent(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE));
            }else if("wallpaper".equalsIgnoreCase(mediaType)) {

            }
        } else if(action.equals("com.calvilor.launcher.independent.download_completed")){
            int type = intent.getIntExtra("extra_notify_type", -1);
            Logger.e(TAG, "need notify " + type);
            // Only notify types 10 to 20 inclusive are handled. The completed notification for the
            // id is updated first, then this same intent, keeping its download_completed action
            // and extras, is redirected to FetchThemeDataService.
            if (type >= 10 && type <= 20) {
                long id = intent.getLongExtra("extra_id", -1);
                int result = intent.getIntExtra("extra_result", -1);
                DownloadNotifManager.getInstance(context).updateCompletedNotification(id, result);
                intent.setClass(context, FetchThemeDataService.class);
                intent.putExtra("extra_notify_type", type);
                context.startService(intent);
            }
        }

    }

}
