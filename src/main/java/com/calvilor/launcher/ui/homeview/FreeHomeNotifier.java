/*
 * Posts a status bar notification whose tap opens FontActivity, then records that it has been
 * shown in both a static flag and the default preferences.
 */
package com.calvilor.launcher.ui.homeview;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.font.FontActivity;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

final class FreeHomeNotifier implements Runnable {
    final HomeView homeView;

    FreeHomeNotifier(HomeView h) {
        homeView = h;
    }

    @Override
    public final void run() {
        Context context = homeView.getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setClass(context, FontActivity.class);
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 0);
        Notification notification = new Notification();
        String title = context.getString(R.string.free_home_notify_title);
        String text = context.getString(R.string.free_home_notify_text);
        notification.icon = R.drawable.free_home_icon;
        notification.tickerText = title;
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, text, activity);
        // The fixed id means a repeat post replaces the earlier notification rather than adding a
        // second one.
        nm.notify(100002, notification);
        LauncherPreferenceHelper.hasNotifyFreehome = true;
        // The static field covers the running process; the stored preference keeps the fact across
        // restarts.
        LauncherPreferenceHelper.setBooleanToDefaultPref(context, "has_notify_freehome", true);
    }
}
