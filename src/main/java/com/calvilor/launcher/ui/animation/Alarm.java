package com.calvilor.launcher.ui.animation;

import android.os.Handler;
import android.os.SystemClock;

/**
 * One-shot timer on the main thread: setAlarm arms it for the given delay, and the listener is
 * told once the time has passed unless cancelAlarm ran first. Setting it again moves the alarm.
 */
public class Alarm implements Runnable {

    /**
     * Callback that receives the Alarm that has fired.
     */
    public interface OnAlarmListener {
        public void onAlarm(Alarm alarm);
    }

    private final Handler handler = new Handler();
    private OnAlarmListener alarmListener;
    private long alarmTriggerTime;
    private boolean alarmPending = false;

    public void setOnAlarmListener(OnAlarmListener alarmListener) {
        this.alarmListener = alarmListener;
    }

    public void setAlarm(long millisecondsInFuture) {
        handler.removeCallbacks(this);
        alarmTriggerTime = SystemClock.uptimeMillis() + millisecondsInFuture;
        alarmPending = true;
        handler.postDelayed(this, millisecondsInFuture);
    }

    public void cancelAlarm() {
        handler.removeCallbacks(this);
        alarmPending = false;
    }

    public boolean alarmPending() {
        return alarmPending;
    }

    @Override
    public void run() {
        if (!alarmPending) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now < alarmTriggerTime) {
            handler.postDelayed(this, alarmTriggerTime - now);
            return;
        }
        alarmPending = false;
        if (alarmListener != null) {
            alarmListener.onAlarm(this);
        }
    }
}
