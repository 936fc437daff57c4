/*
 * When run, calls setSystemCleaning with false on the optimization passed in, and does nothing
 * else.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

final class ResetFlagRunnable implements Runnable {
    final WrapperConvenientOptimization optimization;

    ResetFlagRunnable(WrapperConvenientOptimization optimization) {
        this.optimization = optimization;
    }

    public final void run() {
        WrapperConvenientOptimization.setSystemCleaning(optimization, false);
    }
}
