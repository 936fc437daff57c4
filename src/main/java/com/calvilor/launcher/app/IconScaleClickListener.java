/*
 * Applies the icon size choice from a dialog. It maps the chosen index to a scale factor that
 * depends on screen density, stores the factor in the shared helper and in preferences, then
 * updates the summary and closes the dialog.
 */
package com.calvilor.launcher.app;

import android.content.DialogInterface;
import android.util.DisplayMetrics;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;

final class IconScaleClickListener implements DialogInterface.OnClickListener {
    final HomeAppearanceSetting setting;

    IconScaleClickListener(HomeAppearanceSetting paramHomeAppearanceSettings) {
        this.setting = paramHomeAppearanceSettings;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        this.setting.getWindowManager().getDefaultDisplay()
                .getMetrics(localDisplayMetrics);
        // Above 240 dpi, index 0 gives 1.0926, 1 gives 1.0 and any other index gives 0.8148. At or
        // below 240 dpi the values are 1.073, 1.0 and 0.878. For example, index 2 on a 320 dpi
        // screen stores 0.8148.
        if (localDisplayMetrics.densityDpi > 240) {
            if (paramInt == 0) {
                LauncherPreferenceHelper.iconScale = 1.0926F;
            } else if (paramInt == 1) {
                LauncherPreferenceHelper.iconScale = 1.0F;
            } else {
                LauncherPreferenceHelper.iconScale = 0.8148F;
            }
        } else {
            if (paramInt == 0) {
                LauncherPreferenceHelper.iconScale = 1.073F;
            } else if (paramInt == 1) {
                LauncherPreferenceHelper.iconScale = 1.0F;
            } else {
                LauncherPreferenceHelper.iconScale = 0.878F;
            }
        }

        // The helper is set before this commit, and "scale_icon" is a key
        // LauncherPreferenceChangeListener handles.
        this.setting.prefs.edit()
                .putFloat("scale_icon", LauncherPreferenceHelper.iconScale)
                .commit();
        this.setting.iconScalePref
                .setSummary(this.setting.iconScaleNames[paramInt]);
        paramDialogInterface.dismiss();
    }
}
