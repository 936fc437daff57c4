/*
 * Leaves the home appearance settings screen for the main launcher preferences screen, starting it
 * in a fresh task and playing the exit animation pair.
 */
package com.calvilor.launcher.app;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.R;

final class HomeAppearanceSettingsClickListener implements View.OnClickListener {
    final HomeAppearanceSetting setting;

    HomeAppearanceSettingsClickListener(HomeAppearanceSetting paramHomeAppearanceSettings) {
        this.setting = paramHomeAppearanceSettings;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        // Starts the target in a new, cleared task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The settings screen is an Activity, so it serves as the Context for this explicit
        // intent.
        localIntent.setClass(this.setting, LauncherPreference.class);
        this.setting.startActivity(localIntent);
        // The current screen finishes right after starting the target, and the transition override
        // that follows applies to this finish.
        this.setting.finish();
        this.setting.overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }
}
