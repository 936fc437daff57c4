package com.calvilor.launcher.ui.editview;

import android.animation.TimeInterpolator;

/**
 * Eases out like a perspective zoom: fast at first, slowing towards the end. 0 maps to 0 and 1 to
 * 1; a smaller focal length bends the curve more.
 */
final class PageScaleInterpolator implements TimeInterpolator {
    private final float focalLength;

    PageScaleInterpolator(float focalLength) {
        this.focalLength = focalLength;
    }

    @Override
    public float getInterpolation(float input) {
        return (1.0f - focalLength / (focalLength + input)) / (1.0f - focalLength / (focalLength + 1.0f));
    }
}
