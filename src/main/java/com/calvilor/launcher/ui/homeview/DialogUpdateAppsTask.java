package com.calvilor.launcher.ui.homeview;

/**
 * Fills the double-click chooser with the items of its kind once its layout is set up.
 */
final class DialogUpdateAppsTask implements Runnable {
    final DoubleClickSelectDialog dialog;

    DialogUpdateAppsTask(DoubleClickSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Click type 1 picks an app, 2 a shortcut.
        dialog.selectView.updateApps(dialog.clickType == 1 ? DoubleClickSelectView.SELECT_APP
                : DoubleClickSelectView.SELECT_SHORTCUT, true);
    }
}
