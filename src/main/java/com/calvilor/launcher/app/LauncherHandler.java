/*
 * Handler bound to the launcher. Its message handling reads the message code but takes no action
 * for any value.
 */
package com.calvilor.launcher.app;

import android.os.Handler;
import android.os.Message;

final class LauncherHandler extends Handler {
    final Launcher launcher;

    LauncherHandler(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        int what = paramMessage.what;
    }
}
