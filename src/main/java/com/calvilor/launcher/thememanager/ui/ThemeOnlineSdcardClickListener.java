/*
 * Loads the online theme list for the fragment's current position when the sdcard is available.
 * Otherwise it sets that position's load state to 3 and calls reload().
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

import com.calvilor.launcher.thememanager.util.StorageUtil;

final class ThemeOnlineSdcardClickListener implements View.OnClickListener {

    final ThemeOnlineFragment onlineFragment;

    ThemeOnlineSdcardClickListener(ThemeOnlineFragment onlineFragment) {
        this.onlineFragment = onlineFragment;
    }

    @Override
    public final void onClick(View v) {
        if (StorageUtil.isSdcardAvailable()) {
            ThemeOnlineFragment.loadThemeList(this.onlineFragment, this.onlineFragment.position, 1, 9);
        } else {
            this.onlineFragment.loadStates[this.onlineFragment.position] = 3;
            this.onlineFragment.reload();
        }
    }

}
