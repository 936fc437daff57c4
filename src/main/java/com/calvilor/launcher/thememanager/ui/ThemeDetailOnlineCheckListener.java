/*
 * Checked-change listener for the online theme detail screen that ignores every change, so
 * toggling the box triggers nothing here.
 */
package com.calvilor.launcher.thememanager.ui;

import android.widget.CompoundButton;

final class ThemeDetailOnlineCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ThemeDetailOnlineActivity onlineActivity;

    ThemeDetailOnlineCheckListener(ThemeDetailOnlineActivity onlineActivity) {
        this.onlineActivity = onlineActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
    }

}
