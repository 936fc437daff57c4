/*
 * Menu entry whose action depends on its tag and writes the chosen scroll type into a shared
 * static setting.
 */
package com.calvilor.launcher.menu;

import android.content.Context;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public class MenuItemSlidingEffects extends MenuItem {

    public MenuItemSlidingEffects(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {
        int sildingType = getTag();
        // Only tag 2 has an effect, setting scrollType to 2. Every other tag does nothing.
        switch (sildingType) {
        case 2:
            LauncherPreferenceHelper.scrollType = 2;
            break;
        default:
            break;
        }

    }

}
