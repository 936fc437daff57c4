/*
 * Places one shortcut from an install broadcast on a home screen. run tries the current screen
 * first and then each other screen in order, calling installShortcut until one succeeds. It posts
 * a message to the application's handler on placement (what 100 with the name) or when every
 * screen is full (what 101).
 */
package com.calvilor.launcher.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;

final class InstallShortcutTask implements Runnable {
    private Context context;
    private Intent intent;
    final InstallShortcutReceiver receiver;
    
    public InstallShortcutTask(InstallShortcutReceiver receiver, Context context, Intent data) {
        this.receiver = receiver;
        this.context = context;
        this.intent = data;
    }
    
    private boolean installShortcut(int screen) {
        final String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Intent sourceIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // A missing action is set to ACTION_MAIN before the duplicate check, matching how
        // UninstallShortcutTask compares stored intents.
        if (sourceIntent.getAction() == null) {
            sourceIntent.setAction(Intent.ACTION_MAIN);
        }
        if (!HomeDataManager.getInstance(context).shortcutExists(name, sourceIntent)) {
            if (InstallShortcutReceiver.findEmptyCell(context, receiver.cellPosition, screen)) {
                HomeDataManager.getInstance(context).addShortcut(intent, screen,
                        receiver.cellPosition[0], receiver.cellPosition[1], true);
                Message msg = new Message();
                msg.what = 100;
                msg.obj = name;
                ((LauncherApplication) context.getApplicationContext()).handler.sendMessage(msg);
                LogEx.i("InstallShortcutReceiver", "install");
                return true;
            }
        } else {
            // An existing shortcut counts as success, so no copy is added, no other screen is
            // tried and no message is sent.
            return true;
        }
        return false;
    }

    @Override
    public final void run() {
        LogEx.i("InstallShortcutReceiver", "install receiver task run");
        // The current screen is read once, so a screen change during the run does not alter the
        // order.
        final int currentScreen = LauncherPreferenceHelper.currentScreen;
        boolean success = installShortcut(currentScreen);
        if (!success) {
            // Example: currentScreen 2 and screenCount 4 give the order 2, 0, 1, 3.
            for (int i = 0; i < LauncherPreferenceHelper.screenCount; i++) {
                if (i != currentScreen) {
                    if (installShortcut(i)) {
                        success = true;
                        break;
                    }
                }
            }
        }
        if (!success) {
            Message msg = new Message();
            msg.what = 101;
            ((LauncherApplication) context.getApplicationContext()).handler.sendMessage(msg);
        }
    }

}
