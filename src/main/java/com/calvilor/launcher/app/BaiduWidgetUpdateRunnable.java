/*
 * Runnable that hands a received widget-update intent to the workspace, passing the intent through
 * unchanged.
 */
package com.calvilor.launcher.app;

import android.content.Intent;

final class BaiduWidgetUpdateRunnable implements Runnable {
    final Intent intent;
    final Launcher.BaiduWidgetUpdateReceiver receiver;

    BaiduWidgetUpdateRunnable(Launcher.BaiduWidgetUpdateReceiver paramBaiduWidgetUpdateReceiver, Intent paramIntent) {
        this.receiver = paramBaiduWidgetUpdateReceiver;
        this.intent = paramIntent;
    }

    public final void run() {
        // The view manager or its workspace may not exist yet; in that case the update is dropped,
        // not queued for later.
        if (this.receiver.launcher.viewManager == null) {
            return;
        }
        if (this.receiver.launcher.viewManager.getWorkspace() == null) {
            return;
        }
        this.receiver.launcher.viewManager.getWorkspace().updateBaiduWidgets(this.intent);
    }
}
