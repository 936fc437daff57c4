/*
 * Callback the apply-wallpaper task invokes when it reports finishing; it re-enables the
 * activity's apply button so the user can press it again.
 */
package com.calvilor.launcher.thememanager.ui;

import com.calvilor.launcher.thememanager.util.ApplyWallpaperTask;

final class WallpaperDetailOnlineApplyCallback
    implements ApplyWallpaperTask.ApplyCallBack
{
    final WallpaperDetailOnlineActivity activity;

    WallpaperDetailOnlineApplyCallback(WallpaperDetailOnlineActivity wallpaperdetailonlineactivity)
    {
        super();
        activity = wallpaperdetailonlineactivity;
    }

    public final void onApplyFinish()
    {
        activity.applyButton.setEnabled(true);
    }
}
