/*
 * Process-wide singleton that schedules two one-shot broadcasts through AlarmManager: a strategy
 * alarm that is due at once and carries the current wall-clock time as extra_time, and a
 * recommend-app alarm that fires after a delay. Both triggers are measured on
 * SystemClock.elapsedRealtime(), and their distinct actions and request codes keep the two pending
 * intents separate.
 */
package com.calvilor.launcher.business;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class BusinessAlarmManager
{

    public static final String ALARM_TYPE_END = "type_end";
    public static final String ALARM_TYPE_INTERVAL = "type_interval";
    public static final String ALARM_TYPE_START = "type_start";
    private static volatile BusinessAlarmManager instance;

    private BusinessAlarmManager()
    {
    }

    public static BusinessAlarmManager getInstance()
    {
        // Double-checked locking: the volatile field makes an instance created inside the lock
        // visible to threads that take the unlocked path.
        if(instance == null)
            synchronized(BusinessAlarmManager.class)
            {
                if(instance == null)
                    instance = new BusinessAlarmManager();
            }
        return instance;
    }

    public void refreshAlarm(Context context)
    {
        Log.i("BusinessAlarmManager", "refresh alarm");
        long currentTimeMillis = System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.calvilor.launcher.independent.alarm.strategy");
        // BusinessManager.handleStrategy uses the same action, request code 1 and extra_time key,
        // so setting an equal pending intent from either place replaces the alarm the other one
        // left pending.
        intent.putExtra("extra_time", currentTimeMillis);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, 0x10000000);
        // The trigger is the current elapsed time, so the alarm is due immediately.
        alarmManager.set(3, SystemClock.elapsedRealtime(), pendingIntent);
    }

    public void setRecommendAppAlarm(Context context, long delay)
    {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.calvilor.launcher.independent.alarm.business");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0x10000000);
        // delay is in milliseconds on the elapsed clock; for example, 3600000 fires about one hour
        // after the call.
        alarmManager.set(3, SystemClock.elapsedRealtime() + delay, pendingIntent);
        Log.i("BusinessAlarmManager", "set alarm setRecommendAppAlarm " + delay);
    }
}
