/*
 * Apply-button handler that calls the activity's setWallpaper directly, with no checks of its own.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

final class WallpaperDetailOnlineApplyListener
    implements android.view.View.OnClickListener
{
    final WallpaperDetailOnlineActivity activity;

    WallpaperDetailOnlineApplyListener(WallpaperDetailOnlineActivity wallpaperdetailonlineactivity)
    {
        super();
        activity = wallpaperdetailonlineactivity;
    }

    public final void onClick(View view)
    {
        activity.setWallpaper();
    }
}
