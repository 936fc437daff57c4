/*
 * Applies download messages to the alert. A message with what 0 carries progress counts and is
 * turned into a percentage, what 1 finishes the alert, and any other code is ignored.
 */
package com.calvilor.launcher.ui.common;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
    final DownloadAlert alert;

    DownloadHandler(DownloadAlert downloadAlert) {
        this.alert = downloadAlert;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                // arg1 is the total size, arg2 the amount done so far
                long total = message.arg1;
                long done = message.arg2;
                // The percent is 0 unless the total is positive and above done: 250 of 1000 gives
                // 25, but 1000 of 1000 gives 0.
                int percent = total > 0 && total > done ? (int)(done * 100 / total) : 0;
                this.alert.updateProgress(percent);
                break;
            }
            case 1: {
                int result = message.arg1;
                this.alert.finish();
                break;
            }
            default:
                break;
        }
    }
}
