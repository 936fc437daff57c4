/*
 * Dialog button listener whose onClick does nothing, so that button only closes the dialog, as
 * Android dialog buttons do after their listener returns.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;

final class DialogNoopClickListener implements DialogInterface.OnClickListener {

    final ThemeDetailOnlineActivity onlineActivity;

    DialogNoopClickListener(ThemeDetailOnlineActivity onlineActivity) {
        this.onlineActivity = onlineActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
