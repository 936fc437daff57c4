/*
 * Clears the hint and shows the edit button while the folder title has focus, posting a keyboard
 * request, and on focus loss restores the folder-name hint and hides the button.
 */
package com.calvilor.launcher.ui.folder;

import android.view.View;

import com.calvilor.launcher.R;

final class FolderTitleFocusListener implements View.OnFocusChangeListener {

    final Folder folder;

    FolderTitleFocusListener(Folder folder1) {
        folder = folder1;
    }

    public final void onFocusChange(View view, boolean flag) {
        folder.mFolderTitle.setHint(flag ? "" : folder.mContext.getResources()
                .getString(R.string.folder_name));
        if (flag) {
            // Focus loss leaves editingName unchanged.
            folder.editingName = true;
            // The edit button shows only while the title has focus.
            folder.mFolderEditBtn.setVisibility(View.VISIBLE);
            // Posted on the folder view, so showKeyboard runs in a later message after this
            // callback returns.
            folder.post(new FolderTitleFocusRunnable(this));
        } else {
            folder.mFolderEditBtn.setVisibility(View.GONE);
        }
    }
}
