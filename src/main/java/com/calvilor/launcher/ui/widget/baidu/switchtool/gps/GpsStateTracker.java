package com.calvilor.launcher.ui.widget.baidu.switchtool.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

/**
 * Mirrors the GPS location provider.
 */
public class GpsStateTracker extends StateTracker {
    public GpsStateTracker() {
        registerBroadcastAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerObserverUri(Settings.Secure.LOCATION_PROVIDERS_ALLOWED, true);
    }

    @Override
    public int getActualState(Context context) {
        return Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER)
                ? STATE_ENABLED : STATE_DISABLED;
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
        Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER,
                desiredState);
    }
}
