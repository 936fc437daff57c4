/*
 * Listens to the "do not warn again" checkbox but takes no action; ConfirmDownloadListener reads
 * the checkbox state itself when the dialog is confirmed.
 */
package com.calvilor.launcher.thememanager.ui;

import android.widget.CompoundButton;

final class WarningCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final DownloadClickListener parent;

    WarningCheckListener(DownloadClickListener downloadClickListener) {
        this.parent = downloadClickListener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        
    }
}
