/*
 * Reports the end of a page layout animation to the paged view whether the animation finishes or
 * is cancelled.
 */
package com.calvilor.launcher.ui.applistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PageRefreshAnimatorListener
    extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled Animator also calls onAnimationEnd afterwards, so this notification can
        // arrive twice for one animation.
        pagedView.onLayoutAnimationFinished();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        pagedView.onLayoutAnimationFinished();
    }

    PageRefreshAnimatorListener(AppsCustomizePagedView appscustomizepagedview) {
        pagedView = appscustomizepagedview;
    }

    final AppsCustomizePagedView pagedView;
}
