/*
 * Pairs an ActivityManager running-process record with cleanable and locked flags, both false
 * until assigned.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.app.ActivityManager;

final class ProcessInfoWrapper
{
  boolean cleanable;
  boolean locked;
  final ActivityManager.RunningAppProcessInfo processInfo;

  ProcessInfoWrapper(ActivityManager.RunningAppProcessInfo paramRunningAppProcessInfo)
  {
    this.processInfo = paramRunningAppProcessInfo;
  }
}
