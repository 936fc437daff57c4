/*
 * Forwards clicks on the progress dialog's buttons to the fragment's dialogCallback, passing the
 * dialog and button unchanged. When no callback is set, the click does nothing here.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;

final class ProgressFragmentClickListener implements DialogInterface.OnClickListener {

    final ProgressFragment progressFragment;

    ProgressFragmentClickListener(final ProgressFragment progressFragment) {
        this.progressFragment = progressFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.progressFragment.dialogCallback != null) {
            this.progressFragment.dialogCallback.onClick(dialog, which);
        }
    }
}
