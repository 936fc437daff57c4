package com.calvilor.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.utils.LogEx;

/**
 * Queues shortcut removals onto the application executor, like InstallShortcutReceiver does for
 * installs.
 */
public class UninstallShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
        LogEx.i("UninstallShortcutReceiver", "uninstall receiver " + data.getAction());
        if ("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(data.getAction())) {
            LauncherApplication.mExecutorService.submit(new UninstallShortcutTask(this, context, data));
        }
    }
}
