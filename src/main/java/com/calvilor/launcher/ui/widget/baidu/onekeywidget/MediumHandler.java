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
    case Constants.CLEAN_ALL_APPS_FINISH:
      // CLEAN_ALL_APPS_FINISH marks the clean as finished and reads fresh memory sizes, so the animation can stop.
      OneKeyWidgetMedium.setIdle(this.widget, true);
      this.widget.memoryFree = (int)this.widget.optimizer.getMemFreeSize();
      this.widget.memoryUsed = (int)(this.widget.optimizer.getMemTotalSize() - this.widget.memoryFree);
      return;
    case Constants.UPDATE_ANIMATION:
      // Each UPDATE_ANIMATION tick advances the rotation and schedules the next tick 40 ms later, until phase
      // returns to 0.
      OneKeyWidgetMedium.stepAnimation(this.widget);
      if (this.widget.phase != 0)
      {
        Message localMessage = this.widget.mHandler.obtainMessage(Constants.UPDATE_ANIMATION);
        this.widget.mHandler.sendMessageDelayed(localMessage, 40L);
      }
      return;
    case Constants.SHOW_PERCENT_TIPS:
    }
    // SHOW_PERCENT_TIPS restores the percentage display and refreshes the memory info.
    OneKeyWidgetMedium.setPercentEnabled(this.widget, true);
    this.widget.refreshMemoryInfo();
  }
}
