package com.calvilor.launcher.thememanager.ui;

import android.view.View;

import com.calvilor.launcher.thememanager.util.ImageFetcher;

final class WallpaperDetailOnlineLoadListener
    implements ImageFetcher.LoadListener
{
    final WallpaperDetailOnlinePagerAdapter adapter;
    final View view;

    WallpaperDetailOnlineLoadListener(WallpaperDetailOnlinePagerAdapter wallpaperdetailonlinepageradapter, View loadingView)
    {
        super();
        adapter = wallpaperdetailonlinepageradapter;
        view = loadingView;
    }

    /**
     * Visibility 8 is View.GONE, so the loading view also stops taking layout space.
     */
    public final void onLoadFinish()
    {
        view.setVisibility(8);
    }
}
