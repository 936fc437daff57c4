/*
 * Image load callback for one category cell that keeps that cell's subtitle view. Setting it GONE
 * also frees its layout space, and the adapter makes it visible again on the next bind.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;
import android.widget.TextView;

import com.calvilor.launcher.thememanager.util.ImageFetcher;

final class WallpaperCategoryLoadListener
    implements ImageFetcher.LoadListener
{
    final WallpaperCategoryAdapter adapter;
    final TextView view;

    WallpaperCategoryLoadListener(WallpaperCategoryAdapter wallpapercategoryadapter, TextView textview)
    {
        super();
        adapter = wallpapercategoryadapter;
        view = textview;
    }

    public final void onLoadFinish()
    {
        // Hides the subtitle once the thumbnail has loaded.
        view.setVisibility(View.GONE);
    }
}
