/*
 * Caches a grid row's thumbnail and check mark image views for reuse.
 */
package com.calvilor.launcher.ui.homeview;

import android.widget.ImageView;

final class ThumbViewHolder {
    public ImageView thumbImage;
    public ImageView checkImage;
}
