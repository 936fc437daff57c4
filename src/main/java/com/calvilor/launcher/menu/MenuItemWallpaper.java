/*
 * Menu entry that lets the user pick a wallpaper app through the system chooser.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.Launcher;

public class MenuItemWallpaper extends MenuItem {

    public MenuItemWallpaper(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        // The chooser shows every app that handles the set-wallpaper action, under a title taken
        // from resources.
        Intent chooser = Intent.createChooser(pickWallpaper,
                mContext.getText(2131493108));
        Launcher launcher = ((Launcher) mContext);
        // Launched for a result with request code 0 on the Launcher, so mContext must be a
        // Launcher.
        launcher.startActivityForResult(chooser, 0);
    }

}
