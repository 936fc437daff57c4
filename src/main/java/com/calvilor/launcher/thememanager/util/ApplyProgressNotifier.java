/*
 * Adapts ApplyThemeTask to ThemeApplyHelper's callback: each notifyDialogProgress value goes
 * straight to task.publishStep, without filtering or scaling.
 */
package com.calvilor.launcher.thememanager.util;

final class ApplyProgressNotifier
  implements ThemeApplyHelper.ApplyCallBack
{
  final ApplyThemeTask task;

  ApplyProgressNotifier(ApplyThemeTask paramApplyThemeTask)
  {
    task = paramApplyThemeTask;
  }

  @Override
  public final void notifyDialogProgress(int paramInt)
  {
    task.publishStep(paramInt);
  }
}
