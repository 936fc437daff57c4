/*
 * Switch for the global auto-sync setting: it reads and writes ContentResolver's master sync flag
 * and reads it again whenever the sync status broadcast arrives.
 */
package com.calvilor.launcher.widget.switchtools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

public class SyncStateTracker extends StateTracker
{
  public SyncStateTracker()
  {
    registerBroadcastAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
  }

  @Override
  public int getActualState(Context context)
  {
    // 1 means auto-sync is on, 0 means off.
    return ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
  }

  @Override
  public int getButtonImageId(boolean enabled)
  {
    return enabled ? 2130837593 : 2130837592;
  }

  @Override
  public int getTitleStringId()
  {
    return 2131492938;
  }

  @Override
  public void onActualStateChange(Context context, Intent intent)
  {
    // The intent is ignored; the state is always read again.
    setCurrentState(context, getActualState(context));
  }

  @Override
  protected void requestStateChange(Context context, boolean enabled)
  {
    if (enabled)
      ContentResolver.setMasterSyncAutomatically(true);
    else
      ContentResolver.setMasterSyncAutomatically(false);
  }
}
