/*
 * Menu entry that asks the update manager to check for a new version.
 */
package com.calvilor.launcher.menu;

import android.content.Context;

import com.calvilor.launcher.update.UpdateManager;

public class MenuItemUpdate extends MenuItem {

    /**
     * Holds the same Context as the inherited mContext.
     */
    private Context context;

    public MenuItemUpdate(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
        this.context = context;
    }

    @Override
    public void business() {
        UpdateManager.getInastance(context).checkUpdate(1);

    }

}
