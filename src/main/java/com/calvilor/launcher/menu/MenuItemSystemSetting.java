/*
 * Menu entry that opens the system settings screen.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class MenuItemSystemSetting extends MenuItem {

    public MenuItemSystemSetting(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK allows launching from any Context. RESET_TASK_IF_NEEDED brings a settings task
        // that is already open back to its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mContext.startActivity(intent);
    }
}
