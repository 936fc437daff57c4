/*
 * Menu entry that opens the launcher's own preference screen when chosen.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.LauncherPreference;

public class MenuItemLauncherSetting extends MenuItem {

    public MenuItemLauncherSetting(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {
        Intent intent = new Intent();
        // NEW_TASK is required when startActivity is called from a Context that is not an
        // Activity, so the launch works whatever Context the item holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, LauncherPreference.class);
        mContext.startActivity(intent);
    }
}
