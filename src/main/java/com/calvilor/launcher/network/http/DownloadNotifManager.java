package com.calvilor.launcher.network.http;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.Constant;

import java.util.HashMap;

/**
 * Status-bar notifications for rows of the download table, keyed by row id. addNotification says
 * which of the three notifications a download gets (progress, success, failure) and what each
 * opens; the update calls then show them. The title is the row's title.
 */
public class DownloadNotifManager {

    private static DownloadNotifManager instance;

    private final Context context;

    private final NotificationManager notificationManager;

    private final HashMap<Long, NotifyInfo> infos = new HashMap<Long, NotifyInfo>();

    /**
     * What one download shows.
     */
    private static final class NotifyInfo {
        boolean showProgress;
        Intent progressIntent;
        boolean showSuccess;
        Intent successIntent;
        boolean showFailure;
        Intent failureIntent;
        String title;
    }

    private DownloadNotifManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized DownloadNotifManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Registers the notifications of download id. A null intent opens nothing when clicked.
     */
    public synchronized void addNotification(long id, boolean showProgress, Intent progressIntent,
            boolean showSuccess, Intent successIntent, boolean showFailure, Intent failureIntent) {
        NotifyInfo info = new NotifyInfo();
        info.showProgress = showProgress;
        info.progressIntent = progressIntent;
        info.showSuccess = showSuccess;
        info.successIntent = successIntent;
        info.showFailure = showFailure;
        info.failureIntent = failureIntent;
        info.title = queryTitle(id);
        infos.put(id, info);
    }

    /**
     * Shows the progress notification at 0 before the first bytes arrive.
     */
    public synchronized void showProgressNotifAtOnce(long id) {
        updateProgressNotification(id, 0, 0);
    }

    /**
     * total of 0 or less shows an indeterminate bar.
     */
    public synchronized void updateProgressNotification(long id, long total, long current) {
        NotifyInfo info = infos.get(id);
        if (info == null || !info.showProgress) {
            return;
        }
        VersionedNotification n = VersionedNotification.getInstance(context);
        n.setSmallIcon(android.R.drawable.stat_sys_download);
        n.setContentTitle(info.title);
        n.setWhen(0);
        n.setOngoing(true);
        n.setOnlyAlertOnce(true);
        if (total > 0) {
            int percent = (int) (current * 100 / total);
            n.setProgress(100, percent, false);
            n.setContentText(percent + "%");
        } else {
            n.setProgress(0, 0, true);
        }
        n.setContentIntent(pendingIntent(id, info.progressIntent));
        notificationManager.notify((int) id, n.getNotification());
    }

    /**
     * Replaces the progress notification by the success or failure one (result 0 or 1, the
     * Constant.DOWNLOAD_STATE_RESULT_* values); a stopped download only loses its notification.
     */
    public synchronized void updateCompletedNotification(long id, int result) {
        NotifyInfo info = infos.remove(id);
        notificationManager.cancel((int) id);
        if (info == null) {
            return;
        }
        boolean success = result == Constant.DOWNLOAD_STATE_RESULT_SUCCESS;
        if ((success && !info.showSuccess)
                || (result == Constant.DOWNLOAD_STATE_RESULT_FAILED && !info.showFailure)
                || result == Constant.DOWNLOAD_STATE_RESULT_CANCELLED) {
            return;
        }
        VersionedNotification n = VersionedNotification.getInstance(context);
        n.setSmallIcon(success ? android.R.drawable.stat_sys_download_done
                : android.R.drawable.stat_notify_error);
        n.setContentTitle(info.title);
        n.setContentText(context.getString(success ? R.string.downloaded_success
                : R.string.downloaded_failure));
        n.setWhen(System.currentTimeMillis());
        n.setAutoCancel(true);
        n.setContentIntent(pendingIntent(id, success ? info.successIntent : info.failureIntent));
        notificationManager.notify((int) id, n.getNotification());
    }

    private PendingIntent pendingIntent(long id, Intent intent) {
        if (intent == null) {
            return null;
        }
        return PendingIntent.getActivity(context, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private String queryTitle(long id) {
        String title = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Constant.DOWNLOAD_URI,
                    new String[] { "title" }, "_id=?", new String[] { String.valueOf(id) }, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                title = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no title
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return title;
    }
}
