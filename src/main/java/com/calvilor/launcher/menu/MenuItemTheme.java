/*
 * Menu entry whose action does nothing.
 */
package com.calvilor.launcher.menu;

import android.content.Context;

public class MenuItemTheme extends MenuItem {

    public MenuItemTheme(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {

    }
}
