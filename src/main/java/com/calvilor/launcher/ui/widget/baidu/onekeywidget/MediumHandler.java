package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.os.Handler;
import android.os.Message;

final class MediumHandler extends Handler
{
  final OneKeyWidgetMedium widget;

  MediumHandler(OneKeyWidgetMedium medium)
  {
    this.widget = medium;
  }

  @Override
  public final void handleMessage(Message mes)
  {
    switch (mes.what)
    {
    default:
      return;
    case 10000:
      // 10000 marks the clean as finished and reads fresh memory sizes, so the animation can stop.
      OneKeyWidgetMedium.setIdle(this.widget, true);
      this.widget.memoryFree = (int)this.widget.optimizer.getMemFreeSize();
      this.widget.memoryUsed = (int)(this.widget.optimizer.getMemTotalSize() - this.widget.memoryFree);
      return;
    case 10004:
      // Each 10004 tick advances the rotation and schedules the next tick 40 ms later, until phase
      // returns to 0.
      OneKeyWidgetMedium.stepAnimation(this.widget);
      if (this.widget.phase != 0)
      {
        Message localMessage = this.widget.mHandler.obtainMessage(10004);
        this.widget.mHandler.sendMessageDelayed(localMessage, 40L);
      }
      return;
    case 1005:
    }
    // 1005 restores the percentage display and refreshes the memory info.
    OneKeyWidgetMedium.setPercentEnabled(this.widget, true);
    this.widget.refreshMemoryInfo();
  }
}
