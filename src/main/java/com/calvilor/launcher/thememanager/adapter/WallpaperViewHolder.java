/*
 * Caches a wallpaper cell's preview image and loading label; WallppaperGridAdapter stores it as
 * the cell view's tag.
 */
package com.calvilor.launcher.thememanager.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WallpaperViewHolder {
    ImageView thumbnail;
    TextView titleView;
    final WallppaperGridAdapter adapter;

    WallpaperViewHolder(WallppaperGridAdapter adapter) {
        this.adapter = adapter;
    }
}
