/*
 * Pull-grid listener that requests the next page of ten. It asks for pageOffset plus one, so with
 * pageOffset at 2 it loads page 3; the onLoadMore argument is not used.
 */
package com.calvilor.launcher.thememanager.ui;

import com.calvilor.launcher.thememanager.adapter.IPullGridListener;

final class WallpaperListOnlineLoadMoreListener
    implements IPullGridListener
{
    final WallpaperListOnlineActivity activity;

    WallpaperListOnlineLoadMoreListener(WallpaperListOnlineActivity wallpaperlistonlineactivity)
    {
        super();
        activity = wallpaperlistonlineactivity;
    }

    public final void onLoadMore(int i)
    {
        activity.loadWallpapers(1 + activity.pageOffset, 10);
    }
}
