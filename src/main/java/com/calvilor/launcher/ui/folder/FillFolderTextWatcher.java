/*
 * Caps the folder title being typed at a weighted length of 16, where each character
 * Utilities.isChinese accepts counts 2 and any other counts 1, and cuts off whatever goes past it.
 */
package com.calvilor.launcher.ui.folder;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvilor.launcher.utils.Utilities;

final class FillFolderTextWatcher implements TextWatcher {
    final FillFolder folder;

    FillFolderTextWatcher(FillFolder fillFolder) {
        folder = fillFolder;
    }

    public final void afterTextChanged(Editable s) {
        if (s == null || !folder.editingTitle) {
            return;
        }
        // k counts the characters that fit: eight weight-2 characters reach exactly 16, so a ninth
        // makes j 18, breaks the loop and leaves k at 8.
        int k = 0;
        String s1 = s.toString();
        int j = 0;
        for (int i = 0; i < s1.length(); i++) {
            j += Utilities.isChinese(s1.charAt(i)) ? 2 : 1;
            if (j > 16) {
                break;
            }
            k++;
        }

        if (k < s1.length()) {
            // setText fires afterTextChanged again, but the shortened text already fits, so that
            // nested call changes nothing.
            folder.titleEdit.setText(s1.substring(0, k));
            folder.titleEdit.setSelection(k);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
