/*
 * Retry button handler that calls the fragment's loadWallpapers again; it passes nothing and keeps
 * no state of its own.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

final class WallpaperOnlineRetryListener
    implements android.view.View.OnClickListener
{
    final WallpaperOnlineFragment fragment;

    WallpaperOnlineRetryListener(WallpaperOnlineFragment wallpaperonlinefragment)
    {
        super();
        fragment = wallpaperonlinefragment;
    }

    public final void onClick(View view)
    {
        fragment.loadWallpapers();
    }
}
