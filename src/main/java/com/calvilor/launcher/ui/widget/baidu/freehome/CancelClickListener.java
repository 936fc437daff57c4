package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.DialogInterface;

/**
 * Closes the download dialog without downloading.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final ConstellationFragment fragment;

    CancelClickListener(ConstellationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
