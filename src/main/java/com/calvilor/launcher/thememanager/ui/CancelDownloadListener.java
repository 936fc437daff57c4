/*
 * Handles the negative button of the mobile-data download warning dialog by re-enabling the
 * download view, which DownloadClickListener disabled when the tap began.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;
import android.view.View;

final class CancelDownloadListener implements android.content.DialogInterface.OnClickListener {

    final DownloadClickListener parent;
    final View view;

    CancelDownloadListener(DownloadClickListener downloadClickListener, View view) {
        this.parent = downloadClickListener;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        view.setEnabled(true);
    }
}
