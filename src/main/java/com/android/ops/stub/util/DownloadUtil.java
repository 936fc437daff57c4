package com.android.ops.stub.util;

import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.network.http.DownloadFileManager;
import com.calvilor.launcher.network.http.DownloadNotifManager;
import com.calvilor.launcher.utils.Constant;

/**
 * The module's downloads, run by the launcher's download manager and shown by its download
 * notifications; the task id is the row id of the launcher's download table.
 */
public class DownloadUtil {

    private static DownloadUtil instance = null;

    private final Context context;

    private DownloadUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadUtil(context);
        }
        return instance;
    }

    /**
     * Queues a download of url into path and returns the task id. The arguments are those of
     * DownloadFileManager.insertTask; the last one has no counterpart there.
     */
    public long insertTask(String url, String path, String mime, String name, String description,
            boolean wifiOnly, boolean notify, int notifyType, boolean resume, boolean unused) {
        return DownloadFileManager.getInstance().insertTask(context, url, path, mime, name, description,
                wifiOnly, notify, notifyType, resume);
    }

    /**
     * Sets the notifications of a task: while it runs, when it has finished and when it failed,
     * each opening its intent when tapped.
     */
    public void addNotification(long taskId, boolean showProgress, Intent progressIntent,
            boolean showSuccess, Intent successIntent, boolean showFailure, Intent failureIntent) {
        DownloadNotifManager.getInstance(context).addNotification(taskId, showProgress, progressIntent,
                showSuccess, successIntent, showFailure, failureIntent);
    }

    public void showProgressNotifAtOnce(long taskId) {
        DownloadNotifManager.getInstance(context).showProgressNotifAtOnce(taskId);
    }

    /**
     * Stops the task through the download manager and takes its notification away as a stopped
     * download.
     */
    public void stopTask(int taskId) {
        DownloadFileManager.getInstance().stopTask(taskId);
        DownloadNotifManager.getInstance(context).updateCompletedNotification(taskId,
                Constant.DOWNLOAD_STATE_RESULT_CANCELLED);
    }
}
