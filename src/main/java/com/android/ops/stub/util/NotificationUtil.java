package com.android.ops.stub.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.android.ops.stub.activity.TipDialogActivity;
import com.calvilor.launcher.R;

import java.io.File;

/**
 * Posts the module's download notifications. Each notification is keyed by the
 * "notification_id" extra of its intent (the download task id); tapping it, or its action, opens
 * TipDialogActivity with that intent's extras.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "ops_download";

    private static NotificationUtil instance = null;

    private final Context context;
    private final NotificationManager manager;
    /** The file each shown notification downloads to, by notification id. */
    private final SparseArray<String> apkPaths = new SparseArray<String>();

    private NotificationUtil(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                this.context.getString(R.string.ops_download), NotificationManager.IMPORTANCE_LOW));
    }

    public static synchronized NotificationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtil(context);
        }
        return instance;
    }

    /**
     * @param intent       opened when the notification is tapped; its "notification_id" extra
     *                     is the notification id
     * @param actionIntent opened by the notification's action, labelled with its
     *                     "notification_dialog_left_btn_word" extra; may be null
     * @param flags        Notification flags added to the notification
     */
    public synchronized void showDownloadNotification(String title, String message, String apkPath, int iconRes,
            Intent intent, Intent actionIntent, int flags, boolean showProgress) {
        int id = intent.getIntExtra("notification_id", 0);
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(dialogIntent(id * 2, intent));
        if (showProgress) {
            builder.setProgress(0, 0, true);
        }
        if (actionIntent != null) {
            builder.addAction(new Notification.Action.Builder(null,
                    actionIntent.getStringExtra("notification_dialog_left_btn_word"),
                    dialogIntent(id * 2 + 1, actionIntent)).build());
        }
        Notification notification = builder.build();
        notification.flags |= flags;
        apkPaths.put(id, apkPath);
        manager.notify(id, notification);
    }

    /**
     * Removes the notification of this id and the file it downloads to.
     */
    public synchronized void deleteNotificationData(int id) {
        manager.cancel(id);
        String apkPath = apkPaths.get(id);
        apkPaths.remove(id);
        if (apkPath != null) {
            new File(apkPath).delete();
        }
    }

    private PendingIntent dialogIntent(int requestCode, Intent intent) {
        Intent dialog = new Intent(intent);
        dialog.setClass(context, TipDialogActivity.class);
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, dialog,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
