package com.calvilor.launcher.ui.homeview;

/**
 * Tells the workspace listener that a screen's content changed, e.g. after an item was put on it.
 */
final class ScreenSwitchRunnable implements Runnable {
    final Workspace workspace;
    final int screen;

    ScreenSwitchRunnable(Workspace workspace, int screen) {
        this.workspace = workspace;
        this.screen = screen;
    }

    @Override
    public void run() {
        if (workspace.workspaceUpdateListener != null) {
            workspace.workspaceUpdateListener.onWorkspaceUpdate(screen);
        }
    }
}
