/*
 * Runnable that asks the update manager for an update check, using the launcher's application
 * context rather than the activity itself.
 */
package com.calvilor.launcher.app;

import com.calvilor.launcher.update.UpdateManager;

final class UpdateCheckRunnable implements Runnable {
    final Launcher launcher;

    UpdateCheckRunnable(Launcher l) {
        this.launcher = l;
    }

    public final void run() {
        UpdateManager.getInastance(this.launcher.getApplicationContext()).checkUpdate(0);
    }
}
