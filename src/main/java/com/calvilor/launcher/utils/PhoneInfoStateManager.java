package com.calvilor.launcher.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.baidu.android.bba.common.util.CommonParam;
import com.calvilor.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * What the launcher reports about the phone (device, system, network, identity) and about its own
 * build (version, channel). A value the system does not give is null.
 */
public class PhoneInfoStateManager {

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getPhoneDeviceModel() {
        return Build.MODEL;
    }

    public String getDevicever() {
        return Build.DISPLAY;
    }

    public String getSysterVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Null when the app may not read the device id (READ_PHONE_STATE, or any app from Android 10).
     */
    public String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    /**
     * Null when the app may not read the number.
     */
    public String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Screen size in pixels, width first, e.g. "720x1280".
     */
    public String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * Total memory in MB, e.g. "2048".
     */
    public String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return String.valueOf(mi.totalMem >> 20);
    }

    /**
     * {latitude, longitude} of the newest fix the location providers last had, or {0, 0}.
     */
    public double[] getLocation(Context context) {
        double[] result = new double[2];
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return result;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location fix;
            try {
                fix = lm.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                fix = null;
            }
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        if (best != null) {
            result[0] = best.getLatitude();
            result[1] = best.getLongitude();
        }
        return result;
    }

    public static boolean isNetworkConnectivity(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The channel this build is published through: the text of res/raw/channel, or
     * R.string.default_channel_number when that is empty.
     */
    public static String getChannelID(Context context) {
        String channel = readRaw(context, R.raw.channel);
        return channel.length() > 0 ? channel : context.getString(R.string.default_channel_number);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * The build number shown on the about page: the text of res/raw/buildversion.
     */
    public static String getBuildVersion(Context context) {
        return readRaw(context, R.raw.buildversion);
    }

    public static String getCUID(Context context) {
        return CommonParam.getCUID(context);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The trimmed UTF-8 text of a raw resource.
     */
    private static String readRaw(Context context, int id) {
        InputStream in = context.getResources().openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            LogEx.e("PhoneInfoStateManager", "read raw resource failed: " + e);
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }
}
