/*
 * Moves the drop view as a ValueAnimator. Each update interpolates dropViewPos between fromRect
 * and toRect and ramps dropViewScale from 1 to scaleFactor. It can also blend dropViewAlpha toward
 * finalOffset. The drop view's rectangle is invalidated both before and after the move, so both
 * the old and new spots are redrawn.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import android.animation.ValueAnimator;

final class DragLayerMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final DragLayer layer;
    final View view;
    final Interpolator xInterpolator;
    final Interpolator yInterpolator;
    final Rect fromRect;
    final Rect toRect;
    final float scaleFactor;
    final boolean updateOffset;
    final float finalOffset;

    DragLayerMoveUpdateListener(DragLayer dragLayer, View view, Interpolator interpolatorx, Interpolator interpolatory, Rect rectfrom, Rect rectto, float scaleFactor, boolean updateOffset, float finalOffset)
    {
        layer = dragLayer;
        this.view = view;
        xInterpolator = interpolatorx;
        yInterpolator = interpolatory;
        fromRect = rectfrom;
        toRect = rectto;
        this.scaleFactor = scaleFactor;
        this.updateOffset = updateOffset;
        this.finalOffset = finalOffset;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The animated value is cast to Float, so the animator must produce floats (for example
        // ofFloat); any other type throws ClassCastException.
        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        
        int width = view.getWidth();
        int height = view.getHeight();
        
        // This first invalidate covers the old position, before dropViewPos changes.
        layer.invalidate(layer.dropViewPos[0], layer.dropViewPos[1], width + layer.dropViewPos[0], height + layer.dropViewPos[1]);
        
        float xFraction;
        if(xInterpolator == null)
            xFraction = f;
        else
            xFraction = xInterpolator.getInterpolation(f);
        Interpolator interpolator;
        float yFraction;
        if((interpolator = yInterpolator) == null)
            yFraction = f;
        else
            yFraction = interpolator.getInterpolation(f);
        // Each coordinate is from + round(delta * yFraction); a top edge moving from 50 to 150 at
        // 0.5 gives 100.
        layer.dropViewPos[0] = fromRect.left + Math.round((toRect.left - fromRect.left) * yFraction);
        int[] screenLocX = layer.dropViewPos;
        int fromRectY = fromRect.top;
        screenLocX[1] = fromRectY + Math.round((toRect.top - fromRect.top) * yFraction);
        // Scale follows the raw value with no interpolator: 1 at 0 and scaleFactor at 1, so
        // scaleFactor 0.5 at f 0.5 gives 0.75.
        layer.dropViewScale = (1.0f - f) + scaleFactor * f;
        
        // Alpha is initialDropViewAlpha at xFraction 0 and finalOffset at 1, mixed linearly in
        // between.
        if(updateOffset)
        {
            DragLayer dragLayer = layer;
            float newX = finalOffset * xFraction;
            dragLayer.dropViewAlpha = newX + (1.0f - xFraction) * layer.initialDropViewAlpha;
        }
        // This second invalidate covers the new position, using the view's unscaled width and
        // height.
        layer.invalidate(layer.dropViewPos[0], layer.dropViewPos[1], width + layer.dropViewPos[0], height + layer.dropViewPos[1]);
    }
}
