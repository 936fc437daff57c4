/*
 * Applies a package event to the manager's allApps and then reports the results to the app-change
 * listeners. The action picks the step: 0 calls addPackage for each package, 1 and 4 call
 * removePackage for each, and 2 loads the saved apps and calls updatePackage for each. Action 3
 * passes all packages to addAppAndInit, but only once apps are loaded. allApps collects the
 * results in its added, removed and modified lists, which this task takes and replaces with fresh
 * lists before notifying. Afterwards the quick launcher's recently installed list is recycled and
 * reloaded.
 */
package com.calvilor.launcher.data;

import android.util.Log;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.widget.baidu.quicklauncher.QuickLauncherMananger;

import java.util.ArrayList;

final class PackageChangeTask implements Runnable {
    /**
     * Not final, because run rewrites it to 5 or 6 and the later notifications carry the adjusted
     * value.
     */
    int action;
    String[] packages;
    final AppsDataManager manager;

    public PackageChangeTask(AppsDataManager manager, int action, String[] packages) {
        this.manager = manager;
        this.action = action;
        this.packages = packages;
    }

    @Override
    public final void run() {
        String[] packages = this.packages;
        // A null array throws here before any step runs; an empty one skips the step, but the
        // lists are still checked.
        int length = packages.length;
        switch(this.action) {
            case 0: {
                for(int i = 0; i < length; ++i) {
                    this.manager.allApps.addPackage(AppsDataManager.context, packages[i]);
                }
                break;
            }
            case 1: 
            case 4: {
                for(int i = 0; i < length; ++i) {
                    this.manager.allApps.removePackage(packages[i]);
                }
                break;
            }
            case 2: {
                ArrayList savedApps = new ArrayList();
                // The saved apps are loaded once per run and shared by every package of this
                // event.
                this.manager.loadSavedApp(savedApps);
                for(int i = 0; i < length; ++i) {
                    this.manager.allApps.updatePackage(AppsDataManager.context, packages[i], savedApps);
                }
                break;
            }
            case 3: {
                // When apps aren't loaded yet, the packages are skipped, but any pending lists are
                // still drained below.
                if(this.manager.isAppLoaded()) {
                    this.manager.allApps.addAppAndInit(AppsDataManager.context, packages);
                }
                break;
            }
            default:
                break;
        }
        // The added, removed and modified lists are checked in that order. Each non-empty one is
        // dispatched, and all three are reset.
        ArrayList changed = null;
        if(this.manager.allApps.added.size() > 0) {
            changed = this.manager.allApps.added;
            // Only a plain add resets the new apps' status to 3 and click count to 0; other
            // actions leave those fields as allApps set them.
            if(this.action == 0) {
                for(Object app: changed) {
                    ((ListAppInfo)app).status = 3;
                    ((ListAppInfo)app).clickCount = 0L;
                }
            }
            // A fresh list goes in before notifying, so listeners keep the old list and later
            // additions don't land in it.
            this.manager.allApps.added = new ArrayList();
            if(this.action == 2) {
                // An update that yielded added apps is reported as action 5.
                this.action = 5;
            }
            AppsDataManager.notifyAppChanged(this.manager, changed, this.action);
            changed = null;
        }
        if(this.manager.allApps.removed.size() > 0) {
            changed = this.manager.allApps.removed;
            this.manager.allApps.removed = new ArrayList();
            for(Object app: changed) {
                // Each removed app's icon is dropped from the icon cache by its component.
                this.manager.iconCache.remove(((ListAppInfo)app).intent.getComponent());
            }
            // An update that produced removed apps is reported as action 6, even when it also
            // produced added apps.
            if(this.action == 2 || this.action == 5) {
                this.action = 6;
            }
            AppsDataManager.notifyAppChanged(this.manager, changed, this.action);
            changed = null;
        }
        if(this.manager.allApps.modified.size() > 0) {
            changed = this.manager.allApps.modified;
            this.manager.allApps.modified = new ArrayList();
        }
        // Nothing is dispatched when all three lists were empty. Only an update fills the modified
        // list, so it is reported as an update, whatever action the lists above set.
        if(changed != null) {
            AppsDataManager.notifyAppChanged(this.manager, changed, AppsDataManager.AppChangeListener.TYPE_UPDATE);
        }
        Log.e("####", "==================================");
        QuickLauncherMananger quickLauncherManager = QuickLauncherMananger.getInstance(AppsDataManager.context);
        // The recent-install list is rebuilt on every run, even when no list changed.
        quickLauncherManager.recycleRecntInstallList();
        quickLauncherManager.loadRecentlyInstalledList();
    }
}
