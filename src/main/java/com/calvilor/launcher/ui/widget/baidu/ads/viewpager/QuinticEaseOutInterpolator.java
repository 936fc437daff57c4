/*
 * Eases out along the curve (f - 1)^5 + 1, which rises fast and then flattens toward 1.
 */
package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    QuinticEaseOutInterpolator() {
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        // At f = 0.5, f2 = -0.5 and the result is -0.03125 + 1 = 0.96875. The ends map as 0 to 0
        // and 1 to 1.
        float f2 = f - 1.0f;
        return (f2 * f2 * f2 * f2 * f2) + 1.0f;
    }
}
