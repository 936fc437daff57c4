/*
 * Switches Wi-Fi on or off in doInBackground, off the main thread. Then, in onPostExecute back on
 * the main thread, it runs follow-up work only for an enable request: it reports the event through
 * UBC and asks OperationGetBestItemManager to download list 28. A disable request ends once
 * setWifiEnabled returns.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;
import com.calvilor.launcher.ubc.UBC;

final class WifiToggleTask extends AsyncTask<Void, Void, Void> {
    final boolean enable;
    final Context context;
    final WifiManager wifiManager;
    final WifiStateTracker wifiStateTracker;

    WifiToggleTask(WifiStateTracker wifiStateTracker, WifiManager wifiManager, boolean enable, Context context) {
        this.wifiStateTracker = wifiStateTracker;
        this.wifiManager = wifiManager;
        this.enable = enable;
        this.context = context;
    }

    @Override
    protected final Void doInBackground(Void... unused) {
        this.wifiManager.setWifiEnabled(this.enable);
        return null;
    }

    @Override
    protected final void onPostExecute(Void unused) {
        if (this.enable) {
            UBC.reportWifiEnable(this.context);
            OperationGetBestItemManager.getInstance(this.context).downloadList(28);
        }
    }
}
