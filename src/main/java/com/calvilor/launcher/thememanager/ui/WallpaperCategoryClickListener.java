/*
 * Click handler bound to one category cover. It reports a wallpaper browse event, then opens
 * WallpaperListOnlineActivity with the category name under "currentCategory" and its count under
 * "wallpaperCount". Name and count are fixed when the cell is bound.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ubc.UBC;

final class WallpaperCategoryClickListener
    implements android.view.View.OnClickListener
{
    final WallpaperCategoryAdapter adapter;
    final int count;
    final String name;

    WallpaperCategoryClickListener(WallpaperCategoryAdapter wallpapercategoryadapter, String s, int i)
    {
        super();
        adapter = wallpapercategoryadapter;
        name = s;
        count = i;
    }

    public final void onClick(View view)
    {
        UBC.reportWallpaperBrowse(adapter.fragment.getActivity().getApplicationContext());
        Intent intent = new Intent(adapter.context, WallpaperListOnlineActivity.class);
        intent.putExtra("currentCategory", name);
        intent.putExtra("wallpaperCount", count);
        adapter.fragment.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to the transition just
        // started.
        adapter.fragment.getActivity().overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
    }
}
