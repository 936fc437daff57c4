package com.calvilor.launcher.ui.homeview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;

import java.util.Iterator;

/**
 * Counts a launch from the dock for the app the intent names, and saves the count.
 */
final class ClickCountUpdater implements Runnable {
    final DockBar bar;
    final Context context;
    final Intent intent;

    ClickCountUpdater(DockBar bar, Context context, Intent intent) {
        this.bar = bar;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        ComponentName component = intent.getComponent();
        AppsDataManager manager = AppsDataManager.getInstance(context);
        Iterator iterator = manager.getAllApps().iterator();
        while (iterator.hasNext()) {
            ListAppInfo app = (ListAppInfo) iterator.next();
            if (component.equals(app.componentName)) {
                app.clickCount = app.clickCount + 1L;
                // A newly installed app (status 3) counts as opened after its first launch.
                if (app.status == 3) {
                    app.status = 4;
                }
                manager.updateItemInDatabase(app);
            }
        }
    }
}
