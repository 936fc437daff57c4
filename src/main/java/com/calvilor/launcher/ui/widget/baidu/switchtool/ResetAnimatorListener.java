/*
 * Listener for the closing animation that does nothing at start and, at end, finishes the layer's
 * close through SwitchExtLayer.finishClose before marking the layer not opened.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetAnimatorListener extends AnimatorListenerAdapter {
    final SwitchExtLayer layer;

    ResetAnimatorListener(SwitchExtLayer switchextlayer) {
        super();
        layer = switchextlayer;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SwitchExtLayer.finishClose(layer);
        layer.opened = false;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
