/*
 * Moves the drag layer's drop view from one rectangle to another as a view Animation. On each
 * frame, applyTransformation interpolates the top-left corner between fromRect and toRect. It can
 * also blend dropViewAlpha from initialDropViewAlpha toward startOffset, and it sets
 * dropViewScale. It then invalidates the affected region. Everything is written straight into the
 * layer's shared fields: animationProgress, dropViewPos, dropViewAlpha and dropViewScale.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

final class DragLayerMoveAnimation extends Animation
{
    final DragLayer layer;
    final View view;
    final Interpolator xInterpolator;
    final Interpolator yInterpolator;
    final Rect fromRect;
    final Rect toRect;
    final boolean updateOffset;
    final float startOffset;
    final float endScale;

    DragLayerMoveAnimation(DragLayer dragLayer, View view, Interpolator interpolatorx, Interpolator interpolatory, Rect rectfrom, Rect rectto, boolean updateOffset, float startOffset, float endScale)
    {
        super();
        layer = dragLayer;
        this.view = view;
        xInterpolator = interpolatorx;
        yInterpolator = interpolatory;
        fromRect = rectfrom;
        toRect = rectto;
        this.updateOffset = updateOffset;
        this.startOffset = startOffset;
        this.endScale = endScale;
    }

    protected final void applyTransformation(float f, Transformation transformation)
    {
        super.applyTransformation(f, transformation);
        // The progress handed in by Animation is stored on the layer before either interpolator is
        // applied.
        layer.animationProgress = f;
        
        int width = view.getWidth();
        int height = view.getHeight();
        float xFraction, yFraction;
        
        // A null interpolator means linear motion: the fraction equals the progress.
        if(xInterpolator == null)
            xFraction = f;
        else
            xFraction = xInterpolator.getInterpolation(f);
        if(yInterpolator == null)
            yFraction = f;
        else
            yFraction = yInterpolator.getInterpolation(f);
        
        // Each coordinate is from + round(delta * fraction); for a left edge moving from 100 to
        // 300 at fraction 0.5 this gives 100 + round(100) = 200.
        layer.dropViewPos[0] = fromRect.left + Math.round((toRect.left - fromRect.left) * yFraction);
        layer.dropViewPos[1] = fromRect.top + Math.round((toRect.top - fromRect.top) * yFraction);
        // Alpha is initialDropViewAlpha at xFraction 0 and startOffset at 1; with initial 1.0,
        // startOffset 0.0 and xFraction 0.25, alpha is 0.75.
        if(updateOffset)
            layer.dropViewAlpha = startOffset * xFraction + (1.0f - xFraction) * layer.initialDropViewAlpha;
        // Scale is not ramped: every frame sets it to endScale, capped at 4, so an endScale of 6
        // gives 4.
        if(endScale > 4.0D)
            layer.dropViewScale = 4.0F;
        else
            layer.dropViewScale = endScale;
        // Above scale 1 the dirty rectangle grows to the scaled size and moves left and up by half
        // the growth: width 100 at scale 2 gives left pos-50 and right pos+200. At 1 or below, the
        // plain view rectangle is used.
        if(endScale > 1.0F)
            layer.invalidate(layer.dropViewPos[0] + (int)(width * (1.0F - layer.dropViewScale) / 2.0F), layer.dropViewPos[1] + (int)(height * (1.0F - layer.dropViewScale) / 2.0F), (int)(width * layer.dropViewScale) + layer.dropViewPos[0], (int)(height * layer.dropViewScale) + layer.dropViewPos[1]);
        else
            layer.invalidate(layer.dropViewPos[0], layer.dropViewPos[1], width + layer.dropViewPos[0], height + layer.dropViewPos[1]);
    }
}
