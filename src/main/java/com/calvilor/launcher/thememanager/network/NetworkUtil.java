/*
 * Static helpers that query the Android connectivity and telephony services. They report whether a
 * network is connected and whether it is a mobile connection, give a text label for the cellular
 * network type, and return the fixed server base URL that Request builds on.
 */
package com.calvilor.launcher.thememanager.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    /**
     * Returns null when the connectivity service is unavailable or there is no active network.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }

        return networkInfo;
    }

    /**
     * Maps only the listed TelephonyManager codes to labels; NETWORK_TYPE_UNKNOWN and any other
     * code, such as NETWORK_TYPE_LTE, leave "UNKNOWN".
     */
    public static String getNetworkType(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkType = "UNKNOWN";
        switch ( tm.getNetworkType() ){
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkType="CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkType="EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkType="EVDO 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkType="EVDO A";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkType="GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkType="HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkType="HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkType="HSUPA";
                break;  
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkType = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType="UMTS";
                break;
            default:
                break;
   
        }
        return networkType;
    }

    /**
     * Base for every Request built with the default constructor; getURL appends the path directly,
     * while getUrl adds a slash between them.
     */
    public static String getServerUrl() {
        return "http://127.0.0.1:18083/theme";
    }

    /**
     * True only when the active network is connected and of TYPE_MOBILE; Wi-Fi or no network gives
     * false.
     */
    public static boolean isMobileConnected(Context c) {
        if (isNetworkAvailable(c)) {
            ConnectivityManager connectivity = (ConnectivityManager) c
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                return connectivity.getActiveNetworkInfo().isConnected();
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // A missing active network counts as unavailable instead of throwing.
        return networkInfo != null ? networkInfo.isConnected() : false;
    }
}
