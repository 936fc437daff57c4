/*
 * Runnable that runs the theme icon initialisation with the stored application as context.
 */
package com.calvilor.launcher.app;

import com.calvilor.launcher.thememanager.util.Utils;

final class ThemeInitRunnable implements Runnable {
    final LauncherApplication application;

    ThemeInitRunnable(LauncherApplication l) {
        this.application = l;
    }

    public final void run() {
        Utils.themeInit_iconBean(this.application);
    }
}
