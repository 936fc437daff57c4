/*
 * Per-frame update for the opening animation: as the animated value goes from 0 to 1, the mask
 * alpha grows toward 150 and extBar moves down by up to offset while its height grows by up to
 * openHeightDelta.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.animation.ValueAnimator;

final class LayerOffsetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int offset;
    final SwitchExtLayer layer;

    LayerOffsetAnimatorUpdateListener(SwitchExtLayer switchextlayer, int i) {
        layer = switchextlayer;
        offset = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();

        layer.maskAlpha = (int) (150F * f);
        // With value 0.5, offset 100, openStartTop 400, topOffset 50, openStartHeight 80 and
        // openHeightDelta 200, the top is 400, the bottom 580 and the alpha 75; the int casts
        // truncate fractions.
        int i = (int) ((float) offset * f);
        int j = (int) (f * (float) layer.openHeightDelta);
        int k = (layer.openStartTop + i) - layer.topOffset;
        int l = k + (j + layer.openStartHeight);
        layer.extBar.layout(layer.extBarLeft, k, layer.extBarLeft + layer.extBarWidth, l);
        layer.invalidate();
    }
}
