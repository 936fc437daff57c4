/*
 * Dialog click listener for TipDialogActivity that acts on the action type and then always
 * finishes the activity. Type 3 deletes the stored notification data for notificationId when the
 * bundle's left-button word equals string 12. Type 4 stops download task taskId through
 * DownloadUtil. Any other type does nothing before finishing.
 */
package com.android.ops.stub.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.ops.stub.util.DownloadUtil;
import com.android.ops.stub.util.Logger;
import com.android.ops.stub.util.NotificationUtil;
import com.android.ops.stub.util.StringUtil;

final class TipDialogClickListener implements DialogInterface.OnClickListener{
    final TipDialogActivity activity;
    final int notificationId;
    final int actionType;
    final Bundle bundle;
    final int taskId;

    TipDialogClickListener(TipDialogActivity activity, int notificationId, int actionType, Bundle bundle, int taskId) {
        this.activity = activity;
        this.notificationId = notificationId;
        this.actionType = actionType;
        this.bundle = bundle;
        this.taskId = taskId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.i(TipDialogActivity.TAG, "RIGHT " + notificationId);
        switch (actionType) {
            case 3:
                Logger.i(TipDialogActivity.TAG, "LEFT = "
                        + bundle.getString("notification_dialog_left_btn_word")
                        + " " + StringUtil.getInstance(activity).getString(12));
                // The left-button word is read from the bundle and dereferenced directly, so a
                // bundle without that key throws a NullPointerException here for type 3.
                if(bundle.getString("notification_dialog_left_btn_word").equals(
                        StringUtil.getInstance(activity).getString(12))) {
                    NotificationUtil.getInstance(activity.getApplicationContext()).deleteNotificationData(notificationId);
                }
                break;
            case 4 :
                DownloadUtil.getInstance(activity.getApplicationContext())
                        .stopTask(taskId);
                break;
        }
        activity.finish();
    }
}
