/*
 * Per-frame update for the closing slide: as the animated value rises, the mask fades from alpha
 * 150 to 0 and extBar's top and bottom edges each move from their close start positions by their
 * own distance.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.animation.ValueAnimator;

final class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float startDistance;
    final float endDistance;
    final int extraOffset;
    final SwitchExtLayer layer;

    SlideAnimatorUpdateListener(SwitchExtLayer switchextlayer, float f, 
            float f1, int i) {
        layer = switchextlayer;
        startDistance = f;
        endDistance = f1;
        extraOffset = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();

        layer.maskAlpha = (int) (150F * (1F - f));
        int i = (int) (startDistance * f);
        int j = (int) (endDistance * f);
        // With value 0.25, startDistance 200, endDistance 40, closeStartTop 300, topOffset 20 and
        // extraOffset 120, the top is 330, the bottom 410 and the alpha 112, since the casts
        // truncate.
        int k = i + (layer.closeStartTop - layer.topOffset);
        int l = j + ((layer.closeStartTop - layer.topOffset) + extraOffset);
        layer.extBar.layout(layer.extBarLeft, k, layer.extBarLeft + layer.extBarWidth, l);
        layer.invalidate();
    }
}
