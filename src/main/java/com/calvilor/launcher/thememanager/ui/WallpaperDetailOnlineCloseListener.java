/*
 * Close-button handler for the online detail screen that finishes the activity and then sets its
 * exit animation pair; the override must come after finish() to apply to it.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

import com.calvilor.launcher.R;

final class WallpaperDetailOnlineCloseListener
    implements android.view.View.OnClickListener
{
    final WallpaperDetailOnlineActivity activity;

    WallpaperDetailOnlineCloseListener(WallpaperDetailOnlineActivity wallpaperdetailonlineactivity)
    {
        super();
        activity = wallpaperdetailonlineactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }
}
