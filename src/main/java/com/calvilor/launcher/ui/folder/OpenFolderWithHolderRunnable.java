/*
 * Deferred folder open for a holder chosen by the caller: it plays the opening animation with that
 * holder and the manager's layer and view at the given location.
 */
package com.calvilor.launcher.ui.folder;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.ui.animation.Choreographer;
import com.calvilor.launcher.ui.logic.ViewManager;

final class OpenFolderWithHolderRunnable implements Runnable {
    final FolderManager manager;
    final ViewManager viewManager;
    final Launcher launcher;
    final FolderHolder holder;
    final int[] location;

    OpenFolderWithHolderRunnable(FolderManager paramFolderManager, ViewManager paramViewManager, Launcher paramLauncher, FolderHolder paramFolderHolder, int[] paramArrayOfInt) {
        this.manager = paramFolderManager;
        this.viewManager = paramViewManager;
        this.launcher = paramLauncher;
        this.holder = paramFolderHolder;
        this.location = paramArrayOfInt;
    }


    @Override
    public final void run() {
        // No end action is passed and the final flag is true, whereas OpenFolderRunnable passes
        // its end action and false.
        Choreographer.playOpenFolderAnim(this.viewManager, this.launcher, this.holder, this.manager.folderLayer, this.manager.folderView, this.location, null, true);
    }
}
