package com.calvilor.launcher.ui.homeview;

import android.view.animation.Interpolator;

/**
 * Page scrolling: fast at first, slowing down smoothly to a stop (quintic ease-out).
 */
final class ScrollInterpolator implements Interpolator {

    ScrollInterpolator() {
    }

    @Override
    public float getInterpolation(float t) {
        float rest = 1.0f - t;
        return 1.0f - rest * rest * rest * rest * rest;
    }
}
