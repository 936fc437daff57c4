package com.calvilor.launcher.ui.homeview;

import android.view.animation.Interpolator;

/**
 * An S-shaped curve: slow at both ends and fastest at the middle point; factor (0 to 1) sets how
 * far the curve bends away from a straight line.
 */
final class SmoothCurveInterpolator implements Interpolator {
    private final float factor;

    SmoothCurveInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float t) {
        // Smoothstep blended with the straight line.
        float smooth = t * t * (3.0f - 2.0f * t);
        return factor * smooth + (1.0f - factor) * t;
    }
}
