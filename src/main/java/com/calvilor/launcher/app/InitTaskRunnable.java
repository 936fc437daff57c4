/*
 * Runnable that only submits an InitTask to the application's shared executor, so run() returns at
 * once and the work happens on the executor.
 */
package com.calvilor.launcher.app;

final class InitTaskRunnable implements Runnable {
    final LauncherApplication application;

    InitTaskRunnable(LauncherApplication l) {
        this.application = l;
    }

    @Override
    public final void run() {
        LauncherApplication.mExecutorService.submit(new InitTask(this.application));
    }
}
