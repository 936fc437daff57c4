package com.calvilor.launcher.ui.widget.baidu.weather.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shared clock of the weather widgets: one receiver for the minute tick and the time, zone and
 * date changes, fanned out to every registered listener.
 */
public class DateManager {

    private static DateManager sInstance = null;
    private Context mContext;
    private ArrayList mListeners = new ArrayList();
    private DateReceiver mReceiver;

    public interface DateChangeListener {
        /**
         * @param ampm the AM/PM marker in 12-hour mode, null in 24-hour mode
         */
        void onTimeChanged(int hour, int minute, String ampm);

        void onDateChanged(Date date);
    }

    class DateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            notifyTime();
            if (!Intent.ACTION_TIME_TICK.equals(action)) {
                notifyDate();
            }
        }
    }

    private DateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DateManager(context);
        }
        return sInstance;
    }

    /** Starts listening; a second call while listening does nothing. */
    public void init() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new DateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void release() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mListeners.clear();
        sInstance = null;
    }

    /** The listener gets the current time and date at once. */
    public void addListener(DateChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        Calendar calendar = Calendar.getInstance();
        listener.onTimeChanged(getHour(calendar), calendar.get(Calendar.MINUTE), getAmPm(calendar));
        listener.onDateChanged(calendar.getTime());
    }

    public void removeListener(DateChangeListener listener) {
        mListeners.remove(listener);
    }

    private int getHour(Calendar calendar) {
        if (DateFormat.is24HourFormat(mContext)) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        int hour = calendar.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    private String getAmPm(Calendar calendar) {
        if (DateFormat.is24HourFormat(mContext)) {
            return null;
        }
        return new DateFormatSymbols().getAmPmStrings()[calendar.get(Calendar.AM_PM)];
    }

    void notifyTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = getHour(calendar);
        int minute = calendar.get(Calendar.MINUTE);
        String ampm = getAmPm(calendar);
        for (Object listener : new ArrayList(mListeners)) {
            ((DateChangeListener) listener).onTimeChanged(hour, minute, ampm);
        }
    }

    void notifyDate() {
        Date date = new Date();
        for (Object listener : new ArrayList(mListeners)) {
            ((DateChangeListener) listener).onDateChanged(date);
        }
    }
}
