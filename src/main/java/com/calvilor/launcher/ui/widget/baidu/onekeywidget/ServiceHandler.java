package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler
{
  final OptimizationUpdateService service;

  ServiceHandler(OptimizationUpdateService service1)
  {
    this.service = service1;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    // UPDATE_MEMORY_INFO is the timer tick posted by TimerRunnable; handling it on this handler's thread keeps
    // the service work off the timer thread.
    case Constants.UPDATE_MEMORY_INFO:
      OptimizationUpdateService.updateMemoryInfo(this.service);
      return;
    }
  }
}
