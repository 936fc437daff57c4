/*
 * Deferred call that makes the workspace refresh its screens when the runnable runs.
 */
package com.calvilor.launcher.ui.homeview;

final class WorkspaceRefreshTask implements Runnable {
    final Workspace workspace;

    WorkspaceRefreshTask(Workspace w) {
        workspace = w;
    }

    @Override
    public final void run() {
        workspace.refreshScreens();
    }
}
