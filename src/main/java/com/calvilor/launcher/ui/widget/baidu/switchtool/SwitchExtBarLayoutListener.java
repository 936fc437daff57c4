/*
 * One-shot layout listener for SwitchExtBar that adds the switch cells once the bar is laid out,
 * posts the init animation if a callback is set, and then unregisters itself.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.view.ViewTreeObserver;

import com.calvilor.launcher.utils.LogEx;

final class SwitchExtBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SwitchExtBar bar;

    SwitchExtBarLayoutListener(SwitchExtBar switchextbar) {
        bar = switchextbar;
    }

    @Override
    public final void onGlobalLayout() {
        LogEx.method();

        SwitchExtBar.addSwitchCells(bar);
        if (bar.initAnimationCallback != null) {
            // Posting defers the animation to a later turn of the message loop, after this layout
            // pass has finished.
            bar.post(new InitAnimationRunnable(this));
        }

        bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
