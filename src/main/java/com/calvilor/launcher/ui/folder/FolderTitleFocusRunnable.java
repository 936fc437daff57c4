/*
 * Deferred task the folder title focus listener posts on the folder view; when run it shows the
 * soft keyboard for that folder.
 */
package com.calvilor.launcher.ui.folder;

final class FolderTitleFocusRunnable implements Runnable {

    final FolderTitleFocusListener focusListener;

    FolderTitleFocusRunnable(FolderTitleFocusListener folderTitleFocusListener) {
        this.focusListener = folderTitleFocusListener;
    }

    public final void run() {
        focusListener.folder.showKeyboard();
    }
}
