/*
 * A Handler on the given Looper that refreshes the app detail screen's button on message 1052 and
 * ignores every other code.
 */
package com.calvilor.launcher.operation.store;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AppSpecificHandler extends Handler {
    
    final AppSpecificActivity activity;
    
    AppSpecificHandler(AppSpecificActivity appSpecificActivity, Looper looper) {
        // updateButtonState runs on this looper's thread, which must be allowed to touch views.
        super(looper);
        this.activity = appSpecificActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 安装状态变化
            case 1052:
                activity.updateButtonState();
                break;
            default:
                break;
        }
    }
    
}
