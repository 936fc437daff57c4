/*
 * Menu entry whose action depends on its tag. Tag 0 opens the all-apps view on its widgets tab.
 */
package com.calvilor.launcher.menu;

import android.content.Context;

import com.calvilor.launcher.AppsCustomizePagedView.ContentType;
import com.calvilor.launcher.Launcher;

public class MenuItemTool extends MenuItem {

    public MenuItemTool(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {
        int tag = this.getTag();
        // Only tag 0 does anything, and it needs mContext to be a Launcher because it is cast to
        // one.
        switch (tag) {
        case 0:
            Launcher launcher = ((Launcher) mContext);
            launcher.showAllApps(true, ContentType.Widgets, true);
            break;
        default:
            break;
        }
    }

}
