package com.calvilor.launcher.thememanager.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Watches the SD card (mount, eject, bad removal) for the theme process and tells every attached
 * observer the action of each event.
 */
public class StorageStatusMonitor {
    private static StorageStatusMonitor instance;

    private final ArrayList<SDCardObserver> observers = new ArrayList<SDCardObserver>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyObservers(intent.getAction());
        }
    };
    private boolean registered = false;

    public static synchronized StorageStatusMonitor getInstance() {
        if (instance == null) {
            instance = new StorageStatusMonitor();
        }
        return instance;
    }

    public synchronized void attach(SDCardObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void detach(SDCardObserver observer) {
        observers.remove(observer);
    }

    void notifyObservers(String action) {
        ArrayList<SDCardObserver> copy;
        synchronized (this) {
            copy = new ArrayList<SDCardObserver>(observers);
        }
        for (SDCardObserver observer : copy) {
            observer.onChange(action);
        }
    }

    public void registerMonitor(Context context) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addDataScheme("file");
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregisterMonitor(Context context) {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * Told the intent action of each SD card event.
     */
    public interface SDCardObserver {
        void onChange(String action);
    }
}
