package com.calvilor.launcher.ui.homeview;

import android.animation.ValueAnimator;

/**
 * Slides each moving dock item from its resting x towards the x of its new slot.
 */
final class ReorderAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DockBar bar;

    ReorderAnimationUpdateListener(DockBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
        for (Object o : bar.animatingItems) {
            DockBarItem item = (DockBarItem) o;
            item.animationX = item.originalX
                    + Math.round((item.destinationX - item.originalX) * fraction);
        }
        bar.requestLayout();
    }
}
