/*
 * Watches system and secure settings on behalf of the switch trackers and passes each change on to
 * them. registerObservers subscribes this single observer to the URI of each named setting.
 * onChange then notifies each tracker in SwitchManager.allTrackers that reports a non-null
 * interest URI, whichever setting changed.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import java.util.ArrayList;

final class SwitchSettingsObserver extends ContentObserver {
    final SwitchManager manager;
    private Context context;

    /**
     * The handler passed to ContentObserver decides which thread onChange is delivered on.
     */
    SwitchSettingsObserver(SwitchManager switchmanager, Handler handler, Context context1) {
        super(handler);
        manager = switchmanager;
        context = context1;
    }

    final void registerObservers(ArrayList arraylist) {
        ContentResolver cr = context.getContentResolver();
        // A null list registers nothing, and descendant URIs are not watched because the second
        // argument is false.
        if (arraylist != null) {
            for (StateTracker.ObserverUri observeruri : (ArrayList<StateTracker.ObserverUri>) arraylist){
                if (observeruri.isSecure)
                 cr.registerContentObserver(
                            Settings.Secure.getUriFor(observeruri.name),
                            false, this);
                else
                cr.registerContentObserver(
                        Settings.System.getUriFor(observeruri.name),
                        false, this);
            }
        }
    }

    @Override
    public final void onChange(boolean flag) {
        for (StateTracker stateTracker : (ArrayList<StateTracker>) SwitchManager.allTrackers)
            if (stateTracker.getInterestObserverChangedUri() != null)
                stateTracker.onChange(context, flag);
    }
}
