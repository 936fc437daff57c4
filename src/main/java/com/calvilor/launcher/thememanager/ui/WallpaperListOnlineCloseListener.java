package com.calvilor.launcher.thememanager.ui;

import android.view.View;

final class WallpaperListOnlineCloseListener
    implements android.view.View.OnClickListener
{
    final WallpaperListOnlineActivity activity;

    WallpaperListOnlineCloseListener(WallpaperListOnlineActivity wallpaperlistonlineactivity)
    {
        super();
        activity = wallpaperlistonlineactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(0x7f040009, 0x7f04000a);
    }
}
