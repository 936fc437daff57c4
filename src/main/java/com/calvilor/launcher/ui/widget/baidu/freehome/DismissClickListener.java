/*
 * Dialog button handler that closes the dialog whose button was pressed, whatever button index it
 * is given.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final ConstellationFragment fragment;

    DismissClickListener(ConstellationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // dismiss the dialog
        dialog.dismiss();
    }
}
