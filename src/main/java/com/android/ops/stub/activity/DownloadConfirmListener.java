/*
 * Handles confirmation of a recommended-app download. It first checks free external storage and
 * network connectivity. It then queues a task through DownloadUtil, with options chosen by
 * silentMode and the app's silentinstall flag, and stores the returned id on the app. It attaches
 * three notification intents built from one shared bundle, records the download click and
 * broadcasts a touch event. Whatever happened before, the activity is finished afterwards when its
 * exitMode is 0.
 */
package com.android.ops.stub.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.android.ops.stub.constants.LauncherConstant;
import com.android.ops.stub.util.BusinessUtil;
import com.android.ops.stub.util.CurrentRecommendApp;
import com.android.ops.stub.util.DownloadUtil;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.android.ops.stub.util.StringUtil;

/**
 * Starts downloading the recommended app once the user confirms the dialog.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final RecommendActivity activity;

    final StringUtil stringUtil;

    final Context context;
    final boolean silentMode;
    final CurrentRecommendApp app;
    final String apkPath;

    DownloadConfirmListener(RecommendActivity activity, StringUtil stringUtil,
            Context context, boolean silentMode, CurrentRecommendApp app, String apkPath) {
        this.activity = activity;
        this.stringUtil = stringUtil;
        this.context = context;
        this.silentMode = silentMode;
        this.app = app;
        this.apkPath = apkPath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Free space is available blocks times block size, both held as long so the product cannot
        // overflow int. For example, 2,000 blocks of 4,096 bytes gives 8,192,000 bytes, which is
        // below the threshold, so only the toast is shown and no task is queued.
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long count = fs.getAvailableBlocks();
        long size = fs.getBlockSize();
        long space = count * size;
        if (space < 10485760L) {
            // Less than 10 MB free in the external storage
            Toast.makeText(activity, stringUtil.getString(
                    4), Toast.LENGTH_SHORT).show();
        } else {
            // Without connectivity a toast is shown and nothing is queued, notified, recorded or
            // broadcast.
            if (!PhoneInfoStateManager.isNetworkConnectivity(context)){
                Toast.makeText(activity, stringUtil.getString(
                        6), Toast.LENGTH_SHORT).show();
            } else {
                // The three insertTask calls differ only in the seventh and eighth arguments: true
                // and 2 when not silent, true and 1 in silent mode with silentinstall, and false
                // and -1 in silent mode without it. Each branch writes the returned id to
                // app.download_task_id, so later code holding the same app object can find the
                // task.
                long taskId;
                if (!silentMode) {
                    taskId = DownloadUtil.getInstance(activity.getApplicationContext())
                            .insertTask(app.apk, apkPath, "application", app.name, app.description,
                                    false, true, 2,
                                    false, false);
                    app.download_task_id = taskId;
                } else {
                    if (app.silentinstall) {
                        taskId = DownloadUtil.getInstance(activity.getApplicationContext())
                                .insertTask(app.apk, apkPath, "application", app.name,
                                        app.description, false, true,
                                        1, false, false);
                        app.download_task_id = taskId;
                    } else {
                        taskId = DownloadUtil.getInstance(activity.getApplicationContext())
                                .insertTask(app.apk, apkPath, "application", app.name,
                                        app.description, false, false,
                                        -1, false, false);
                        app.download_task_id = taskId;
                    }
                }

                // Connectivity is checked again, this time against the activity. If it fails here,
                // the task stays queued but no notification is attached.
                if (PhoneInfoStateManager.isNetworkConnectivity(activity)) {

                    Intent downloadWordIntent = new Intent("com.android.NOTIFICATION_BROADCAST");
                    Intent continueIntent = new Intent("com.android.NOTIFICATION_BROADCAST");
                    Intent stopIntent = new Intent("com.android.NOTIFICATION_BROADCAST");
                    Bundle extras = new Bundle();
                    // The long task id is cast to int and used as the notification id, linking the
                    // notification extras to the queued task.
                    extras.putInt("notification_id",(int)taskId);
                    extras.putString("notification_dialog_left_btn_word",stringUtil.getString(12));
                    extras.putString("notification_dialog_detail",stringUtil.getString(11));
                    extras.putString("notification_dialog_right_btn_word",activity.getResources().getString(android.R.string.cancel));
                    extras.putString("notification_dialog_title",stringUtil.getString(1));
                    extras.putInt("notification_dialog_next_type",4);
                    extras.putInt("notification_launch_mode",4);
                    extras.putString("notification_dialog_next_res",app.apk);
                    extras.putString("notification_dialog_apk_path",apkPath);
                    extras.putString("notification_app_name", app.name);
                    downloadWordIntent.putExtras(extras);

                    // Each variant starts as a clone of the base bundle, so its overrides here
                    // (local path and launch mode 1) leave the base extras unchanged.
                    Bundle extras1 = (Bundle)extras.clone();
                    extras1.putString("notification_download_local_path",apkPath);
                    extras1.putInt("notification_launch_mode",
                            1);
                    continueIntent.putExtras(extras1);
                    continueIntent.setPackage(context.getPackageName());
                    continueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Bundle extras2 = (Bundle)extras.clone();
                    // The stop variant differs from the base only in its left-button word and
                    // detail text.
                    extras2.putString("notification_dialog_left_btn_word", StringUtil.getInstance(activity).getString(13));
                    extras2.putString("notification_dialog_detail", stringUtil.getString(14));
                    stopIntent.putExtras(extras2);

                    // The continue intent is passed only in silent mode; otherwise null goes in
                    // its place.
                    DownloadUtil.getInstance(activity.getApplicationContext()).addNotification(taskId,
                            true,
                            downloadWordIntent, silentMode,
                            silentMode ? continueIntent : null,
                            true,
                            stopIntent);
                    DownloadUtil.getInstance(activity.getApplicationContext()).showProgressNotifAtOnce(taskId);
                }
                // Reached whenever the first connectivity check passed, even if the second one
                // failed and no notification was added.
                BusinessUtil.updateDownloadClick(context, app.id);

                Intent intent = new Intent();
                intent.setAction(LauncherConstant.ACTION_UBC_TOUCH);
                intent.putExtra("strategy_id",
                        app.strategyId);
                intent.putExtra("package_name",
                        "clickRecommenddownload:" + app.packagename);
                context.sendBroadcast(intent);
            }
        }
        // This also runs after either toast, so with exitMode 0 the activity closes even when no
        // download was started.
        if (activity.exitMode == 0) {
            activity.finish();
        }
    }
}
