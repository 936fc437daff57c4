/*
 * Image-load callback that hides the given label by setting it to GONE once ImageFetcher finishes,
 * so a grid cell's loading text disappears when its thumbnail arrives.
 */
package com.calvilor.launcher.thememanager.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvilor.launcher.thememanager.util.ImageFetcher.LoadListener;

final class HideOnLoadListener implements LoadListener {
    final WallppaperGridAdapter adapter;
    final TextView view;

    HideOnLoadListener(WallppaperGridAdapter adapter, TextView view) {
        this.adapter = adapter;
        this.view = view;
    }

    public final void onLoadFinish() {
        this.view.setVisibility(View.GONE);
    }
}
