/*
 * Listener for the layer's opening animation: at start it hides the widget bar and marks the layer
 * opened, and at end it clears the animating flag through the static SwitchExtLayer.setAnimating.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimatorListener extends AnimatorListenerAdapter {
    final SwitchExtLayer layer;

    HideAnimatorListener(SwitchExtLayer switchextlayer) {
        super();
        layer = switchextlayer;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SwitchExtLayer.setAnimating(false);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        layer.widgetBar.hideWidget();
        layer.opened = true;
    }
}
