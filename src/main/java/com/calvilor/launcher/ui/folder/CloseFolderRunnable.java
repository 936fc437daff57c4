/*
 * Deferred folder close: when run, it asks the folder manager to close the folder, passing the
 * drag controller and animation flags captured at construction.
 */
package com.calvilor.launcher.ui.folder;

import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.ui.dragdrop.DragController;

final class CloseFolderRunnable implements Runnable {
    final FolderManager manager;
    final DragController controller;
    final boolean animate;
    final boolean animateIcs;

    CloseFolderRunnable(FolderManager paramFolderManager, DragController paramDragController, boolean paramBoolean1, boolean paramBoolean2) {
        this.manager = paramFolderManager;
        this.controller = paramDragController;
        this.animate = paramBoolean1;
        this.animateIcs = paramBoolean2;
    }

    @Override
    public final void run() {
        // The second animation flag is only passed through on ICS and above; older platforms
        // always get false for it, whatever the caller asked.
        if (LauncherApplication.isAboveICS())
            this.manager.closeFolder(this.controller, this.animate, this.animateIcs);
        else
            this.manager.closeFolder(this.controller, this.animate, false);
    }
}
