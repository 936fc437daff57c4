/*
 * Dialog button listener whose click handler takes no action, so a tap has no effect beyond the
 * dialog's own handling.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final HeaderListView view;

    EmptyDialogClickListener(HeaderListView headerListView) {
        view = headerListView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
