/*
 * Passes a click on the apply control straight to the local wallpaper detail activity's
 * applyWallpaper method; the clicked view itself is not used.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {

    final WallpaperDetailLocalActivity activity;

    ApplyClickListener(WallpaperDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View params) {
        activity.applyWallpaper();
    }
}
