/*
 * Backs a switch cell for the global auto-sync flag held by ContentResolver, reporting 1 when it
 * is on and 0 when it is off. The sync status broadcast only triggers a reread: the state itself
 * always comes from getMasterSyncAutomatically, and a toggle writes the requested value straight
 * through setMasterSyncAutomatically.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

public class SyncStateTracker extends StateTracker {
    public SyncStateTracker() {
        registerBroadcastAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
    }

    @Override
    public int getActualState(Context context) {
        return ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return on ? R.drawable.switch_sync_on : R.drawable.switch_sync_off;
    }

    @Override
    public int getTitleStringId() {
        return R.string.sync;
    }

    @Override
    public void onActualStateChange(Context context, Intent unused) {
        setCurrentState(context, getActualState(context));
    }

    @Override
    protected void requestStateChange(Context context, boolean desiredState) {
        if (desiredState) {
            ContentResolver.setMasterSyncAutomatically(true);
        } else {
            ContentResolver.setMasterSyncAutomatically(false);
        }
    }
}
