/*
 * Hides a view once an animation ends by setting it to GONE, so it no longer takes up layout
 * space; the start and repeat callbacks do nothing.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;
import android.view.animation.Animation;

final class HideAfterAnimationListener implements Animation.AnimationListener {

    final AppListView listView;
    final View target;

    HideAfterAnimationListener(AppListView aView, View v) {
        listView = aView;
        target = v;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        target.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
