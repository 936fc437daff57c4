/*
 * Runnable that removes timed-out black list entries from shared preferences.
 */
package com.calvilor.launcher.app;

import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;

final class BlackListCleanRunnable implements Runnable {
    final LauncherApplication application;

    BlackListCleanRunnable(LauncherApplication l) {
        this.application = l;
    }

    @Override
    public final void run() {
        // Uses the static application instance as context, not the stored field.
        SharedPreferencesUtils.cleanTimeOutBlackList(LauncherApplication.instance);
    }
}
