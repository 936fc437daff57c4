package com.calvilor.launcher.ui.widget.baidu.switchtool.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Process;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

/**
 * Mirrors location (GPS) on or off; the location mode broadcast tells of changes.
 */
public class GpsStateTracker extends StateTracker {
    public GpsStateTracker() {
        registerBroadcastAction(LocationManager.MODE_CHANGED_ACTION);
    }

    @Override
    public int getActualState(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return STATE_UNKNOWN;
        }
        return locationManager.isLocationEnabled() ? STATE_ENABLED : STATE_DISABLED;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return on ? R.drawable.switch_gps_on : R.drawable.switch_gps_off;
    }

    @Override
    public int getTitleStringId() {
        return R.string.gps;
    }

    @Override
    public void onActualStateChange(Context context, Intent intent) {
        setCurrentState(context, getActualState(context));
    }

    @Override
    protected void requestStateChange(Context context, boolean desiredState) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.setLocationEnabledForUser(desiredState, Process.myUserHandle());
        }
    }
}
