/*
 * Backs a switch cell for Wi-Fi. WifiManager states are converted by mapWifiState both when polled
 * and when carried by a WIFI_STATE_CHANGED broadcast. A toggle is handed to WifiToggleTask, so the
 * WifiManager call runs off the main thread.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

public class WifiStateTracker extends StateTracker {
    public WifiStateTracker() {
        registerBroadcastAction("android.net.wifi.WIFI_STATE_CHANGED");
    }

    /**
     * WifiManager's disabling, disabled, enabling and enabled (0 to 3) become 3, 0, 2 and 1.
     * Anything else, such as unknown (4) or -1, becomes 4.
     */
    private static int mapWifiState(int wifiState) {
        switch (wifiState) {
            case 0:
                return 3;
            case 1:
                return 0;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 4;
        }
    }

    @Override
    public int getActualState(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null ? mapWifiState(wifiManager.getWifiState()) : 4;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return on ? R.drawable.switch_wifi_on : R.drawable.switch_wifi_off;
    }

    @Override
    public int getTitleStringId() {
        return R.string.wifi;
    }

    @Override
    public void onActualStateChange(Context context, Intent intent) {
        if (intent != null && "android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            // A missing extra gives -1, which maps to 4 just like an unknown state.
            int wifiState = intent.getIntExtra("wifi_state", -1);
            setCurrentState(context, mapWifiState(wifiState));
        }
    }

    @Override
    protected void requestStateChange(Context context, boolean desiredState) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // Returns at once; the switch itself and its follow-up work happen later inside the
            // task.
            new WifiToggleTask(this, wifiManager, desiredState, context).execute(new Void[0]);
        }
    }
}
