/*
 * Deferred call that has the workspace update shortcuts for one package, passing the mode value
 * through unchanged.
 */
package com.calvilor.launcher.ui.homeview;

final class ShortcutsUpdater implements Runnable {
    final HomeView homeView;
    final String packageName;
    final int mode;

    ShortcutsUpdater(HomeView homeView, String packageName, int mode) {
        this.homeView = homeView;
        this.packageName = packageName;
        this.mode = mode;
    }

    @Override
    public final void run() {
        homeView.mWorkspace.updateShortcuts(packageName, mode);
    }
}
