package com.calvilor.launcher.ui.homeview;

/**
 * Long press on the page itself: once the finger has stayed down long enough, the current page
 * gets the long click, unless the gesture turned into a scroll meanwhile.
 */
final class LongPressChecker implements Runnable {
    final Workspace workspace;

    LongPressChecker(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        if (workspace.allowLongPress()) {
            workspace.getChildAt(workspace.getCurrentScreen()).performLongClick();
        }
    }
}
