/*
 * Runnable that delivers a delayed menu click to the view that was current when the click
 * happened, passing the clicked view through unchanged.
 */
package com.calvilor.launcher.app;

import android.view.View;

import com.calvilor.launcher.ui.logic.IBaseView;

final class MenuClickRunnable implements Runnable {
    final IBaseView currentView;
    final LauncherClickListener clickListener;
    final View clickedView;

    MenuClickRunnable(LauncherClickListener menu, IBaseView s, View f) {
        this.clickListener = menu;
        this.currentView = s;
        this.clickedView = f;
    }

    public final void run() {
        this.currentView.onMenuClick(this.clickedView);
    }
}
