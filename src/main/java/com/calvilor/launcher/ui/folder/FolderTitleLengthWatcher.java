/*
 * Caps the folder title length as the user types, using a weighted count, and writes back the
 * allowed prefix when the text is too long.
 */
package com.calvilor.launcher.ui.folder;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvilor.launcher.utils.Utilities;

final class FolderTitleLengthWatcher implements TextWatcher {
    final Folder folder;

    FolderTitleLengthWatcher(Folder paramFolder) {
        this.folder = paramFolder;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        if (paramEditable != null) {
            String editStr = paramEditable.toString();

            // Chinese characters count as two; the title is cut once the weighted length exceeds 16.
            int index = 0;
            int stringLength = 0;
            for (index = 0; index < editStr.length(); index++) {
                if (Utilities.isChinese(editStr.charAt(index))){
                    stringLength = stringLength + 2;
                } else {
                    stringLength++;
                }

                // The break leaves index on the character that pushed the weight past 16; for
                // example, nine Chinese characters reach 18 at index 8, so eight are kept.
                if (stringLength > 16) {
                    break;
                }
            }

            // Text within the limit, empty text included, ends the loop with index equal to its
            // length and is left alone; the kept prefix weighs at most 16, so a re-run on it cuts
            // nothing.
            if (index < editStr.length()) {
                folder.mFolderTitle.setText(editStr.substring(0, index));
                folder.mFolderTitle.setSelection(index);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
