/*
 * A dialog button listener for the local wallpaper detail activity that does nothing, so pressing
 * its button only closes the dialog.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final WallpaperDetailLocalActivity activity;

    EmptyDialogClickListener(WallpaperDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }
}
