/*
 * Runnable that tells the shared best-item manager to refresh all its lists, with the static
 * application instance as context.
 */
package com.calvilor.launcher.app;

import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;

final class IconListUpdateRunnable implements Runnable {
    final LauncherApplication application;

    IconListUpdateRunnable(LauncherApplication l) {
        this.application = l;
    }

    public final void run() {
        OperationGetBestItemManager.getInstance(LauncherApplication.instance).updateAllList();
    }
}
