/*
 * Posts and cancels status-bar notifications for theme downloads through the system
 * NotificationManager. Most methods are static and get the manager from the Context they are
 * given, while the lazily created singleton keeps a manager only for its instance cancel method.
 * When no Intent is given, showNotify uses a broadcast PendingIntent with a fixed action in place
 * of an activity. showResultNotification builds a custom RemoteViews layout with a success or
 * failure line and the current time.
 */
package com.calvilor.launcher.thememanager.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calvilor.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaiduThemeNotifier {
    public static final String INTENT_ACTION = "FROM_NOTIFICATION";
    public static final int NOTIFICATION_DOWNLOAD_STATUS = 65534;
    /**
     * Created on the first getInstance call and kept for the life of the process, so the Context
     * from that first call is retained and later Context arguments are ignored.
     */
    private static BaiduThemeNotifier instance = null;
    private NotificationManager notificationManager;
    private Context context;

    private BaiduThemeNotifier(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void cancelNotify(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static PendingIntent getEmptyPendingIntent(Context context) {
        Intent nullIntent = new Intent("com.calvilor.launcher.none");
        // The same action and request code 0 on every call resolve to one shared PendingIntent
        // rather than a new one each time.
        return PendingIntent.getBroadcast(context, 0, nullIntent, 134217728);
    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized BaiduThemeNotifier getInstance(Context context) {
        if(instance == null) {
            instance = new BaiduThemeNotifier(context);
        }

        return instance;
    }

    public static void showNotify(Context context, String tickerText, String contentTitle, String contentText, int smallIconRid, int notificationId, Intent intent) {
        // This overload uses contentTitle as the ticker and a fixed flags value for the activity
        // PendingIntent; the overload below takes the ticker text and the flags from the caller.
        Notification statusBarNotificatio = new Notification(smallIconRid, contentTitle, System.currentTimeMillis());
        statusBarNotificatio.flags = 16;
        // A null intent gets the shared broadcast from getEmptyPendingIntent; otherwise an
        // activity PendingIntent with request code 0 is used.
        statusBarNotificatio.setLatestEventInfo(context, contentTitle, contentText, intent == null?getEmptyPendingIntent(context):PendingIntent.getActivity(context, 0, intent, 134217728));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same notificationId replaces the earlier notification instead of
        // adding another.
        notificationManager.notify(notificationId, statusBarNotificatio);
    }

    public static void showNotify(Context context, String tickerText, String contentTitle, String contentText, int smallIconRid, int notificationId, Intent intent, int flags) {
        Notification statusBarNotificatio = new Notification(smallIconRid, tickerText, System.currentTimeMillis());
        statusBarNotificatio.flags = 16;
        statusBarNotificatio.setLatestEventInfo(context, contentTitle, contentText, intent == null?getEmptyPendingIntent(context):PendingIntent.getActivity(context, 0, intent, flags));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, statusBarNotificatio);
    }

    public static void showResultNotification(Context context, int whichNotify, String title, Intent intent, boolean success, int flags) {
        Notification notification = new Notification();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        notification.icon = R.drawable.theme_notification_icon;
        if(success) {
            // The ticker and the layout line are both the title followed by the success or failure
            // string, formatted with an empty argument.
            notification.tickerText = title + context.getResources().getString(R.string.downloaded_success, new Object[]{""});
        } else {
            notification.tickerText = title + context.getResources().getString(R.string.downloaded_failure, new Object[]{""});
        }

        notification.contentIntent = pendingIntent;
        notification.flags = 18;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_download_success);
        // The heading line shows the application_name string, not the title.
        rv.setTextViewText(R.id.statusbar_download_title, context.getResources().getString(R.string.application_name, new Object[]{""}));
        if(success) {
            rv.setTextViewText(R.id.statusbar_download_info, title + context.getResources().getString(R.string.downloaded_success, new Object[]{""}));
        } else {
            rv.setTextViewText(R.id.statusbar_download_info, title + context.getResources().getString(R.string.downloaded_failure, new Object[]{""}));
        }

        rv.setImageViewResource(R.id.statusbar_download_icon, R.drawable.theme_notification_icon);
        // HH:mm gives a 24-hour clock such as 09:05 or 21:30, taken from the device's default time
        // zone when the notification is built.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        rv.setTextViewText(R.id.statusbar_time, sf.format(new Date()));
        notification.contentView = rv;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(whichNotify, notification);
    }

    /**
     * Does nothing when the system returned no manager.
     */
    public void cancel(int id) {
        if(this.notificationManager != null) {
            this.notificationManager.cancel(id);
        }

    }
}
