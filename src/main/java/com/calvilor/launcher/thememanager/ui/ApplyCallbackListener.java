/*
 * Re-enables the local wallpaper detail activity's apply button once the wallpaper-apply task
 * reports that it has finished, so the button can be pressed again.
 */
package com.calvilor.launcher.thememanager.ui;

import com.calvilor.launcher.thememanager.util.ApplyWallpaperTask;

final class ApplyCallbackListener implements ApplyWallpaperTask.ApplyCallBack {

    final WallpaperDetailLocalActivity activity;

    ApplyCallbackListener(WallpaperDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApplyFinish() {
        this.activity.applyButton.setEnabled(true);
    }
}
