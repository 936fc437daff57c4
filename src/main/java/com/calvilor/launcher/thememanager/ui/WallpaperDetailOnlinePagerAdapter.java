/*
 * Pager adapter that shows the activity's online wallpapers, one per page. Each page is inflated
 * on demand, and its image is requested from the server at the item's getThumbHighUrl address. A
 * listener that holds the page's loading view hides that view when the image arrives. The page
 * view is the key object, so destroyItem removes it and isViewFromObject compares by identity.
 */
package com.calvilor.launcher.thememanager.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;

final class WallpaperDetailOnlinePagerAdapter extends PagerAdapter
{
    final WallpaperDetailOnlineActivity activity;

    WallpaperDetailOnlinePagerAdapter(WallpaperDetailOnlineActivity wallpaperdetailonlineactivity)
    {
        super();
        activity = wallpaperdetailonlineactivity;
    }

    /**
     * Removes the view that instantiateItem returned as this position's key.
     */
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        ((ViewPager)viewgroup).removeView((View)obj);
    }

    /**
     * The page count follows activity.wallpapers; null counts as zero pages.
     */
    public final int getCount()
    {
        int i;
        if(activity.wallpapers == null)
            i = 0;
        else
            i = activity.wallpapers.size();
        return i;
    }

    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.wallpaper_viewpager_layout, null);
        ImageView imageview = (ImageView)view.findViewById(R.id.imageView);
        View loadingView = view.findViewById(R.id.wallpaper_detail_load);
        // One listener per page, so each finished load hides only its own page's loading view.
        WallpaperDetailOnlineLoadListener wallpaperdetailonlineloadlistener = new WallpaperDetailOnlineLoadListener(this, loadingView);
        if(activity.wallpapers != null)
        {
            WallpaperOnlineItem wallpaperonlineitem = (WallpaperOnlineItem)activity.wallpapers.get(i);
            // Passes false where the category grid passes true; how that flag changes the load is
            // defined by the fetcher.
            activity.imageFetcher.loadImageFromServer(wallpaperonlineitem.getThumbHighUrl(), imageview, wallpaperdetailonlineloadlistener, false);
        }
        ((ViewPager)viewgroup).addView(view, 0);
        // The page is already in the pager by now, and returning it makes it this position's key.
        return view;
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        boolean flag;
        if(view == obj)
            flag = true;
        else
            flag = false;
        return flag;
    }
}
