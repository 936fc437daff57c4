/*
 * Click handler bound to one local wallpaper path. It reports a browse event, then opens
 * WallpaperDetailLocalActivity with the path under "currentItem", and overrides the transition
 * right after starting it, which is when the override takes effect.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ubc.UBC;

final class WallpaperLocalItemClickListener
    implements android.view.View.OnClickListener
{
    final WallpaperLocalCursorAdapter adapter;
    final String path;

    WallpaperLocalItemClickListener(WallpaperLocalCursorAdapter wallpaperlocalcursoradapter, String s)
    {
        super();
        adapter = wallpaperlocalcursoradapter;
        path = s;
    }

    public final void onClick(View view)
    {
        UBC.reportWallpaperBrowse(adapter.fragment.getActivity().getApplicationContext());
        Intent intent = new Intent(adapter.context, WallpaperDetailLocalActivity.class);
        intent.putExtra("currentItem", path);
        adapter.fragment.startActivity(intent);
        adapter.fragment.getActivity().overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
    }
}
