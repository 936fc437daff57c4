/*
 * Deferred folder open that plays the opening animation for the manager's folder holder, layer and
 * view at a given screen location, passing along the supplied end action.
 */
package com.calvilor.launcher.ui.folder;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.ui.animation.Choreographer;
import com.calvilor.launcher.ui.logic.ViewManager;

final class OpenFolderRunnable implements Runnable {
    final FolderManager manager;
    final ViewManager viewManager;
    final Launcher launcher;
    final int[] location;
    final Runnable endAction;

    OpenFolderRunnable(FolderManager paramFolderManager, ViewManager paramViewManager, Launcher paramLauncher, int[] paramArrayOfInt, Runnable paramRunnable) {
        this.manager = paramFolderManager;
        this.viewManager = paramViewManager;
        this.launcher = paramLauncher;
        this.location = paramArrayOfInt;
        this.endAction = paramRunnable;
    }

    @Override
    public final void run() {
        // Holder, layer and view are read from the manager when this runs, not when it is built;
        // the last argument is false, unlike in OpenFolderWithHolderRunnable.
        Choreographer.playOpenFolderAnim(this.viewManager, this.launcher, this.manager.folderHolder, this.manager.folderLayer, this.manager.folderView, this.location, this.endAction, false);
    }
}
