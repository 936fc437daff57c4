/*
 * Drives the fade of one cell in a CellLayout: each animation frame stores the animated alpha for
 * that cell index and repaints only that cell's rectangle.
 */
package com.calvilor.launcher.ui.homeview;

import android.graphics.Bitmap;

import com.calvilor.launcher.ui.animation.InterruptibleInOutAnimator;
import android.animation.ValueAnimator;

final class CellLayoutAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout layout;
    final InterruptibleInOutAnimator animator;
    final int index;

    CellLayoutAnimationUpdater(CellLayout l, InterruptibleInOutAnimator a, int i) {
        layout = l;
        animator = a;
        index = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        // Once the animator's tag no longer holds a bitmap, later frames have nothing to fade, so
        // the value animator is cancelled.
        if ((Bitmap) animator.getTag() == null) {
            anim.cancel();
            return;
        }
        layout.cellAlphas[index] = (Float) anim.getAnimatedValue();
        layout.invalidate(layout.cellRects[index]);
    }
}
