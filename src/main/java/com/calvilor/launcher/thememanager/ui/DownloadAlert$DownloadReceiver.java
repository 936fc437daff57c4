package com.calvilor.launcher.thememanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Passes only broadcasts for its own download id on to the UI handler, as message 0 for progress
 * and message 1 for completion.
 */
class DownloadAlert$DownloadReceiver extends BroadcastReceiver {
    private long downloadId;
    private Handler uiHandler;

    public DownloadAlert$DownloadReceiver(Handler mainHandler, long id) {
        this.uiHandler = mainHandler;
        this.downloadId = id;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long downId = intent.getLongExtra(
                "extra_id", -1L);
        // Broadcasts for other downloads are ignored. One receiver serves a single dialog.
        if (downId == this.downloadId) {
            if (action
                    .equals("com.calvilor.launcher.independent.download_progress")) {
                long totalSize = intent.getLongExtra(
                        "extra_total", 0L);
                long currentSize = intent.getLongExtra(
                        "extra_current", 0L);
                // arg1 is the total size and arg2 the current size. Both are cast from long to
                // int, so files over Integer.MAX_VALUE bytes wrap around.
                this.uiHandler.sendMessage(this.uiHandler.obtainMessage(
                        0, (int) totalSize, (int) currentSize));
            }
            if (action.equals("com.calvilor.launcher.independent.download_completed")) {
                // The result is read as an int extra with a default of -1, and it is sent boxed in
                // msg.obj.
                int theDownloadId = intent.getIntExtra(
                        "extra_result", -1);
                this.uiHandler.sendMessage(this.uiHandler.obtainMessage(
                        1, Integer.valueOf(theDownloadId)));
            }
        }
    }
}
