package com.calvilor.launcher.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.calvilor.launcher.ui.applistview.AppListView;
import com.calvilor.launcher.ui.logic.IBaseView;

/**
 * The view under an opening folder fades out; afterwards it is hidden, as without animation.
 */
final class FolderOpenFadeListener implements Animation.AnimationListener {
    final IBaseView currentView;
    final AppListView appListView;
    final ViewGroup contentContainer;
    final View openView;

    FolderOpenFadeListener(IBaseView currentView, AppListView appListView,
            ViewGroup contentContainer, View openView) {
        this.currentView = currentView;
        this.appListView = appListView;
        this.contentContainer = contentContainer;
        this.openView = openView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (currentView instanceof View) {
            ((View) currentView).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
