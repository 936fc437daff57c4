/*
 * Hides a view when its animation ends, using INVISIBLE so it keeps its layout space; repeat and
 * start need no action.
 */
package com.calvilor.launcher.ui.homeview;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideAnimationListener implements Animation.AnimationListener {
    final HomeView homeView;
    final View view;

    ViewHideAnimationListener(HomeView h, View v) {
        homeView = h;
        view = v;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
