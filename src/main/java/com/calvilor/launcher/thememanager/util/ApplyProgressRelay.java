/*
 * Relays every progress value from ThemeApplyHelper's callback, as is, to publishStep on the
 * ApplyThemeTask it holds.
 */
package com.calvilor.launcher.thememanager.util;

final class ApplyProgressRelay
  implements ThemeApplyHelper.ApplyCallBack
{
  final ApplyThemeTask task;

  ApplyProgressRelay(ApplyThemeTask paramApplyThemeTask)
  {
    task = paramApplyThemeTask;
  }

  @Override
  public final void notifyDialogProgress(int paramInt)
  {
    task.publishStep(paramInt);
  }
}
