/*
 * Ends title editing on the fill folder when Enter is pressed in the view this listener is
 * attached to.
 */
package com.calvilor.launcher.ui.folder;

import android.view.KeyEvent;
import android.view.View;

final class FillFolderKeyListener implements View.OnKeyListener {
    final FillFolder folder;

    FillFolderKeyListener(FillFolder fillFolder) {
        folder = fillFolder;
    }

    /**
     * The event's action is not checked, so one press of Enter calls doneEditTitle for both its
     * down and up events.
     */
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag;
        // Enter ends title editing and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            folder.doneEditTitle();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
