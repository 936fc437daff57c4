/*
 * Closes the local wallpaper detail activity on click and plays the exit_left_in and
 * exit_right_out animation pair.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

import com.calvilor.launcher.R;

final class BackClickListener implements View.OnClickListener {

    final WallpaperDetailLocalActivity activity;

    BackClickListener(WallpaperDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        // The transition is set right after finish, so this pair replaces the default close
        // animation.
        activity.overridePendingTransition(R.anim.exit_left_in,
                R.anim.exit_right_out);
    }
}
