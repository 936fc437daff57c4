/*
 * Handles menu item taps by closing this view's menu and the launcher menu, which requires
 * mContext to be a Launcher, then passing the tapped view to the current view's onMenuClick.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;

import com.calvilor.launcher.app.Launcher;

final class MenuClickListener implements View.OnClickListener {

    final AppListView listView;

    MenuClickListener(AppListView aView) {
        listView = aView;
    }

    @Override
    public final void onClick(View view) {
        listView.showMenu2(false, true);
        ((Launcher) listView.mContext).showMenu(false);
        listView.viewManager.getCurrentView().onMenuClick(view);
    }
}
