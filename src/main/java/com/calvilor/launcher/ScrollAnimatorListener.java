package com.calvilor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once paging is unlocked, the guide's header goes at the end of the second's animation and only
 * the pages remain.
 */
final class ScrollAnimatorListener extends AnimatorListenerAdapter {
    final GuideView guideView;

    ScrollAnimatorListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guideView.guideLayout.setVisibility(View.GONE);
    }
}
