/*
 * Interpolator with a tension of 0.5 that maps 0 to 0 and 1 to 1, rising quickly and then
 * flattening out; for example, 0.5 maps to 0.5 / 0.667, about 0.75.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.animation.Interpolator;

final class EaseOutInterpolator
    implements Interpolator {

    @Override
    public final float getInterpolation(float f) {
        return (1.0F - tension / (tension + f)) / (1.0F - tension / (tension + 1.0F));
    }

    public EaseOutInterpolator(AppsCustomizePagedView appscustomizepagedview, float f) {
        pagedView = appscustomizepagedview;
        tension = 0.5F;
    }

    final AppsCustomizePagedView pagedView;
    private float tension;
}
