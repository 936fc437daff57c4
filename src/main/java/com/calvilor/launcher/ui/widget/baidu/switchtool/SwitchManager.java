/*
 * Keeps one process-wide instance that owns the nine switch trackers and the system hooks that
 * keep them current. start builds a single broadcast receiver and a single content observer from
 * the actions and URIs the trackers ask for, and the receiver hands each matching intent to the
 * trackers that listed its action. A user count lets several bars call start and stop: only the
 * first start registers, and only the stop that brings the count to zero unregisters.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.calvilor.launcher.ui.widget.baidu.switchtool.airplane.AirplaneModeStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.bluetooth.BluetoothStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.data.DataStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.gps.GpsStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.light.LightStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.ringermode.RingerModeStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.screenrotate.ScreenRotationStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.sync.SyncStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.wifi.WifiStateTracker;

import java.util.ArrayList;
import java.util.Iterator;

public class SwitchManager
{
  private static SwitchManager instance = null;
  static SettingsReceiver settingsReceiver;
  private static SwitchSettingsObserver settingsObserver;
  private static boolean started = false;
  // The bars that started the manager and have not stopped it; only the last stop unregisters.
  private static int users = 0;
  /**
   * Static, so the receiver reads it directly; the single constructor call fills it once.
   */
  static ArrayList allTrackers = new ArrayList();
  private Context context;

  private SwitchManager(Context context)
  {
    // Keeps the application context, so the singleton does not hold on to whichever view's context
    // came first; once the instance exists, getInstance ignores the context it is given.
    this.context = context.getApplicationContext();
    allTrackers.add(new WifiStateTracker());
    allTrackers.add(new LightStateTracker());
    allTrackers.add(new DataStateTracker());
    allTrackers.add(new RingerModeStateTracker());
    allTrackers.add(new ScreenRotationStateTracker());
    allTrackers.add(new AirplaneModeStateTracker());
    allTrackers.add(new BluetoothStateTracker());
    allTrackers.add(new GpsStateTracker());
    allTrackers.add(new SyncStateTracker());
  }

  public static SwitchManager getInstance(Context context)
  {
    if (instance == null)
    {
      synchronized (SwitchManager.class)
      {
        if (instance == null)
          instance = new SwitchManager(context);
      }
    }
    return instance;
  }

  public ArrayList getDefaultShortCutSwitch()
  {
    // Returns the shared list itself, so callers iterate the same trackers the receiver dispatches
    // to.
    return allTrackers;
  }

  public void start()
  {
    // Counted before the started check, so every call needs a matching stop; for example, two
    // starts and one stop leave users at 1 and the hooks still registered.
    users++;
    if (started)
      return;
    if (settingsReceiver == null)
    {
      // Assigned before the loop because registerActions registers the static settingsReceiver
      // field, not its own this.
      settingsReceiver = new SettingsReceiver(this, this.context.getApplicationContext());
      Iterator receiverIterator = allTrackers.iterator();
      while (receiverIterator.hasNext())
      {
        StateTracker tracker = (StateTracker)receiverIterator.next();
        if (tracker.getInterestBroadcastAction() != null)
          settingsReceiver.registerActions(tracker.getInterestBroadcastAction());
      }
    }
    if (settingsObserver == null)
    {
      settingsObserver = new SwitchSettingsObserver(this, new Handler(), this.context.getApplicationContext());
      Iterator observerIterator = allTrackers.iterator();
      while (observerIterator.hasNext())
      {
        StateTracker tracker = (StateTracker)observerIterator.next();
        if (tracker.getInterestObserverChangedUri() != null)
          settingsObserver.registerObservers(tracker.getInterestObserverChangedUri());
      }
    }
    started = true;
  }

  public void stop()
  {
    // A stop while the manager is not running returns without decrementing.
    if (!started || --users > 0)
      return;
    this.context.unregisterReceiver(settingsReceiver);
    this.context.getContentResolver().unregisterContentObserver(settingsObserver);
    // Nulling both lets the next start rebuild and register them, since start only creates them
    // when they are null.
    settingsReceiver = null;
    settingsObserver = null;
    started = false;
  }

  // Forwards matching broadcasts to every tracker interested in the action.
  static class SettingsReceiver extends BroadcastReceiver
  {
    final SwitchManager manager;
    private Context mContext;

    SettingsReceiver(SwitchManager manager, Context context)
    {
      this.manager = manager;
      this.mContext = context;
    }

    final void registerActions(ArrayList actions)
    {
      IntentFilter intentFilter = new IntentFilter();
      if (actions != null)
      {
        Iterator iterator = actions.iterator();
        while (iterator.hasNext())
          intentFilter.addAction((String)iterator.next());
      }
      this.mContext.registerReceiver(SwitchManager.settingsReceiver, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      Iterator trackerIterator = SwitchManager.allTrackers.iterator();
      while (trackerIterator.hasNext())
      {
        StateTracker tracker = (StateTracker)trackerIterator.next();
        if (tracker.getInterestBroadcastAction() == null)
          continue;
        Iterator actionIterator = tracker.getInterestBroadcastAction().iterator();
        while (actionIterator.hasNext())
          if (intent.getAction().equals((String)actionIterator.next()))
            tracker.onReceive(context, intent);
      }
    }
  }
}
