/*
 * Key listener for the folder title that treats the Enter key as finishing the title edit.
 */
package com.calvilor.launcher.ui.folder;

import android.view.KeyEvent;
import android.view.View;

final class FolderTitleKeyListener implements View.OnKeyListener {
    final Folder folder;

    FolderTitleKeyListener(Folder paramFolder) {
        this.folder = paramFolder;
    }

    @Override
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean isConsumed  = true;

        // Returning true consumes Enter events; every other key returns false, so normal key
        // handling goes on.
        if (paramInt == KeyEvent.KEYCODE_ENTER)
            folder.doneEditTitle(true);
        else
            isConsumed = false;

        return isConsumed;
    }
}
