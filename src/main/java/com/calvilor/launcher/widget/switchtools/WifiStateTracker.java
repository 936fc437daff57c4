/*
 * Switch for wifi: its state comes from WifiManager, either read directly or taken from the
 * wifi-state broadcast, and is mapped to the tracker's state values.
 */
package com.calvilor.launcher.widget.switchtools;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class WifiStateTracker extends StateTracker
{
  public WifiStateTracker()
  {
    registerBroadcastAction("android.net.wifi.WIFI_STATE_CHANGED");
  }

  // Maps a WifiManager wifi state to the tracker's state value.
  private static int mapWifiState(int wifiState)
  {
    // By WifiManager's constants, disabled gives 0, enabled 1, enabling 2 and disabling 3;
    // anything else, such as the -1 used below for a missing extra, gives 4.
    int state;
    switch (wifiState)
    {
    case 0:
      state = 3;
      break;
    case 1:
      state = 0;
      break;
    case 2:
      state = 2;
      break;
    case 3:
      state = 1;
      break;
    default:
      state = 4;
      break;
    }
    return state;
  }

  @Override
  public int getActualState(Context context)
  {
    WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
    // With no WifiManager service the state is 4.
    return wifiManager != null ? mapWifiState(wifiManager.getWifiState()) : 4;
  }

  @Override
  public int getButtonImageId(boolean enabled)
  {
    return enabled ? 2130837595 : 2130837594;
  }

  @Override
  public int getTitleStringId()
  {
    return 2131492930;
  }

  @Override
  public void onActualStateChange(Context context, Intent intent)
  {
    // Other actions and a null intent leave the state unchanged.
    if ((intent == null) || (!"android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())))
      return;
    setCurrentState(context, mapWifiState(intent.getIntExtra("wifi_state", -1)));
  }

  @Override
  protected void requestStateChange(Context context, boolean enabled)
  {
    WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
    if (wifiManager == null)
      return;
    // The change is handed to WifiStateChangeTask; nothing happens when there is no WifiManager.
    new WifiStateChangeTask(this, wifiManager, enabled, context).execute(new Void[0]);
  }
}
