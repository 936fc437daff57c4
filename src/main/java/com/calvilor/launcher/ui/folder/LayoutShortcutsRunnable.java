/*
 * Wraps a call to the user folder's layoutShortcuts so the relayout can be posted and run later.
 */
package com.calvilor.launcher.ui.folder;

final class LayoutShortcutsRunnable implements Runnable {
    final UserFolder folder;

    LayoutShortcutsRunnable(UserFolder paramUserFolder) {
        this.folder = paramUserFolder;
    }
    
    @Override
    public final void run() {
        folder.layoutShortcuts();
    }
}
