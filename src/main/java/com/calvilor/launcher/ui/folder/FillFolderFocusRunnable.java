/*
 * Deferred task posted by the fill-folder focus listener; it reaches the folder through that
 * listener and shows the soft keyboard.
 */
package com.calvilor.launcher.ui.folder;

final class FillFolderFocusRunnable implements Runnable {

    final FillFolderFocusListener focusListener;

    FillFolderFocusRunnable(FillFolderFocusListener fillFolderFocusListener) {
        focusListener = fillFolderFocusListener;
    }

    public final void run() {
        focusListener.folder.showKeyboard();
    }
}
