package com.calvilor.launcher.app;

/** Listener to notify AppView when data of AppsView has change. */
public interface ThemeChangeReceiver$AppListViewDataChangeListener {
    /**
     * Called after a theme change, following home view listeners.
     */
    public void onAppListViewDataChange();
}
