package com.calvilor.launcher.app;

import android.content.Intent;
import android.view.View;

/**
 * Goes back to the launcher preferences screen and closes this one.
 */
final class HomeAppearanceSettingsClickListener implements View.OnClickListener {
    final HomeAppearanceSetting setting;

    HomeAppearanceSettingsClickListener(HomeAppearanceSetting paramHomeAppearanceSettings) {
        this.setting = paramHomeAppearanceSettings;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        // Flag value that starts the target in a new, cleared task.
        localIntent.addFlags(268468224);
        localIntent.setClass(this.setting, LauncherPreference.class);
        this.setting.startActivity(localIntent);
        this.setting.finish();
        this.setting.overridePendingTransition(2130968585, 2130968586);
    }
}
