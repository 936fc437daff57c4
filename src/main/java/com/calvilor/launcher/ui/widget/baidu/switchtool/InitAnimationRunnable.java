/*
 * Deferred step posted by SwitchExtBarLayoutListener that runs the bar's init animation callback;
 * the callback field is read again when the runnable runs, not when it is posted.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

final class InitAnimationRunnable implements Runnable {
    final SwitchExtBarLayoutListener listener;

    InitAnimationRunnable(SwitchExtBarLayoutListener switchextbarlayoutlistener) {
        listener = switchextbarlayoutlistener;
    }

    @Override
    public final void run() {
        listener.bar.initAnimationCallback.onInitAnimation();
    }
}
