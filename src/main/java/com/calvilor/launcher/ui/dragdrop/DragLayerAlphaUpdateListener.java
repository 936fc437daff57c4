/*
 * Fades the layer's drop view on each ValueAnimator frame by writing dropViewAlpha and redrawing
 * only the drop view's area.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.animation.ValueAnimator;

final class DragLayerAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final DragLayer layer;

    DragLayerAlphaUpdateListener(DragLayer dragLayer)
    {
        layer = dragLayer;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        // Alpha is the complement of the animated value: if the animator runs 0 to 1, alpha goes
        // 1.0 down to 0.0, and 0.25 gives 0.75.
        layer.dropViewAlpha = 1.0f - f;
        int width = layer.dropView.getMeasuredWidth();
        int height = layer.dropView.getMeasuredHeight();
        // The dirty rectangle starts at dropViewPos and spans the measured width and height, not
        // the whole layer.
        layer.invalidate(layer.dropViewPos[0], layer.dropViewPos[1], width + layer.dropViewPos[0], height + layer.dropViewPos[1]);
    }
}
