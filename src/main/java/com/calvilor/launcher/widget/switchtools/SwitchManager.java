package com.calvilor.launcher.widget.switchtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

public class SwitchManager
{
  private static SwitchManager instance = null;
  static SettingsReceiver settingsReceiver;
  private static TrackerUriObserver settingsObserver;
  private static boolean started = false;
  /**
   * Static list that the constructor fills in the order below. That order sets the cell order in
   * both bars.
   */
  static ArrayList stateTrackers = new ArrayList();
  private Context context;

  private SwitchManager(Context context)
  {
    // Keeps the application context, so the singleton does not hold the caller's context.
    this.context = context.getApplicationContext();
    stateTrackers.add(new WifiStateTracker());
    stateTrackers.add(new LightStateTracker());
    stateTrackers.add(new DataStateTracker());
    stateTrackers.add(new RingerModeStateTracker());
    stateTrackers.add(new ScreenRotationStateTracker());
    stateTrackers.add(new AirplaneModeStateTracker());
    stateTrackers.add(new BluetoothStateTracker());
    stateTrackers.add(new GpsStateTracker());
    stateTrackers.add(new SyncStateTracker());
  }

  public static SwitchManager getInstance(Context context)
  {
    if (instance == null)
    {
      synchronized (SwitchManager.class)
      {
        // Checked again under the lock. A second construction would append all nine trackers to
        // the static list again.
        if (instance == null)
          instance = new SwitchManager(context);
      }
    }
    return instance;
  }

  public ArrayList getDefaultShortCutSwitch()
  {
    return stateTrackers;
  }

  public void start()
  {
    if (started)
      return;
    // Each listener is created and registered only while its field is null. Repeated start calls
    // therefore do not register them twice.
    if (settingsReceiver == null)
    {
      settingsReceiver = new SettingsReceiver(this, this.context.getApplicationContext());
      Iterator receiverIterator = stateTrackers.iterator();
      while (receiverIterator.hasNext())
      {
        StateTracker tracker = (StateTracker)receiverIterator.next();
        // Trackers with no actions add nothing to the receiver.
        if (tracker.getInterestBroadcastAction() != null)
          settingsReceiver.registerActions(tracker.getInterestBroadcastAction());
      }
    }
    if (settingsObserver == null)
    {
      settingsObserver = new TrackerUriObserver(this, new Handler(), this.context.getApplicationContext());
      Iterator observerIterator = stateTrackers.iterator();
      while (observerIterator.hasNext())
      {
        StateTracker tracker = (StateTracker)observerIterator.next();
        if (tracker.getInterestObserverChangedUri() != null)
          settingsObserver.registerUris(tracker.getInterestObserverChangedUri());
      }
    }
  }

  public void stop()
  {
    if (!started)
      return;
    // Both listeners are unregistered before their fields are cleared, so the next start creates
    // fresh ones.
    this.context.unregisterReceiver(settingsReceiver);
    this.context.getContentResolver().unregisterContentObserver(settingsObserver);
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

    /**
     * Each call registers the shared receiver with a filter holding only these actions. A null
     * list registers an empty filter.
     */
    final void registerActions(ArrayList actions)
    {
      IntentFilter intentFilter = new IntentFilter();
      if (actions != null)
      {
        Iterator iterator = actions.iterator();
        while (iterator.hasNext())
          intentFilter.addAction((String)iterator.next());
      }
      // This registers the static field, so the field must already be assigned, as start does
      // before calling this.
      this.mContext.registerReceiver(SwitchManager.settingsReceiver, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      Iterator trackerIterator = SwitchManager.stateTrackers.iterator();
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
