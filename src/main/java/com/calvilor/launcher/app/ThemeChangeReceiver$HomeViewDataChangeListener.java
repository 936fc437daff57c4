package com.calvilor.launcher.app;

/** Listener to notify HomeView when data of HomeView has change. */
public interface ThemeChangeReceiver$HomeViewDataChangeListener {
    /**
     * Called after a theme change, before app list listeners.
     */
    public void onHomeViewDataChanged();
}
