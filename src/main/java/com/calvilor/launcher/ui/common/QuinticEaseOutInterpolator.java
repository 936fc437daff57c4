/*
 * Eases out as 1 + (f - 1)^5, fast at first and flat near 1, so 0.5 maps to 0.96875.
 */
package com.calvilor.launcher.ui.common;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    public QuinticEaseOutInterpolator() {
    }

    @Override
    public final float getInterpolation(float f) {
        f -= 1.0f;
        return f * (f * f * f * f) + 1.0f;
    }
}
