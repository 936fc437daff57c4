/*
 * Date and time helpers for upload scheduling. They format timestamps as day strings, read
 * calendar fields, measure gaps in hours, and test whether the upload cycle has elapsed or a time
 * falls on today. Every method that works with calendar days uses the device's default time zone.
 */
package com.baidu.yi.sdk.ubc.util;

import com.baidu.yi.sdk.ubc.bean.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化工具
 */
public class TimeUtil {
    public final static int ONE_MINUTE = 60000;

    /**
     * @attention 获取给定时间对应的日历字段值
     * @return
     */
    public static int getCalendarField(long time, int field) {
        // Uses the default time zone, so Calendar.HOUR_OF_DAY, for example, gives the local hour.
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);
        int calendarField = ca.get(field);
        return calendarField;
    }

    /**
     * @attention 获取当前系统日期
     * @return
     */
    public static String getCurrentDateString() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(new Date());
    }

    /**
     * @attention 根据给定时间获取对应的日期
     * @return
     */
    public static String getDateString(long time) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

        return fmt.format(new Date(time));
    }

    /**
     * @attention 根据给定时间获取对应的日期
     * @return
     */
    public static String getDateString(long time, Calendar ca) {
        // This overwrites the time in the caller's calendar. The formatter uses the default time
        // zone, not the calendar's, and the pattern has no dashes, unlike the other overload.
        ca.setTimeInMillis(time);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        return fmt.format(ca.getTime());
    }

    /**
     * @attention 给定两个时间,获取两个时间间隔(小时)
     * @param startTime
     *            起始时间
     * @param endTime
     *            结束时间
     * @return
     */
    public static float getHourInterval(long startTime, long endTime) {
        // One hour is 60 * 60000 = 3600000 ms, so a 5400000 ms gap is 1.5 hours. A start later
        // than the end gives a negative value.
        float hours = (endTime - startTime) / (60f * ONE_MINUTE);
        return hours;
    }

    /**
     * @attention 判断是否是上传周期到了
     * @param checkTime
     *            起始时间
     * @return
     */
    public static boolean isNextUploadCycleComing(long checkTime) {
        float hourInterval = getHourInterval(checkTime, System.currentTimeMillis());
        boolean result = true;
        // Returns false only while strictly more than 0 and less than AppConfig.UPLOAD_CYCLE hours
        // have passed. A check time equal to now or in the future counts as due.
        if (hourInterval > 0 && hourInterval < AppConfig.UPLOAD_CYCLE) {
            result = false;
        }
        return result;
    }

    /**
     * @attention 给定时间是否跟当前时间在同一天
     * @param time
     *            给定时间
     * @return true-是 false-否
     */
    public static boolean sameDayWithNow(long time) {
        boolean result = true;
        Date lastLocationCollectTime = new Date(time);
        Date currentTime = new Date();
        // Compares day of month, month and year in the default time zone through the Date getters.
        if (lastLocationCollectTime.getDate() != currentTime.getDate()
                || lastLocationCollectTime.getMonth() != currentTime.getMonth()
                || lastLocationCollectTime.getYear() != currentTime.getYear()) {
            result = false;
        }
        return result;
    }

}
