/*
 * Handles a choice in the double-click gesture type dialog. Index 0 clears the stored gesture at
 * once, and any other index is passed to the preference screen's gesture loader.
 */
package com.calvilor.launcher.app;

import android.content.DialogInterface;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;

final class GestureTypeClickListener implements DialogInterface.OnClickListener {
    final GesturePreference preference;

    GestureTypeClickListener(GesturePreference paramGesturePreference) {
        this.preference = paramGesturePreference;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        // Index 0 resets the helper, commits type 0 with an empty name and action, and shows the
        // first name as the summary; picking index 2 would only call getGestureFileDate(2).
        if (paramInt == 0) {
            LauncherPreferenceHelper.initDoubleclickGesture(paramInt, null, null);
            this.preference.prefs.edit().putInt("doubleclick_type", paramInt)
                    .putString("doubleclick_name", "").putString("doubleclick_action", "")
                    .commit();
            this.preference.doubleClickPref.setSummary(this.preference.doubleClickNames[paramInt]);
        } else {
            this.preference.getGestureFileDate(paramInt);
        }
    }
}
