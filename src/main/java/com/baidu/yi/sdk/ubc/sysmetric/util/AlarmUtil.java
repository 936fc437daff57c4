/*
 * Schedules and cancels one-shot broadcast alarms through AlarmManager, keyed by an action string.
 * setAlarmEvent wraps the action in a broadcast PendingIntent with request code 0 and arms it
 * against the elapsed-realtime clock. cancelAlarmEvent builds a matching PendingIntent from the
 * same action and cancels it. Both methods only log and return when the context is null or the
 * action is null or empty.
 */
package com.baidu.yi.sdk.ubc.sysmetric.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.baidu.yi.sdk.ubc.util.Logger;

/**
 * Alarm处理工具类
 */
public class AlarmUtil {
    private static final String logTag = AlarmUtil.class.getSimpleName();

    /**
     * @attention 取消指定的Alarm事件
     * @param context
     *            上下文
     * @param alarmAction
     *            Alarm事件
     */
    public static void cancelAlarmEvent(Context context, String alarmAction) {
        if (context == null || alarmAction == null || alarmAction.isEmpty()) {
            Logger.e(logTag, "parameter is error");
        } else {
            Logger.d(logTag, "cancelAlarmEvent for " + alarmAction);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent cancelIntent = new Intent(alarmAction);
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
            // cancelled in that case. Intent matching ignores extras, so the "TIME" extra added
            // when scheduling does not prevent a match.
            PendingIntent picnl = PendingIntent.getBroadcast(context, 0, cancelIntent,
                    PendingIntent.FLAG_NO_CREATE);
            if (picnl != null) {
                am.cancel(picnl);
            }
        }
    }

    /**
     * @attention 设置指定的Alarm事件
     * @param context
     *            上下文环境
     * @param alarmAction
     *            Alarm事件
     * @param delay
     *            触发Alarm事件的等待时间
     */
    public static void setAlarmEvent(Context context, String alarmAction, long delay) {
        if (context == null || alarmAction == null || alarmAction.isEmpty()) {
            Logger.e(logTag, "parameter is error");
        } else {
            // Integer division truncates, e.g. a delay of 90000 ms is logged as 1 minute.
            Logger.d(logTag, "schedule " + alarmAction + " timer with " + delay / 1000 / 60
                    + " minutes");
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent();
            intent.setAction(alarmAction);
            intent.putExtra("TIME", delay);
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this action and replaces
            // its extras. Setting the same action again therefore replaces that one alarm instead
            // of adding a second.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // ELAPSED_REALTIME_WAKEUP counts from boot, including deep sleep, and wakes the device
            // when the alarm is due. The trigger time is now plus delay.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay,
                    sender);
        }
    }
}
