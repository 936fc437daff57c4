package com.calvilor.launcher.ui.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the blurred background has faded in, its hardware layer is no longer needed.
 */
final class BlurFadeInListener implements Animation.AnimationListener {

    BlurFadeInListener() {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (Choreographer.blurView != null) {
            Choreographer.blurView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
