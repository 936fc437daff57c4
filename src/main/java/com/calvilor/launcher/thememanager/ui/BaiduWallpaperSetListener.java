/*
 * Click handler that wraps a SET_WALLPAPER intent in a system chooser titled with the
 * chooser_wallpaper string, so the user picks which app sets the wallpaper, then starts it from
 * the owning activity.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.R;

final class BaiduWallpaperSetListener
    implements android.view.View.OnClickListener
{
    final BaiduWallpaperActivity activity;

    BaiduWallpaperSetListener(BaiduWallpaperActivity baiduwallpaperactivity)
    {
        super();
        activity = baiduwallpaperactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = Intent.createChooser(new Intent("android.intent.action.SET_WALLPAPER"), activity.getText(R.string.chooser_wallpaper));
        activity.startActivity(intent);
    }
}
