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
     * Hides the loading view with GONE, so it also stops taking layout space.
     */
    public final void onLoadFinish()
    {
        view.setVisibility(View.GONE);
    }
}
