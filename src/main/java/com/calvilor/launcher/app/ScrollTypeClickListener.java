/*
 * Stores the chosen scroll effect index under "scroll_type", shows its name as the summary, and
 * closes the dialog.
 */
package com.calvilor.launcher.app;

import android.content.DialogInterface;

final class ScrollTypeClickListener implements DialogInterface.OnClickListener {
    final HomeAppearanceSetting setting;

    ScrollTypeClickListener(HomeAppearanceSetting paramHomeAppearanceSettings) {
        this.setting = paramHomeAppearanceSettings;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // commit() writes synchronously. The same index selects the summary, so it must be within
        // scrollTypeNames.
        this.setting.prefs.edit().putInt("scroll_type", paramInt).commit();
        this.setting.scrollTypePref.setSummary(this.setting.scrollTypeNames[paramInt]);
        paramDialogInterface.dismiss();
    }
}
