/*
 * Dialog button listener with an empty click handler, so pressing its button changes no state,
 * whatever dialog or index is passed.
 */
package com.calvilor.launcher.app;

import android.content.DialogInterface;

final class HomeAppearanceDismissListener implements DialogInterface.OnClickListener {
    final HomeAppearanceSetting setting;

    HomeAppearanceDismissListener(HomeAppearanceSetting paramHomeAppearanceSettings) {
        this.setting = paramHomeAppearanceSettings;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
     // Do nothing
    }
}
