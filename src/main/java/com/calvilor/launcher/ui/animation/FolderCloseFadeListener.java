package com.calvilor.launcher.ui.animation;

import android.view.View;
import android.view.animation.Animation;

import com.calvilor.launcher.ui.applistview.AppListView;
import com.calvilor.launcher.ui.logic.IBaseView;

/**
 * The view under a closing folder comes back and fades in.
 */
final class FolderCloseFadeListener implements Animation.AnimationListener {
    final IBaseView currentView;
    final AppListView appListView;

    FolderCloseFadeListener(IBaseView currentView, AppListView appListView) {
        this.currentView = currentView;
        this.appListView = appListView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (currentView instanceof View) {
            ((View) currentView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
