/*
 * Runs the wrapped action at once if the workspace is idle; during a scroll it parks it in the
 * workspace's single pending slot, replacing any earlier one.
 */
package com.calvilor.launcher.ui.homeview;

final class PostScrollRunnable implements Runnable {
    final Workspace workspace;
    final Runnable action;

    PostScrollRunnable(Workspace w, Runnable r) {
        workspace = w;
        action = r;
    }

    @Override
    public final void run() {
        if (!workspace.isScrolling()) {
            action.run();
        } else {
            workspace.pendingScrollAction = action;
        }
    }
}
