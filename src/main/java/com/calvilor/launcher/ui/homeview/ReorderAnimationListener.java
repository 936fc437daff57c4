package com.calvilor.launcher.ui.homeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Commits the new order of the dock items once they have slid into their slots.
 */
final class ReorderAnimationListener extends AnimatorListenerAdapter {
    final DockBar bar;

    ReorderAnimationListener(DockBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DockBar.finishReorder(bar);
    }
}
