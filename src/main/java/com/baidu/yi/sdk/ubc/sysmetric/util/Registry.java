/*
 * A process-wide key/value store over the private SharedPreferences file "fp", holding collection
 * state under the short KEY_* names. getInstance builds one instance lazily from the first
 * non-null context and returns null for a null context. When a key is absent, the typed getters
 * return false, 0 or "". Each setter writes one key and commits it synchronously.
 */
package com.baidu.yi.sdk.ubc.sysmetric.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.Serializable;

/**
 * 收集信息注册表
 */
public class Registry implements Serializable {
    private static final String logTag = Registry.class.getSimpleName();

    public static final String KEY_ACCOUNTS_CHECK = "ac";
    public static final String KEY_APP_LIST_CHECK_TIME = "alct";
    public static final String KEY_HARDWARE_CHECK = "hc";
    public static final String KEY_HISTORY_ACCOUNTS = "ha";
    public static final String KEY_HISTROY_APP_LIST = "hal";
    public static final String KEY_LAST_MOBILE_TRAFFIC = "lmt";
    public static final String KEY_LAST_WIFI_TRAFFIC = "lwt";
    public static final String KEY_LOCATION_COLLECT_TIME = "lct";
    public static final String KEY_MONTH_MOBILE_TRAFFIC = "mmt";
    public static final String KEY_MONTH_WIFI_TRAFFIC = "mwt";
    public static final String KEY_TRAFFIC_COLLECT_TIME = "tct";
    public static final String KEY_TRAFFIC_UPDATE_TIME = "tut";

    /**
     * This is null only if the constructor received a null context, which getInstance never
     * passes. In that case the getters return their defaults and the setters only log.
     */
    private SharedPreferences prefs;
    private static Registry instance = null;

    private Registry(Context context) {
        if (context == null) {
            Logger.e(logTag, "context is null");
        } else {
            prefs = context.getSharedPreferences("fp", Context.MODE_PRIVATE);
        }
    }

    /**
     * The context is used only on the first call; later calls return the same instance whatever
     * context they pass. The method is synchronized so that two concurrent first calls cannot
     * create two instances.
     */
    public static synchronized Registry getInstance(Context context) {
        Registry result = null;
        if (context != null) {
            if (null == instance) {
                instance = new Registry(context);
            }
            result = instance;
        } else {
            Logger.e(logTag, "context is null");
        }
        return result;
    }

    public boolean containsKey(String key) {
        // Lets callers tell a stored false, 0 or "" apart from a missing key, since the getters
        // return those same values for absent keys.
        return prefs.contains(key);
    }

    public boolean getBoolValue(String key) {
        boolean result = false;
        if (prefs != null) {
            result = prefs.getBoolean(key, false);
        } else {
            Logger.w(logTag, "mPref is null");
        }
        return result;
    }

    public int getIntValue(String key) {
        int result = 0;
        if (prefs != null) {
            result = prefs.getInt(key, 0);
        } else {
            Logger.w(logTag, "mPref is null");
        }
        return result;
    }

    public long getLongValue(String key) {
        long result = 0;
        if (prefs != null) {
            result = prefs.getLong(key, 0);
        } else {
            Logger.w(logTag, "mPref is null");
        }
        return result;
    }

    public String getStringValue(String key) {
        // Returns "" rather than null for a missing key, so callers can use the result without a
        // null check. Configuration.getString returns null instead.
        String result = "";
        if (prefs != null) {
            result = prefs.getString(key, "");
        } else {
            Logger.w(logTag, "mPref is null");
        }
        return result;
    }

    public void setBoolValue(String key, boolean value) {
        if (prefs != null) {
            // commit writes to disk synchronously on the calling thread, and its boolean result is
            // ignored. The other setters work the same way.
            prefs.edit().putBoolean(key, value).commit();
        } else {
            Logger.w(logTag, "mPref is null");
        }
    }

    public void setIntValue(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).commit();
        } else {
            Logger.w(logTag, "mPref is null");
        }
    }

    public void setLongValue(String key, long value) {
        if (prefs != null) {
            prefs.edit().putLong(key, value).commit();
        } else {
            Logger.w(logTag, "mPref is null");
        }
    }

    public void setStringValue(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        } else {
            Logger.w(logTag, "mPref is null");
        }
    }
}
