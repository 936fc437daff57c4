/*
 * Loads one page of a category's online wallpapers in the background and, while pageItems is
 * empty, also a full list. The background step fills wallpapers and pageItems and updates the
 * static viewState and pageOffset. The UI-thread step then does one of three things: it appends
 * the page to the grid adapter, stops load-more after an empty page, or resets the adapter after a
 * failure. It then hands over the full list and refreshes the view.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.AsyncTask;

import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;
import com.calvilor.launcher.thememanager.util.HttpParser;

import java.util.ArrayList;

final class WallpaperListOnlineLoadTask extends AsyncTask
{
    final WallpaperListOnlineActivity activity;
    private int page;
    private int pageSize;

    public WallpaperListOnlineLoadTask(WallpaperListOnlineActivity wallpaperlistonlineactivity, int i, int j)
    {
        super();
        activity = wallpaperlistonlineactivity;
        page = i;
        pageSize = j;
    }

    private Void loadWallpapers()
    {
        try
        {
            // Thumbnails are requested at twice the activity's thumb size.
            activity.wallpapers = HttpParser.getInstance().getWallpaperList(activity.category, page, pageSize, 2 * activity.thumbWidth, 2 * activity.thumbHeight);
            // The page 1, size 500 list is fetched only while pageItems is null or empty, so later
            // pages reuse the one already held.
            if(activity.pageItems == null || activity.pageItems != null && activity.pageItems.size() == 0)
                activity.pageItems = HttpParser.getInstance().getWallpaperList(activity.category, 1, 500, 2 * activity.thumbWidth, 2 * activity.thumbHeight);
        }
        catch(Exception exception)
        {
            // Any exception clears both lists, and both later steps read that as a failed load.
            activity.wallpapers = null;
            activity.pageItems = null;
        }
        if(activity.wallpapers != null && activity.pageItems != null)
        {
            if(activity.wallpapers.size() > 0)
            {
                // pageOffset counts pages loaded so far, and the load-more listener asks for
                // pageOffset + 1 next; e.g. after the first page it is 1 and page 2 comes next.
                activity.pageOffset = 1 + activity.pageOffset;
                WallpaperListOnlineActivity.viewState = 0;
            } else
            {
                // An empty page with both lists present sets state 3, and onPostExecute then turns
                // off load-more.
                WallpaperListOnlineActivity.viewState = 3;
            }
        } else
        {
            // Only a failed first page sets state 1; a failed later page leaves viewState as it
            // was, so the items already shown stay.
            if(page == 1)
                WallpaperListOnlineActivity.viewState = 1;
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadWallpapers();
    }

    protected final void onPostExecute(Object obj)
    {
        if(activity.wallpapers != null && activity.pageItems != null)
        {
            if(activity.wallpapers.size() > 0)
            {
                // Items are appended one by one, so pages loaded earlier remain in the grid.
                for(WallpaperOnlineItem wallpaperonlineitem : (ArrayList<WallpaperOnlineItem>)activity.wallpapers)
                    activity.adapter.add(wallpaperonlineitem);
            } else
            {
                activity.adapter.setLoadMore(false);
            }
        } else
        {
            activity.adapter.disableRefreshView(activity.gridView);
            activity.adapter.resetState();
        }
        // Runs after every outcome, so the adapter receives the full list whenever one is held.
        if(activity.pageItems != null && activity.pageItems.size() > 0)
            activity.adapter.setAllListData(activity.pageItems);
        activity.updateView();
    }

    protected final void onPreExecute()
    {
        activity.updateView();
    }
}
