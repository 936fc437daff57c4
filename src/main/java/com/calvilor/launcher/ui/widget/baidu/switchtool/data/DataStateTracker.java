package com.calvilor.launcher.ui.widget.baidu.switchtool.data;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

/**
 * Mirrors mobile data; the connectivity broadcast tells of changes made elsewhere.
 */
public class DataStateTracker extends StateTracker {
    public DataStateTracker() {
        registerBroadcastAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    @Override
    public int getActualState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return STATE_UNKNOWN;
        }
        return telephonyManager.isDataEnabled() ? STATE_ENABLED : STATE_DISABLED;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return on ? R.drawable.switch_data_on : R.drawable.switch_data_off;
    }

    @Override
    public int getTitleStringId() {
        return R.string.data;
    }

    @Override
    public void onActualStateChange(Context context, Intent intent) {
        setCurrentState(context, getActualState(context));
    }

    @Override
    protected void requestStateChange(Context context, boolean desiredState) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.setDataEnabled(desiredState);
        }
    }
}
