/*
 * Loads the online category list for a WallpaperOnlineFragment in the background and reports
 * through the static viewState. Before the load it sets 2 and refreshes the view. After the load
 * it sets 0 for a non-empty list, or 1 after an exception or an empty list. Once the background
 * step ends, the view is refreshed again on the UI thread, and a non-empty list is handed to the
 * fragment's adapter.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.AsyncTask;

import com.calvilor.launcher.thememanager.util.HttpParser;

final class WallpaperCategoryLoadTask extends AsyncTask
{
    final WallpaperOnlineFragment fragment;

    private WallpaperCategoryLoadTask(WallpaperOnlineFragment wallpaperonlinefragment)
    {
        super();
        fragment = wallpaperonlinefragment;
    }


    /**
     * Package-visible constructor; the byte argument carries no data.
     */
    WallpaperCategoryLoadTask(WallpaperOnlineFragment wallpaperonlinefragment, byte ignored)
    {
        this(wallpaperonlinefragment);
    }

    private Void loadCategories()
    {
        try
        {
            // Thumbnails are requested at twice the fragment's thumb size, e.g. 150 by 100 becomes
            // 300 by 200.
            fragment.wallpapers = HttpParser.getInstance().getCategoryList(0, 50, 2 * fragment.thumbWidth, 2 * fragment.thumbHeight);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            WallpaperOnlineFragment.viewState = 1;
        }
        if(fragment.wallpapers != null && fragment.wallpapers.size() > 0)
        {
            fragment.adapter.setCategories(fragment.wallpapers);
            WallpaperOnlineFragment.viewState = 0;
        } else
        {
            WallpaperOnlineFragment.viewState = 1;
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadCategories();
    }

    protected final void onPostExecute(Object obj)
    {
        fragment.updateView();
    }

    protected final void onPreExecute()
    {
        WallpaperOnlineFragment.viewState = 2;
        fragment.updateView();
    }
}
