/*
 * Close-button handler for the online wallpaper list that finishes the activity and then sets the
 * exit animation pair; the override must follow finish() to apply to it.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

import com.calvilor.launcher.R;

final class WallpaperListOnlineCloseListener
    implements android.view.View.OnClickListener
{
    final WallpaperListOnlineActivity activity;

    WallpaperListOnlineCloseListener(WallpaperListOnlineActivity wallpaperlistonlineactivity)
    {
        super();
        activity = wallpaperlistonlineactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }
}
