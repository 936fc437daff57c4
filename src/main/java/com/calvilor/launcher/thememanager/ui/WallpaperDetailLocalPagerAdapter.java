/*
 * Pager adapter that shows local wallpapers, one per page, from the activity's static
 * localWallpapers list. Each page is inflated when the pager asks for it, and its image is loaded
 * from the item's file path, with the page's ticker text passed to the fetcher. The page view
 * itself is the key object, which the pager passes back to destroyItem and isViewFromObject.
 */
package com.calvilor.launcher.thememanager.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.model.WallpaperLocalItem;

final class WallpaperDetailLocalPagerAdapter extends PagerAdapter
{
    final WallpaperDetailLocalActivity activity;

    WallpaperDetailLocalPagerAdapter(WallpaperDetailLocalActivity wallpaperDetailLocalActivity)
    {
        super();
        activity = wallpaperDetailLocalActivity;
    }

    /**
     * Removes exactly the view that instantiateItem returned, since that view is the key.
     */
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        ((ViewPager)viewgroup).removeView((View)obj);
    }

    /**
     * A null list counts as zero pages.
     */
    public final int getCount()
    {
        int i;
        if(WallpaperDetailLocalActivity.localWallpapers == null)
            i = 0;
        else
            i = WallpaperDetailLocalActivity.localWallpapers.size();
        return i;
    }

    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.wallpaper_viewpager_layout, null);
        ImageView imageview = (ImageView)view.findViewById(R.id.imageView);
        TextView textview = (TextView)view.findViewById(R.id.detail_loading_ticker);
        // Guards the list read; if the list is null the page is still added but gets no image.
        if(WallpaperDetailLocalActivity.localWallpapers != null)
        {
            WallpaperLocalItem wallpaperlocalitem = (WallpaperLocalItem)WallpaperDetailLocalActivity.localWallpapers.get(i);
            activity.imageFetcher.loadImageFromLocal(wallpaperlocalitem.getItemPath(), imageview, textview, false);
        }
        ((ViewPager)viewgroup).addView(view, 0);
        // The view was added to the pager before this return, as PagerAdapter expects of
        // instantiateItem, and the same view is returned as the key.
        return view;
    }

    /**
     * Identity comparison is enough because instantiateItem returns the page view as its own key.
     */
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
