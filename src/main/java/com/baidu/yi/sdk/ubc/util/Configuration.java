/*
 * A process-wide settings store over the private SharedPreferences file "u". It holds upload
 * times, traffic counters and thresholds under the KEY_* names, and it also looks up the server
 * address and port. getInstance lazily creates one instance from the application context of the
 * first non-null context it receives. Getters return 0 or null for absent keys, and each setter
 * commits synchronously.
 */
package com.baidu.yi.sdk.ubc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemProperties;

import com.calvilor.launcher.R;

/**
 * 保存用户偏好信息的配置文件
 */
public class Configuration {
    private static final String logTag = Configuration.class.getSimpleName();
    /**
     * This key uses the same string "lct" as Registry.KEY_LOCATION_COLLECT_TIME. The two classes
     * use different preference files, so the stored values do not collide.
     */
    public static final String KEY_LAST_CHECK_IN_TIME = "lct";
    public static final String KEY_LAST_UPLOAD_FAILED_TIME = "luft";
    public static final String KEY_LAST_UPLOAD_TIME = "lut";
    public static final String KEY_MOBILE_FLOW_THERSHOLD = "mft";
    public static final String KEY_MOBILE_FLOW_USED = "mfu";
    public static final String KEY_PROFILE_VERSION = "pv";
    public static final String KEY_SDK_MONTH_MOBILE_TRAFFIC = "smmt";
    public static final String KEY_SDK_MONTH_WIFI_TRAFFIC = "smwt";
    public static final String KEY_SDK_TRAFFIC_COLLECT_TIME = "stct";
    public static final String KEY_SDK_TRAFFIC_UPDATE_TIME = "stut";
    public static final String KEY_WIFI_FLOW_THERSHOLD = "wft";
    public static final String KEY_WIFI_FLOW_USED = "wfu";
    private Context appContext = null;
    private SharedPreferences prefs = null;
    private static Object lock = new Object();
    private static Configuration instance = null;

    private Configuration(Context context) {
        // Holding the application context rather than the caller's context lets the singleton
        // outlive any activity that is passed in.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("u", Context.MODE_PRIVATE);

    }

    public static Configuration getInstance(Context context) {
        Configuration u = null;
        if (context == null) {
            Logger.d(logTag, "parameter is null");
        } else {
            // The check and the creation happen under lock, so concurrent first calls build only
            // one instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new Configuration(context);
                }
            }
            u = instance;
        }
        return u;
    }

    /**
     * @attention 根据key获取Int对应的值
     * @param key
     * @return
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * @attention 根据key获取Long对应的值
     * @param key
     * @return
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * @attention 获取服务器端口
     */
    public int getServerPort() {
        // A system property overrides the default port 443. A non-numeric property value makes
        // parseInt throw NumberFormatException.
        int result = Integer.parseInt(SystemProperties.get("com.baidu.yi.sdk.ubc.port", "443"));
        return result;
    }

    /**
     * @attention 获取服务器地址
     */
    public String getServerUrl() {
        // Falls back to the ubc_server_url string resource when the system property is unset.
        String result = SystemProperties.get("com.baidu.yi.sdk.ubc.url",
                appContext.getString(R.string.ubc_server_url));
        return result;
    }

    public long getStorageMaxsize() {
        // 1024 * 1024 * 5 / 2 = 2621440 bytes, i.e. 2.5 MiB.
        return 1024 * 1024 * 5 / 2;
    }

    /**
     * @attention 根据key获取String对应的值
     * @param key
     * @return
     */
    public String getString(String key) {
        // Returns null for an absent key, unlike Registry.getStringValue, which returns "".
        return prefs.getString(key, null);
    }

    /**
     * @attention 根据key设置int对应的值
     * @param key
     */
    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * @attention 根据key设置long对应的值
     * @param key
     */
    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * @attention 根据key设置String对应的值
     * @param key
     */
    public void setString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

}
