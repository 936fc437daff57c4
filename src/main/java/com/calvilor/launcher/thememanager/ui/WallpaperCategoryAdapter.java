/*
 * Grid adapter for online wallpaper categories. The list comes in through setCategories; each cell
 * shows the category name and a loading subtitle, and its cover image is fetched through the
 * owning fragment's image fetcher. When the image finishes loading, the subtitle is hidden, and
 * tapping the cover opens that category's wallpaper list.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.model.WalppaperOnlineCategory;

import java.util.ArrayList;

final class WallpaperCategoryAdapter extends BaseAdapter
{
    /**
     * Null until setCategories runs; getCount treats null as zero, so the grid asks for no cells
     * before a list is set.
     */
    private ArrayList categories;
    final Context context;
    final WallpaperOnlineFragment fragment;

    public WallpaperCategoryAdapter(WallpaperOnlineFragment wallpaperonlinefragment, Context ctx)
    {
        super();
        fragment = wallpaperonlinefragment;
        context = ctx;
    }

    public final int getCount()
    {
        int i;
        if(categories == null)
            i = 0;
        else
            i = categories.size();
        return i;
    }

    /**
     * getItem and getItemId return null and 0 for every position; getView reads the list directly
     * instead of going through them.
     */
    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        WallpaperCategoryViewHolder wallpapercategoryviewholder;
        // New cells are inflated once and their three child views cached in a holder kept as the
        // view's tag; recycled cells read the holder back and skip findViewById.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.wallpaper_gridview_item, null);
            wallpapercategoryviewholder = new WallpaperCategoryViewHolder();
            wallpapercategoryviewholder.thumbnail = (ImageView)view.findViewById(R.id.iv_category_cover);
            wallpapercategoryviewholder.title = (TextView)view.findViewById(R.id.tv_category_name);
            wallpapercategoryviewholder.subtitle = (TextView)view.findViewById(R.id.tv_loading_ticker);
            view.setTag(wallpapercategoryviewholder);
        } else
        {
            wallpapercategoryviewholder = (WallpaperCategoryViewHolder)view.getTag();
        }
        WalppaperOnlineCategory walppaperonlinecategory = (WalppaperOnlineCategory)categories.get(i);
        TextView textview = wallpapercategoryviewholder.title;
        // Visibility is reset on every bind because a recycled cell may carry a subtitle that an
        // earlier load hid.
        textview.setVisibility(View.VISIBLE);
        textview.setText(walppaperonlinecategory.getName());
        TextView subtitleView = wallpapercategoryviewholder.subtitle;
        subtitleView.setVisibility(View.VISIBLE);
        // A fresh load listener and click listener are made per bind, so each captures this
        // position's subtitle view, name and count rather than those of the cell's previous item.
        WallpaperCategoryLoadListener wallpapercategoryloadlistener = new WallpaperCategoryLoadListener(this, subtitleView);
        fragment.imageFetcher.loadImageFromServer(walppaperonlinecategory.getThumbUrl(), wallpapercategoryviewholder.thumbnail, wallpapercategoryloadlistener, true);
        String s = walppaperonlinecategory.getName();
        int j = walppaperonlinecategory.getCount();
        wallpapercategoryviewholder.thumbnail.setOnClickListener(new WallpaperCategoryClickListener(this, s, j));
        return view;
    }

    /**
     * Stores the caller's list as given; this method does not call notifyDataSetChanged.
     */
    public final void setCategories(ArrayList arraylist)
    {
        categories = arraylist;
    }
}
