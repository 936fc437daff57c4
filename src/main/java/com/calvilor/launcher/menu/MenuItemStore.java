/*
 * Menu entry that opens the store screen when chosen.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.operation.store.StoreActivity;

public class MenuItemStore extends MenuItem {

    public MenuItemStore(Context context, boolean isDrag, int iconId, int titleId,
            Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {
        // No NEW_TASK flag is set here, so mContext needs to be an Activity for this launch.
        Intent intent = new Intent(mContext, StoreActivity.class);
        mContext.startActivity(intent);
    }

}
