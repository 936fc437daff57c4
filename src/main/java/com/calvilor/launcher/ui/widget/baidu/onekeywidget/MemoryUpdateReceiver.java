/*
 * Copies memory sizes from a broadcast whose ID extra is 2 into the popup, and redraws the bar and
 * MB labels only while no clean animation is running.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class MemoryUpdateReceiver extends BroadcastReceiver
{
  final PopupActivity activity;

  MemoryUpdateReceiver(PopupActivity paramPopupActivity)
  {
    this.activity = paramPopupActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getIntExtra("ID", -1) == 2)
    {
      Bundle localBundle = paramIntent.getBundleExtra("com.calvilor.launcher.memoryInfo");
      if (localBundle != null)
      {
        this.activity.usedMemory = localBundle.getInt("com.calvilor.launcher.memoryUsedSize");
        this.activity.freeMemory = localBundle.getInt("com.calvilor.launcher.memoryFreeSize");
        // During a clean only the fields are updated, which the refill phase reads, and the views
        // are left to the animation; 600 MB used and 400 free give 600*100/1000 = a 60% bar.
        if (this.activity.cleanState == 0)
        {
          int i = this.activity.usedMemory * 100 / (this.activity.usedMemory + this.activity.freeMemory);
          this.activity.updateMemoryBar(i);
          this.activity.updateMemoryText();
        }
      }
    }
  }
}
