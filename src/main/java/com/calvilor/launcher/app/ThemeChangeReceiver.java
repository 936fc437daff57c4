/*
 * Singleton broadcast receiver that reacts to the theme-changed action. It resets cached icons,
 * reloads app labels, sets the new-theme flag, then notifies home view listeners and then app list
 * listeners, and finally rebuilds the recently installed list. Views join and leave through two
 * listener lists, which stay filled until clearAllListeners empties them.
 */
package com.calvilor.launcher.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.ui.widget.baidu.quicklauncher.QuickLauncherMananger;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

public class ThemeChangeReceiver extends BroadcastReceiver {
    /**
     * Every getInstance call overwrites this, so it holds the context of the most recent caller.
     * onReceive uses it for the label reload.
     */
    private static Context appContext;
    private static ThemeChangeReceiver instance = null;
    private ArrayList appListViewListeners;
    private ArrayList homeViewListeners = new ArrayList();

    private ThemeChangeReceiver() {
        this.appListViewListeners = new ArrayList<ThemeChangeReceiver.AppListViewDataChangeListener>();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ThemeChangeReceiver getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new ThemeChangeReceiver();
        }
        return instance;
    }

    public void clearAllListeners() {
        this.homeViewListeners.clear();
        this.appListViewListeners.clear();
    }

    /**
     * Home view listeners are always notified before app list listeners. A listener must not
     * register or unregister during this loop, because the ArrayList iterators would then throw
     * ConcurrentModificationException.
     */
    public void notifyChange() {
        Iterator iterator;
        iterator = this.homeViewListeners.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            ThemeChangeReceiver.HomeViewDataChangeListener listener = (ThemeChangeReceiver.HomeViewDataChangeListener) iterator
                    .next();
            listener.onHomeViewDataChanged();
        }
        iterator = this.appListViewListeners.iterator();
        while (iterator.hasNext()) {
            ThemeChangeReceiver.AppListViewDataChangeListener changeListener = (ThemeChangeReceiver.AppListViewDataChangeListener) iterator
                    .next();
            changeListener.onAppListViewDataChange();
        }
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if ("com.calvilor.launcher.theme.changed".equals(action)) {
            // Icons and labels are refreshed, and the flag is set, before listeners are notified,
            // so listeners see the new theme data.
            Utilities.resetCachedIcons(context);
            AppsDataManager.getInstance(appContext).reloadAppsLabel();
            LauncherApplication.bLoadNewTheme = true;
            notifyChange();
            QuickLauncherMananger manager = QuickLauncherMananger.getInstance(context);
            // The recently installed list is recycled before it is reloaded, so it is rebuilt from
            // scratch.
            manager.recycleRecntInstallList();
            manager.loadRecentlyInstalledList();
        }
    }

    public void registerAppListViewDataChangeListener(ThemeChangeReceiver.AppListViewDataChangeListener listener) {
        // contains() compares with equals, so registering the same listener twice keeps a single
        // entry. Unregistering a listener that is not present does nothing.
        if (!this.appListViewListeners.contains(listener)) {
            this.appListViewListeners.add(listener);
        }
    }

    public void registerHomeViewDataChangeListener(ThemeChangeReceiver.HomeViewDataChangeListener listener) {
        if (!this.homeViewListeners.contains(listener)) {
            this.homeViewListeners.add(listener);
        }
    }

    public void unregisterAppListViewDataChangeListener(ThemeChangeReceiver.AppListViewDataChangeListener listener) {
        this.appListViewListeners.remove(listener);
    }

    public void unregisterHomeViewDataChangeListener(ThemeChangeReceiver.HomeViewDataChangeListener listener) {
        this.homeViewListeners.remove(listener);
    }

    /** Listener to notify AppView when data of AppsView has change. */
    public interface AppListViewDataChangeListener {
        public void onAppListViewDataChange();
    }

    /** Listener to notify HomeView when data of HomeView has change. */
    public interface HomeViewDataChangeListener {
        public void onHomeViewDataChanged();
    }
}
