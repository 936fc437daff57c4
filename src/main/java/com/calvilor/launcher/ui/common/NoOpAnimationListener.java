/*
 * Animation listener whose start, repeat and end callbacks all do nothing; it only keeps the cell
 * layout children it was constructed with.
 */
package com.calvilor.launcher.ui.common;

import android.view.animation.Animation;

final class NoOpAnimationListener implements Animation.AnimationListener {
    final PagedViewCellLayoutChildren children;

    NoOpAnimationListener(PagedViewCellLayoutChildren layoutChildren) {
        this.children = layoutChildren;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
