/*
 * Applies parse-status broadcasts to one OpenThemeActivity by writing its fields and views
 * directly. Only a result whose file path equals the activity's downloadPath is acted on. A
 * positive id starts OpenThemeLoadTask; otherwise the status text depends on whether the SD card
 * is available. A broadcast for another file matters only when the card is gone.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.StorageUtil;

class ParseStatusReceiver
extends
BroadcastReceiver {
    final OpenThemeActivity activity;

    ParseStatusReceiver(OpenThemeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.baidu.thememanager.ui.parsestatus")) {
            int scanId = intent.getIntExtra("com.baidu.thememanager.extra.insertresult", -1);
            String path = intent.getStringExtra("com.baidu.thememanager.extra.filepath");
            Logger.i("OpenThemeActivity", "action = " + action
                    + ", scan id = " + scanId + ", path = " + path);
            // A null path becomes "", so the equals call below cannot throw.
            if (path == null) {
                path = "";
            }

            if (path.equals(activity.downloadPath)) {
                // Success leaves the timeout queued and hands the id and path to
                // OpenThemeLoadTask.
                if (scanId > 0) {
                    // 插入成功
                    activity.dataLoaded = true;
                    new OpenThemeLoadTask(activity).execute(scanId, path);
                } else if (StorageUtil.isSdcardAvailable()) {
                    activity.timeoutHandler.removeMessages(0);
                    // 插入失败
                    activity.progressBar.setVisibility(View.GONE);
                    activity.statusText
                    .setText(R.string.theme_insert_in_process);
                } else {
                    // sdcard已正常弹出
                    activity.timeoutHandler.removeMessages(0);
                    activity.showError();
                }
            } else {
                // A broadcast for another file still reports loss of the card.
                if (!StorageUtil.isSdcardAvailable()) {
                    activity.timeoutHandler.removeMessages(0);
                    activity.showError();
                }
            }
        }
    }
}
