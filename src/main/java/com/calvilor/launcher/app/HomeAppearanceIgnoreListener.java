/*
 * Dialog button listener whose click handler is empty, so the button changes nothing for any
 * dialog or index passed.
 */
package com.calvilor.launcher.app;

import android.content.DialogInterface;

final class HomeAppearanceIgnoreListener implements DialogInterface.OnClickListener {
    final HomeAppearanceSetting setting;

    HomeAppearanceIgnoreListener(HomeAppearanceSetting paramHomeAppearanceSettings) {
        this.setting = paramHomeAppearanceSettings;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Do nothing
    }
}
