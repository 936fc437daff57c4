/*
 * Dialog click listener for TipDialogActivity. For action types 3 and 4, it builds two broadcast
 * intents from the dialog's bundle and hands them to NotificationUtil, together with the title,
 * message, apk path, icon, flags and progress flag, to show a download notification. For any other
 * action type it skips that step. In every case it then finishes the activity.
 */
package com.android.ops.stub.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.ops.stub.util.Logger;
import com.android.ops.stub.util.NotificationUtil;
import com.android.ops.stub.util.StringUtil;

final class NotificationDialogClickListener implements DialogInterface.OnClickListener {
    final TipDialogActivity activity;
    final int actionType;
    final Bundle bundle;
    final String title;
    final String message;
    final String apkPath;
    final int iconRes;
    final int flags;
    final boolean showProgress;

    NotificationDialogClickListener(TipDialogActivity activity, int actionType, Bundle bundle,
                                    String title, String message, String apkPath, int iconRes,
                                    int flags, boolean showProgress) {
        this.activity = activity;
        this.actionType = actionType;
        this.bundle = bundle;
        this.title = title;
        this.message = message;
        this.apkPath = apkPath;
        this.iconRes = iconRes;
        this.flags = flags;
        this.showProgress = showProgress;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 3:
            case 4:
                Intent downloadWordIntent = new Intent("com.android.NOTIFICATION_BROADCAST");
                // The left-button word is written into the stored bundle itself, not a copy. The
                // caller's Bundle therefore changes too, and the clone made below starts with this
                // value before overriding it.
                bundle.putString("notification_dialog_left_btn_word",
                        StringUtil.getInstance(activity).getString(13));
                downloadWordIntent.putExtras(bundle);

                Intent continueIntent = new Intent("com.android.NOTIFICATION_BROADCAST");
                // A clone is used so the overrides below reach only the continue intent. For
                // example, downloadWordIntent carries the word from string 13, while
                // continueIntent carries string 12 as its button word and string 11 as its detail.
                Bundle progressBundle = (Bundle) bundle.clone();
                progressBundle.putString("notification_dialog_left_btn_word",
                        StringUtil.getInstance(activity).getString(12));
                progressBundle.putString("notification_dialog_detail",
                        StringUtil.getInstance(activity).getString(11));
                continueIntent.putExtras(progressBundle);
                // Both bundles are logged after the overrides, so the log shows exactly what each
                // intent received.
                Logger.i(TipDialogActivity.TAG, "progressBundle = " + progressBundle.toString() );
                Logger.i(TipDialogActivity.TAG, "bundle = " + bundle.toString() );
                NotificationUtil.getInstance(activity.getApplicationContext()).showDownloadNotification(
                        title,
                        message,
                        apkPath,
                        iconRes,
                        downloadWordIntent,
                        continueIntent,
                        flags,
                        showProgress);
                break;
        }
        activity.finish();
    }
}
