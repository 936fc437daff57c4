/*
 * Menu entry that switches the menu selector into multi-selection mode and reports the click to
 * usage statistics.
 */
package com.calvilor.launcher.menu;

import android.content.Context;

import com.calvilor.launcher.MenuController;
import com.calvilor.launcher.OverviewPanel.Type;
import com.calvilor.launcher.ubc.UBC;

public class MenuItemMove extends MenuItem {

    public MenuItemMove(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {
        // Switching the selector type is what starts multi-select. The report after it only
        // records the action.
        MenuController.getInstance(mContext).getMenuSelector()
                .setType(Type.MULTI_SELECTOR);
        UBC.reportFunctionClick(mContext, "mult_move");
    }

}
