/*
 * Switches the fill folder's title field between editing and display as it gains or loses focus,
 * and posts a runnable that opens the keyboard once focus has arrived.
 */
package com.calvilor.launcher.ui.folder;

import android.view.View;

import com.calvilor.launcher.R;

final class FillFolderFocusListener implements View.OnFocusChangeListener {
    final FillFolder folder;

    FillFolderFocusListener(FillFolder fillFolder) {
        folder = fillFolder;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            folder.editingTitle = true;
            folder.titleEdit.setText(folder.title);
            folder.titleEdit.setHint("");
            folder.titleEdit.selectAll();
            folder.editButton.setImageResource(R.drawable.folder_title_edit_done);
            // Posting defers showKeyboard to a later message on the folder's handler, after this
            // focus callback has returned.
            folder.handler.post(new FillFolderFocusRunnable(this));
        } else {
            // On focus loss the typed text is kept; only the hint is rebuilt from the default
            // title through formatCountTitle.
            folder.titleEdit.setHint(folder.formatCountTitle(folder.defaultTitle));
            folder.editButton.setImageResource(R.drawable.folder_title_edit);
        }
    }
}
