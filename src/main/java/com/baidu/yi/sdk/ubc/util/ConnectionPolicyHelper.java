/*
 * Decides whether data may be sent, given the current network and a stored mobile traffic budget,
 * and records the bytes that were sent. connectionType re-reads Wi-Fi and mobile status from
 * ConnectivityManager on every call. grantDataTransfer and updateDataUsage build on connectionType
 * and read or update counters in the Configuration singleton. getInstance creates one instance
 * from the first context it receives.
 */
package com.baidu.yi.sdk.ubc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionPolicyHelper {
    /**
     * updateConnectionState never assigns this value; when both networks are connected it reports
     * Wi-Fi only.
     */
    public final static int CONNECTION_TYPE_CELLULAR_AND_WIFI = 3;
    public final static int CONNECTION_TYPE_CELLULAR_ONLY = 2;
    public final static int CONNECTION_TYPE_NONE = 0;
    public final static int CONNECTION_TYPE_WIFI_ONLY = 1;

    private static ConnectionPolicyHelper instance;
    private final static String logTag = ConnectionPolicyHelper.class.getSimpleName();
    /**
     * Holds the result of the last updateConnectionState call; connectionType refreshes it before
     * reading it.
     */
    private int connectionState;
    private Configuration configuration;
    private Context context;

    private ConnectionPolicyHelper(Context context) {
        Logger.d(logTag, "ConnectionPolicy created");
        this.context = context;
        configuration = Configuration.getInstance(context);
        updateConnectionState();
    }

    private void updateConnectionState() {
        NetworkInfo info;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo WifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnected = false;
        boolean cellularConnected = false;

        if (WifiNetInfo != null) {
            isWifiConnected = WifiNetInfo.isConnected();
        }
        if (info != null) {
            cellularConnected = info.isConnected();
        }
        connectionState = CONNECTION_TYPE_NONE;
        // Wi-Fi is checked first, so a device connected to both networks is reported as Wi-Fi
        // only.
        if (isWifiConnected) {
            Logger.d(logTag, "wifi only");
            connectionState = CONNECTION_TYPE_WIFI_ONLY;
        } else if (cellularConnected) {
            Logger.d(logTag, "cellular only");
            connectionState = CONNECTION_TYPE_CELLULAR_ONLY;
        } else {
            Logger.d(logTag, "no data connection");
            connectionState = CONNECTION_TYPE_NONE;
        }
    }

    /**
     * The first call needs a non-null context, because the constructor uses it to query
     * connectivity. Later calls ignore the argument.
     */
    public synchronized static ConnectionPolicyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionPolicyHelper(context);
        }
        return instance;
    }

    public int connectionType() {
        // Locking the singleton keeps the refresh and the read of connectionState together when
        // several threads call at once.
        synchronized (instance) {
            updateConnectionState();
            switch (connectionState) {
            case CONNECTION_TYPE_NONE:
                Logger.d(logTag, "Connection Type: CONNECTION_TYPE_NONE");
                break;
            case CONNECTION_TYPE_WIFI_ONLY:
                Logger.d(logTag, "Connection Type: CONNECTION_TYPE_WIFI_ONLY");
                break;
            case CONNECTION_TYPE_CELLULAR_ONLY:
                Logger.d(logTag, "Connection Type: CONNECTION_TYPE_CELLULAR_ONLY");
                break;
            default:
                Logger.d(logTag, "Connection Type: unknown " + connectionState);
                break;
            }
            return connectionState;
        }
    }

    /**
     * Queries the active network directly and leaves connectionState untouched. Returns null for a
     * null context, a missing service or no active network.
     */
    public NetworkInfo getCurrentNetworkInfo(Context ctx) {
        if (ctx == null) {
            return null;
        }

        ConnectivityManager connec = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec == null) {
            return null;
        }

        NetworkInfo info = connec.getActiveNetworkInfo();
        return info;
    }

    public boolean grantDataTransfer(int bytes, boolean force) {

        // wifi无限制
        if (CONNECTION_TYPE_WIFI_ONLY == connectionType()) {
            return true;
        }

        if (force) {
            return true; // 强制数据传输
        }

        // With no stored values both counters read as 0, so only a transfer of 0 bytes or fewer is
        // granted. This budget check also applies when there is no connection at all. Example:
        // with mfu 1000 and mft 2000, a 1000-byte transfer is granted but a 1001-byte transfer is
        // not.
        int mfu = configuration.getInt(Configuration.KEY_MOBILE_FLOW_USED);
        int mft = configuration.getInt(Configuration.KEY_MOBILE_FLOW_THERSHOLD);
        if (mfu + bytes <= mft) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 更新网络流量使用情况
     */
    public void updateDataUsage(int bytes) {
        // Any state other than Wi-Fi, including no connection, counts against mobile usage.
        // connectionType is queried again here, so the network may differ from the one
        // grantDataTransfer saw.
        if (CONNECTION_TYPE_WIFI_ONLY == connectionType()) {
            int wfu = configuration.getInt(Configuration.KEY_WIFI_FLOW_USED);
            wfu += bytes;
            configuration.setInt(Configuration.KEY_WIFI_FLOW_USED, wfu);
            Logger.d(logTag, "net throughput for wifi network type is " + wfu + " bytes");
        } else {
            int mfu = configuration.getInt(Configuration.KEY_MOBILE_FLOW_USED);
            mfu += bytes;
            configuration.setInt(Configuration.KEY_MOBILE_FLOW_USED, mfu);
            Logger.d(logTag, "net throughput for mobile network type is " + mfu + " bytes");
        }
    }
}
