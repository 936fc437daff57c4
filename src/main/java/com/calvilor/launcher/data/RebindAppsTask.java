/*
 * When run, reloads the apps through the manager's shared instance; it holds no state of its own.
 */
package com.calvilor.launcher.data;

final class RebindAppsTask implements Runnable {
    RebindAppsTask() {
    }

    @Override
    public final void run() {
        AppsDataManager.instance.loadApps();
    }
}
