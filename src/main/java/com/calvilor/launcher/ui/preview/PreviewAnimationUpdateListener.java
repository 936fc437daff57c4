/*
 * On each animation frame, moves every view in the preview's movingViews list along a straight
 * line from its start position to its end position, then requests a layout.
 */
package com.calvilor.launcher.ui.preview;

import android.view.View;

import android.animation.ValueAnimator;

final class PreviewAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final Preview preview;

    PreviewAnimationUpdateListener(Preview preview)
    {
        this.preview = preview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        Float value = (Float) animation.getAnimatedValue();
        for (View view : preview.movingViews)
        {
            PreviewLayoutParams lp = (PreviewLayoutParams) view
                    .getLayoutParams();

            // Linear interpolation truncated to int: startX 0, endX 100 and value 0.25 give
            // currentX 25.
            lp.currentX = (int) (lp.startX + (lp.endX - lp.startX) * value);
            lp.currentY = (int) (lp.startY + (lp.endY - lp.startY) * value);
        }
        preview.requestLayout();
    }

}
