/*
 * Passes a click on the delete control straight to the local wallpaper detail activity's
 * deleteWallpaper method; the clicked view is not used.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    final WallpaperDetailLocalActivity activity;

    DeleteClickListener(WallpaperDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.deleteWallpaper();
    }
}
