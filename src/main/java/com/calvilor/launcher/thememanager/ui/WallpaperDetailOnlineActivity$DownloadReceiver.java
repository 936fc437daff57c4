package com.calvilor.launcher.thememanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.Utils;

/**
 * Broadcast Receiver to track download progress.
 * 
 */
class WallpaperDetailOnlineActivity$DownloadReceiver extends BroadcastReceiver {

    final WallpaperDetailOnlineActivity activity;

    WallpaperDetailOnlineActivity$DownloadReceiver(WallpaperDetailOnlineActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            Logger.i("wallpaper", "getAction: " + action);
            if (action
                    .equalsIgnoreCase("com.calvilor.launcher.independent.download_progress")) {
                String mimeType = intent
                        .getStringExtra("extra_mimetype");
                // Only progress for the wallpaper mime type is handled.
                if ("wallpaper".equalsIgnoreCase(mimeType)) {
                    intent.getLongExtra("extra_id", -1);
                    long downloadTotal = intent.getLongExtra(
                            "extra_total", 0);
                    long downloadCurrent = intent.getLongExtra(
                            "extra_current", 0);
                    String url = intent.getStringExtra("extra_url");
                    // Progress counts only when the URL matches the item currently shown, and it
                    // is stored at currentIndex. Updates for other items are dropped. The URL
                    // extra must be present.
                    if (url.equalsIgnoreCase(((WallpaperOnlineItem) activity.wallpapers
                            .get(activity.currentIndex)).getOriginalUrl())) {
                        // Percentage uses integer division, e.g. 300 of 1200 gives 25. A zero
                        // total, or current above total, leaves the stored value unchanged.
                        if (downloadTotal > 0) {
                            if (downloadTotal > downloadCurrent) {
                                activity.downloadProgress[activity.currentIndex] = (int) (downloadCurrent * 100 / downloadTotal);
                            } else if (downloadTotal == downloadCurrent) {
                                activity.downloadProgress[activity.currentIndex] = 100;
                            }
                        }
                        Utils.changeWallpaperButtonState(
                                activity,
                                activity.applyButton,
                                (WallpaperOnlineItem) activity.wallpapers
                                        .get(activity.currentIndex),
                                activity.downloadProgress[activity.currentIndex]);
                    }
                }
            }
        }
    }
}
