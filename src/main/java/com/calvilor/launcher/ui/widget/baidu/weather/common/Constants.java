/*
 * Shared constants for the weather widget: package and menu ids, a debug-log flag, numeric result
 * codes, database and preference names, language codes, and update timing.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.common;

public interface Constants {
	static final String PACKAGE_NAME = "com.calvilor.launcher";

	static final int MENU_SMS = 998;
	static final int MENU_SETTING = 999;

	static final boolean LOGD = true;

    // Common Error Type
    public static final int ERROR_SUCCESS = 1000;
    /**
     * Failure codes start at 1110, apart from ERROR_SUCCESS at 1000.
     */
    public static final int ERROR_IP_FILE_NOT_EXIST = 1110;
    public static final int ERROR_IP_NOT_EXIST = 1111;
    public static final int ERROR_CITYLIST_NOT_EXIST = 1112;
    public static final int ERROR_CITY_NOT_EXIST = 1113;
    public static final int ERROR_FORECAST_FILE_NOT_EXIST = 1114;
    public static final int ERROR_FORECAST_DATA_NOT_EXIST = 1115;
    public static final int ERROR_QUERY_FAIL = 1116;
    
    // Data name constants
    static final String DATABASE_NAME = "forecasts.sql";
    //定时更新天气的时间间隔(小时)
    public static final long UPDATE_INTERVAL_HOUR = 24;
    //手工更新天气的时间间隔(小时)
    public static final long MANUAL_UPDATE_INTERVAL_HOUR = 6;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long CACHE_OUT_DATE_INTERVAL = 24*60*60*1000;
    public static final long UPDATE_THROTTLE = 10000;
    public static final long FORECAST_CACHE_THROTTLE = 10000;;
    /**
     * Two-letter language codes for Chinese and English.
     */
    static final String LANG_ZH = "zh";
    static final String LANG_EN = "en";
    static final String CONF_PREF_FILE = "config";
    public static final String AUTO_LOCATION = "auto_location";
}
