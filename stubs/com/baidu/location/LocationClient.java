// Stand-in for the outside location SDK (Baidu LBS); no registry serves it.
// A request hands every registered listener what the platform LocationManager last knows: the
// newest last-known fix over the providers, as a BDLocation of type TypeGpsLocation (GPS) or
// TypeNetWorkLocation (any other provider), or TypeCriteriaException (62) when there is none.
// Listeners are called on the main thread, after requestLocation returns, as the SDK does.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /**
     * Does nothing until start() has been called.
     */
    public void requestLocation() {
        if (!started) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = lastKnownLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(false)) {
                if (LocationManager.GPS_PROVIDER.equals(provider) && !option.openGps) {
                    continue;
                }
                Location fix;
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    // Location permission not granted: this provider gives nothing.
                    fix = null;
                }
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        }
        BDLocation result = new BDLocation();
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(best != null ? best.getTime() : System.currentTimeMillis()));
        if (best == null) {
            result.locType = BDLocation.TypeCriteriaException;
            return result;
        }
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        result.radius = best.getAccuracy();
        result.speed = best.getSpeed() * 3.6f;
        if (LocationManager.GPS_PROVIDER.equals(best.getProvider())) {
            result.locType = BDLocation.TypeGpsLocation;
            if (best.getExtras() != null) {
                result.satelliteNumber = best.getExtras().getInt("satellites");
            }
        } else {
            result.locType = BDLocation.TypeNetWorkLocation;
        }
        return result;
    }
}
