package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.os.Handler;
import android.os.Message;

import com.calvilor.launcher.utils.LogEx;

final class SmallHandler extends Handler
{
  final OneKeyWidgetSmall widget;

  SmallHandler(OneKeyWidgetSmall small)
  {
    this.widget = small;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case Constants.CLEAN_ALL_APPS_FINISH:
      LogEx.d("OneKeyWidgetSmall", "CLEAN_ALL_APPS_FINISH msg received");
      OneKeyWidgetSmall.setIdle(this.widget, true);
      return;
    case Constants.UPDATE_ANIMATION:
      // Phase is checked before rotating, so a finished animation stops its 40 ms loop with no
      // extra step. CLEAN_ALL_APPS_FINISH refreshes the memory info after a clean-all.
      if (this.widget.phase != 0)
      {
        OneKeyWidgetSmall.stepAnimation(this.widget);
        sendMessageDelayed(obtainMessage(Constants.UPDATE_ANIMATION), 40L);
      }
      return;
    }
  }
}
