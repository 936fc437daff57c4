/*
 * Click handler for one wallpaper thumbnail. It opens WallpaperDetailOnlineActivity with the
 * tapped index, the item's category name and the adapter's allListData, then applies a slide-up
 * transition. The adapter's context must be an Activity, because the transition call casts it.
 */
package com.calvilor.launcher.thememanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.ui.WallpaperDetailOnlineActivity;

final class WallpaperClickListener implements View.OnClickListener {
    final WallppaperGridAdapter adapter;
    final String category;
    final int index;

    WallpaperClickListener(WallppaperGridAdapter adapter, int index, String category) {
        this.adapter = adapter;
        this.index = index;
        this.category = category;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, WallpaperDetailOnlineActivity.class);
        intent.putExtra("currentIndex", this.index);
        intent.putExtra("currentCategory", this.category);
        // allListData goes in as a Serializable extra, so its elements must be serializable for
        // the intent to carry it.
        intent.putExtra("currentWallpaperList", this.adapter.allListData);
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.common_open_translate_up, R.anim.common_close_exit);
    }
}
