/*
 * Grid adapter over a cursor of local wallpapers. Each row is inflated from the grid item layout,
 * and its image is loaded from the row's item_path. A click on the image opens the local detail
 * screen for that path. The cursor arrives later, through swapCursor from the loader callbacks.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;

final class WallpaperLocalCursorAdapter extends CursorAdapter
{
    final Context context;
    final WallpaperLocalFragment fragment;

    public WallpaperLocalCursorAdapter(WallpaperLocalFragment wallpaperlocalfragment, Context ctx, Cursor cursor)
    {
        // Starts with no cursor and auto-requery off; the cursor argument is not passed on, so
        // rows appear only once swapCursor supplies one.
        super(ctx, null, false);
        fragment = wallpaperlocalfragment;
        context = ctx;
    }

    public final void bindView(View view, Context ctx, Cursor cursor)
    {
        ImageView imageview = (ImageView)view.findViewById(R.id.iv_category_cover);
        TextView textview = (TextView)view.findViewById(R.id.tv_loading_ticker);
        // getColumnIndex gives -1 when the projection lacks item_path, and getString would then
        // throw.
        String s = cursor.getString(cursor.getColumnIndex("item_path"));
        fragment.imageFetcher.loadImageFromLocal(s, imageview, textview, true);
        // A new listener is set on each bind, so a recycled cell opens the path of the row it now
        // shows.
        imageview.setOnClickListener(new WallpaperLocalItemClickListener(this, s));
    }

    public final View newView(Context ctx, Cursor cursor, ViewGroup viewgroup)
    {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it; the adapter view adds it itself.
        return ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wallpaper_gridview_item, viewgroup, false);
    }
}
