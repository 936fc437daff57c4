/*
 * Runs the workspace's computeScroll once each time the runnable executes.
 */
package com.calvilor.launcher.ui.homeview;

final class WorkspaceScrollRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceScrollRunnable(Workspace w) {
        workspace = w;
    }

    @Override
    public final void run() {
        workspace.computeScroll();
    }
}
