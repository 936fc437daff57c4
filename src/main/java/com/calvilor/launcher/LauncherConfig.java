/*
 * Holds the launcher's timing constants in milliseconds, each using 15 minutes when DEBUG_ENABLE
 * is true and a longer value otherwise, plus fixed server addresses.
 */
package com.calvilor.launcher;

public class LauncherConfig {
    public static final boolean DEBUG_ENABLE = false;
    static long sixMinuteInterval = 6 * 60 * 1000; 	
    /**
     * With DEBUG_ENABLE false this is 360,000 ms × 60 = 21,600,000 ms, or six hours; unlike its
     * neighbours it is not final.
     */
    public static long DEFAULT_BUSINESS_SYNC_INTERVAL = DEBUG_ENABLE ? 15 * 60 * 1000 : sixMinuteInterval * 60;

    public static final long REQUEST_TIME_BUFFER = DEBUG_ENABLE ? 15 * 60 * 1000 : 6 * 60 * 60 * 1000; // 更新buffer时间

    /**
     * 604,800,000 ms, one week, still fits in int arithmetic.
     */
    public static final long UPDATE_USER_INFO_INTERVAL = DEBUG_ENABLE ? 15 * 60 * 1000 : 7 * 24 * 3600 * 1000; // 更新用户信息间隔时间。

    public static final String SERVER_URL = "https://cloud.os.example/launcher/mb/";
    
    public static final String UPDATE_SERVER_URL = "http://cloud.os.example/cloud/launcher/upgrade";

    public static final String UBS_SERVER_URL = "http://os.example/LauncherOpsApi/appreport/collect_data";

    public static final String OPERATION_SERVER_HOST = "http://os.example";
}
