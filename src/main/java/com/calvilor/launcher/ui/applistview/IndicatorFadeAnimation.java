/*
 * Animation that fades the all-apps indicator out by lowering its stored alpha and redrawing it on
 * each frame.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class IndicatorFadeAnimation extends Animation {

    IndicatorFadeAnimation(AllAppsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    protected final void applyTransformation(float f, Transformation transformation) {
        super.applyTransformation(f, transformation);

        // Alpha falls linearly from 255 at the start to 0 at the end; halfway through, it is 128.
        indicator.currentAlpha = 255 - ((int) (((float) 255) * f));
        indicator.indicatorDrawable.setAlpha(indicator.currentAlpha);
        indicator.postInvalidate();
    }

    final AllAppsIndicator indicator;
}
