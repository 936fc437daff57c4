/*
 * Scroll listener that pauses the fragment's image fetcher whenever the grid is scrolling and
 * resumes it once the scroll state returns to 0, SCROLL_STATE_IDLE; onScroll does nothing.
 */
package com.calvilor.launcher.thememanager.ui;

import android.widget.AbsListView;

final class WallpaperOnlineScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final WallpaperOnlineFragment fragment;

    WallpaperOnlineScrollListener(WallpaperOnlineFragment wallpaperonlinefragment)
    {
        super();
        fragment = wallpaperonlinefragment;
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Any non-idle state, touch scrolling or fling alike, pauses the fetcher.
        if(i != 0)
            fragment.imageFetcher.setPauseWork(true);
        else
            fragment.imageFetcher.setPauseWork(false);
    }
}
