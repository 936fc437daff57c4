/*
 * Routes a launcher menu click. It closes the menus first, then after 100 ms passes the clicked
 * view to whichever view was current at click time.
 */
package com.calvilor.launcher.app;

import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.homeview.HomeView;
import com.calvilor.launcher.ui.logic.IBaseView;

final class LauncherClickListener implements View.OnClickListener {
    final Launcher launcher;

    private LauncherClickListener(Launcher p) {
        this.launcher = p;
    }

    LauncherClickListener(Launcher p, byte p1) {
        this(p);
    }

    public final void onClick(View paramView) {
        // The sort item keeps the menus open; every other item hides the secondary app list menu
        // and the main menu.
        if (paramView.getId() != R.id.menu_icon_sort) {
            this.launcher.viewManager.getAppListView().showMenu2(false, true);
            this.launcher.showMenu(false);
        }
        if ((paramView instanceof HomeView)) {
            this.launcher.dismissMenuImmediately();
        }

        IBaseView localIBaseView = this.launcher.viewManager.getCurrentView();
        // The current view is read now, not when the runnable runs, so a view switch during the
        // delay does not redirect the click.
        MenuClickRunnable menuClickRunnable = new MenuClickRunnable(this, localIBaseView, paramView);
        this.launcher.handler.postDelayed(menuClickRunnable, 100);
    }
}
