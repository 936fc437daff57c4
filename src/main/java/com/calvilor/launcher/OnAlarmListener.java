/*
 * Callback invoked with the Alarm that has fired.
 */
package com.calvilor.launcher;

public interface OnAlarmListener {
    public void onAlarm(Alarm alarm);
}
