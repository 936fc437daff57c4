/*
 * Caches one grid cell's cover image, title and subtitle views so recycled cells skip repeated
 * lookups.
 */
package com.calvilor.launcher.thememanager.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class WallpaperCategoryViewHolder
{
    ImageView thumbnail;
    TextView title;
    TextView subtitle;
}
