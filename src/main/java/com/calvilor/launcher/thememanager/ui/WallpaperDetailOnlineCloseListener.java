package com.calvilor.launcher.thememanager.ui;

import android.view.View;

final class WallpaperDetailOnlineCloseListener
    implements android.view.View.OnClickListener
{
    final WallpaperDetailOnlineActivity activity;

    WallpaperDetailOnlineCloseListener(WallpaperDetailOnlineActivity wallpaperdetailonlineactivity)
    {
        super();
        activity = wallpaperdetailonlineactivity;
    }

    /**
     * The transition is set right after finish so it applies to this close.
     */
    public final void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(0x7f040009, 0x7f04000a);
    }
}
