/*
 * Supplies screenshot images for a Gallery on the app detail screen. Each position maps to one URL
 * string. getView reuses or creates an ImageView, has the activity's bitmapManager load that URL
 * into it, stretches it with FIT_XY and sizes it from the viewpage width and height dimensions.
 */
package com.calvilor.launcher.operation.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calvilor.launcher.R;

final class AppSpecificGalleryAdapter extends BaseAdapter {
    
    private Context context;
    private String[] items;
    final AppSpecificActivity activity;
    
    public AppSpecificGalleryAdapter(AppSpecificActivity screenshotActivity,
            Context context, String[] items) {
        this.activity = screenshotActivity;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Throws if items is null; an empty array gives an empty gallery.
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Recycled views come only from this branch, so the ImageView casts below hold.
            view = new ImageView(context);
        }
        String url = (String) getItem(position);
        activity.bitmapManager.loadBitmap(url, (ImageView) view);
        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        Gallery.LayoutParams params = null;

        // Both sizes are read from resources on every call rather than cached.
        int width = context.getResources().getDimensionPixelSize(R.dimen.app_specific_viewpage_w);
        int height = context.getResources().getDimensionPixelSize(R.dimen.app_specific_viewpage_h);
        params = new Gallery.LayoutParams(width, height);
        view.setLayoutParams(params);

        return view;
    }
}
