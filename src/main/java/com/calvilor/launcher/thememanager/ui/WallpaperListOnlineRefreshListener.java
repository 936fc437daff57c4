/*
 * Retry handler that restarts loading from page 1 with ten items, the same page size the load-more
 * listener uses.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

final class WallpaperListOnlineRefreshListener
    implements android.view.View.OnClickListener
{
    final WallpaperListOnlineActivity activity;

    WallpaperListOnlineRefreshListener(WallpaperListOnlineActivity wallpaperlistonlineactivity)
    {
        super();
        activity = wallpaperlistonlineactivity;
    }

    public final void onClick(View view)
    {
        activity.loadWallpapers(1, 10);
    }
}
