/*
 * Decides when theme processes may end. Activities register and unregister in a static list, and
 * when the list empties, startTimer schedules a KillThemeTimerTask that an added activity cancels.
 * KillProcess ends the current process, and killBackGroundProcess ends the process named by
 * ThemeConstants.THEME_PROCESS_NAME. Both refuse while downloads are unfinished, and both stop the
 * two timers and FetchThemeDataService first.
 */
package com.calvilor.launcher.thememanager.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.service.FetchThemeDataService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ThemeProcessMananager
{
  public static String TAG = "killprocess";
  /**
   * Milliseconds for Timer.schedule: tasks first run after 20 s, then every 20 s until cancelled.
   */
  public static Long PERIOD_TIME = Long.valueOf(20000L);
  public static Long DELAY_TIME = Long.valueOf(20000L);
  private static Context context = null;
  private static ThemeProcessMananager instance = null;
  public static final List activityTasks = new ArrayList();
  public static final Object lock = new Object();
  public static Timer timer = null;
  public static Timer timerback = null;

  public static ThemeProcessMananager getProcessMananager(Context paramContext)
  {
    // The first non-null Context supplied is kept; later arguments are ignored.
    if (context == null)
      context = paramContext;
    if (instance == null)
      instance = new ThemeProcessMananager();
    return instance;
  }

  public void KillProcess()
  {
    if (checkDownloadTask())
      return;
    cancelBackGroundTimer();
    cancelTimer();
    killService();
    Process.killProcess(Process.myPid());
    System.exit(0);
  }

  public void addActivityTask(Activity paramActivity)
  {
    if (paramActivity == null)
      return;
    activityTasks.add(paramActivity);
    cancelTimer();
  }

  public void cancelBackGroundTimer()
  {
    if (timerback != null)
    {
      timerback.cancel();
      timerback = null;
    }
  }

  public void cancelTimer()
  {
    if (timer != null)
    {
      timer.cancel();
      timer = null;
    }
  }

  public boolean checkDownloadTask()
  {
      List unfinishedDownloadIdList = DownloadUtil.getUnfinishedDownloadIdList(context);
      // A null list and an empty list both count as nothing pending.
      return unfinishedDownloadIdList != null && unfinishedDownloadIdList.size() > 0;
  }

  public void killBackGroundProcess()
  {
    ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = Utils.getCurrentProcessFromName(context, "com.calvilor.launcher.theme");
    // Importance 100 is IMPORTANCE_FOREGROUND, so a foreground or missing process is left alive.
    if ((localRunningAppProcessInfo == null)|| (localRunningAppProcessInfo.importance == 100) || (checkDownloadTask()))
      return;
    cancelTimer();
    cancelBackGroundTimer();
    killService();
    Process.killProcess(localRunningAppProcessInfo.pid);
  }

  public void killService()
  {
    Intent localIntent = new Intent();
    localIntent.setClass(context, FetchThemeDataService.class);
    context.stopService(localIntent);
  }

  public void removeActivityTask(Activity paramActivity)
  {
    activityTasks.remove(paramActivity);
    // The timer starts only once the list is empty, and startTimer keeps an existing timer instead
    // of restarting it.
    if (activityTasks.size() != 0)
      return;
    startTimer();
  }

  public void startBackGroundTimer()
  {
    // Unlike startTimer, this replaces a running timer, restarting the 20-second delay.
    if (timerback != null)
      cancelBackGroundTimer();
    timerback = new Timer();
    timerback.schedule(new KillThemeTimerTask(instance, 1), DELAY_TIME.longValue(), PERIOD_TIME.longValue());
  }

  public void startTimer()
  {
    if (timer == null)
    {
      timer = new Timer();
      timer.schedule(new KillThemeTimerTask(instance, 0), DELAY_TIME.longValue(), PERIOD_TIME.longValue());
      return;
    }
    return;
  }

}
