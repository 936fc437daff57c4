/*
 * Forwards each progress step from ThemeApplyHelper's callback to the ApplyThemeTask given at
 * construction, unchanged.
 */
package com.calvilor.launcher.thememanager.util;

final class ApplyProgressForwarder
  implements ThemeApplyHelper.ApplyCallBack
{
  final ApplyThemeTask task;

  ApplyProgressForwarder(ApplyThemeTask paramApplyThemeTask)
  {
    task = paramApplyThemeTask;
  }

  @Override
  public final void notifyDialogProgress(int paramInt)
  {
    task.publishStep(paramInt);
  }
}
