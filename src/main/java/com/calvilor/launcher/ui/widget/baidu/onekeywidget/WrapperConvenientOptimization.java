/*
 * Process-wide front end to the app process manager, used for memory sizes, the cleanable app
 * list, locking and cleaning. getInstance creates it once and starts a worker HandlerThread;
 * cleanAllApps, cleanOneApp and getAppslistFromProcessManager post runnables to that thread
 * together with the caller's Handler, and the synchronized methods guard the shared list fields.
 * Memory sizes from the manager are shifted down to MB, with the launcher's own process counted as
 * free. resetSystemCleanDelayed raises the volatile systemCleaning flag and posts a task to the
 * worker for 30 s later.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;

public class WrapperConvenientOptimization
{
  public static final String TAG = "WrapperConvenientOptimization";
  /**
   * Created by the first getInstance call and never replaced.
   */
  private static WrapperConvenientOptimization instance;
  /**
   * Raw CleanableAppInfo list from the process manager; if getCleanableApps throws, the previous
   * value stays.
   */
  ArrayList allApps;
  /**
   * MergedItemWrapper list built by loadAppsList, sorted locked first and without the launcher's
   * own package; cleanOneApp removes entries from it.
   */
  ArrayList appsList;
  /**
   * The launcher's own CleanableAppInfo, whose size getMemFreeSize adds to free memory.
   */
  CleanableAppInfo selfApp = null;
  private boolean serviceAlived = false;
  /**
   * Read through getReleasedSize after a clean, narrowed to int there.
   */
  long releasedSize = 0;
  AppProcessManager processManager;
  Context context;
  private Handler workerHandler;
  /**
   * Single background thread; the tasks posted to it run one at a time in the order they were
   * posted.
   */
  private HandlerThread workerThread;
  private int thresholdHigh = 50;
  private int thresholdLow = 50;
  /**
   * Volatile because the UI thread reads it through isSystemClean while other threads may change
   * it.
   */
  volatile boolean systemCleaning = false;

  private WrapperConvenientOptimization(Context paramContext)
  {
    this.context = paramContext;
    this.workerThread = new HandlerThread("Worker Thread");
    this.workerThread.start();
    this.workerHandler = new Handler(this.workerThread.getLooper());
    this.processManager = AppProcessManager.getInstance(this.context);
    LogEx.i(TAG, "create");
  }

  static boolean setSystemCleaning(WrapperConvenientOptimization optimization, boolean value)
  {
    optimization.systemCleaning = false;
    return false;
  }

  static void logMemoryState(WrapperConvenientOptimization optimization)
  {
    LogEx.d(TAG, "memory free : " + optimization.getMemFreeSize() + "M, total : " + optimization.getMemTotalSize() + "M");
  }

  // Loads the cleanable apps, locks the launcher itself and builds the sorted wrapper list
  static void loadAppsList(WrapperConvenientOptimization optimization)
  {
    // A failure is only logged; allApps then keeps its previous value, and if that is null,
    // appsList is left unchanged.
    try
    {
      optimization.allApps = optimization.processManager.getCleanableApps();
    }
    catch (NullPointerException localNullPointerException)
    {
      LogEx.e(TAG, "mYiProcessManager.getCleanableApps NullPointerException");
    }
    catch (Exception localException)
    {
      LogEx.e(TAG, "mYiProcessManager.getCleanableApps exception " + localException.toString());
    }
    if (optimization.allApps != null)
    {
      LogEx.d(TAG, "mAllAppsList size : " + optimization.allApps.size());
      ArrayList localArrayList = new ArrayList();
      for (CleanableAppInfo info : (ArrayList<CleanableAppInfo>)optimization.allApps)
      {
        LogEx.d(TAG, "app packege name : " + info.packageInfo.packageName + " app lock state : " + info.isLocked);
        // The launcher's own package is locked, kept out of appsList and stored in selfApp.
        if (info.packageInfo.packageName.equals("com.calvilor.launcher"))
        {
          optimization.lockApp(info);
          optimization.selfApp = info;
          continue;
        }
        localArrayList.add(new WrapperConvenientOptimization.MergedItemWrapper(optimization, info));
      }
      LogEx.d(TAG, "itemwrapperlist size : " + localArrayList.size());
      // Sorted with MergedItemWrapper.compareTo, so locked apps come first.
      Collections.sort(localArrayList);
      optimization.appsList = localArrayList;
    }
  }

  /**
   * Synchronized so two first calls cannot create two instances; the first caller's Context is
   * stored, and later Contexts are ignored.
   */
  public static synchronized WrapperConvenientOptimization getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new WrapperConvenientOptimization(paramContext);
    return instance;
  }

  /**
   * Returns at once; the clean runs on the worker thread, which is given paramHandler.
   */
  public synchronized void cleanAllApps(Handler paramHandler)
  {
    this.workerHandler.post(new CleanAllAppsRunnable(this, paramHandler));
  }

  /**
   * Posts the clean, then removes the first wrapper with the same label from appsList; matching is
   * by label, so of two apps with equal labels only the first is removed.
   */
  public synchronized void cleanOneApp(Handler paramHandler, CleanableAppInfo paramCleanableAppInfo)
  {
    this.workerHandler.post(new CleanOneAppRunnable(this, paramHandler, paramCleanableAppInfo));
    for (int i = 0; i < this.appsList.size(); i++)
    {
      String str1 = ((WrapperConvenientOptimization.MergedItemWrapper)this.appsList.get(i)).getMergedItem().label;
      String str2 = paramCleanableAppInfo.label;
      if (str1.equals(str2))
      {
        this.appsList.remove(this.appsList.get(i));
        break;
      }
    }
  }

  public synchronized ArrayList getAppsList()
  {
    return this.appsList;
  }

  public synchronized void getAppslistFromProcessManager(Handler paramHandler)
  {
    this.workerHandler.post(new GetAllAppsListRunnable(this, paramHandler));
  }

  /**
   * Free bytes from the manager plus the launcher's own size, shifted right by 20 to give MB:
   * 536870912 + 20971520 = 557842432 bytes, which gives 532.
   */
  public long getMemFreeSize()
  {
    long l = this.processManager.getMemFreeSize();
    if (this.selfApp != null)
    {
      LogEx.d(TAG, "getMemFreeSize mAppMyself mSize nbytes : " + this.selfApp.size);
      l += this.selfApp.size;
    }
    return l >>> 20;
  }

  public long getMemTotalSize()
  {
    // Converts bytes to MB the same way; with no process manager the total is 0.
    return (this.processManager != null ? this.processManager.getMemTotalSize() : 0L) >>> 20;
  }

  public int getReleasedSize()
  {
    return (int)this.releasedSize;
  }

  public boolean isServiceAlived()
  {
    return this.serviceAlived;
  }

  public boolean isSystemClean()
  {
    return this.systemCleaning;
  }

  /**
   * Locks by package name in the manager and marks the info object; saveLockApps has to follow for
   * the locked set to be saved.
   */
  public synchronized void lockApp(CleanableAppInfo paramCleanableAppInfo)
  {
    this.processManager.lockApp(paramCleanableAppInfo.packageInfo.packageName);
    paramCleanableAppInfo.isLocked = true;
    String str = paramCleanableAppInfo.packageInfo.packageName;
    boolean bool = paramCleanableAppInfo.isLocked;
    LogEx.d(TAG, " app.mPackageInfo.packageName " + str + "  func lockApp lockstate : " + bool);
  }

  /**
   * Raises the flag that makes startClean show a tip instead of cleaning, and posts
   * ResetFlagRunnable to the worker to run 30 s later.
   */
  public synchronized void resetSystemCleanDelayed()
  {
    this.systemCleaning = true;
    this.workerHandler.postDelayed(new ResetFlagRunnable(this), 30000L);
  }

  public synchronized void saveLockApps()
  {
    this.processManager.saveLockedApps();
  }

  public void setServiceAlived(boolean paramBoolean)
  {
    this.serviceAlived = paramBoolean;
  }

  public void sortAppsList(ArrayList paramArrayList)
  {
    Collections.sort(paramArrayList);
  }

  /**
   * Mirror of lockApp: unlocks by package name and clears the flag on the info object.
   */
  public synchronized void unlockApp(CleanableAppInfo paramCleanableAppInfo)
  {
    this.processManager.unlockApp(paramCleanableAppInfo.packageInfo.packageName);
    paramCleanableAppInfo.isLocked = false;
    String str = paramCleanableAppInfo.packageInfo.packageName;
    boolean bool = paramCleanableAppInfo.isLocked;
    LogEx.d(TAG, " app.mPackageInfo.packageName " + str + "  func unlockApp lockstate : " + bool);
  }

    /**
     * Sortable wrapper around one CleanableAppInfo, as stored in appsList.
     */
    public static class MergedItemWrapper
      implements Comparable<MergedItemWrapper>
    {
      final WrapperConvenientOptimization optimization;
      CleanableAppInfo appInfo = null;

      MergedItemWrapper(WrapperConvenientOptimization paramOptimization, CleanableAppInfo paramCleanableAppInfo)
      {
        this.optimization = paramOptimization;
        this.appInfo = paramCleanableAppInfo;
      }

      // Locked apps first; within the same lock state, larger activeSince first
      @Override
      public int compareTo(MergedItemWrapper paramMergedItemWrapper)
      {
        int i = -1;
        if ((this.appInfo.isLocked && paramMergedItemWrapper.appInfo.isLocked) || (!this.appInfo.isLocked && !paramMergedItemWrapper.appInfo.isLocked))
        {
          // Same lock state: activeSince 200 against 100 gives -1, putting the larger value first;
          // equal values give 0.
          if (this.appInfo.activeSince <= paramMergedItemWrapper.appInfo.activeSince)
            i = this.appInfo.activeSince < paramMergedItemWrapper.appInfo.activeSince ? 1 : 0;
        }
        else if (!this.appInfo.isLocked)
        {
          // The states differ and this one is unlocked, so the other is locked and this one sorts
          // after it (1); a locked this keeps -1.
          i = paramMergedItemWrapper.appInfo.isLocked ? 1 : 0;
        }
        return i;
      }

      public CleanableAppInfo getMergedItem()
      {
        return this.appInfo;
      }
    }
}
