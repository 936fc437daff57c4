/*
 * Background loop that posts UPDATE_MEMORY_INFO to a handler, sleeping interval milliseconds
 * between posts, and exits once OptimizationUpdateService.paused is true or the handler has been
 * garbage collected. The handler is held only weakly, so this thread does not keep it alive.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.os.Handler;
import android.os.Message;

import com.calvilor.launcher.utils.LogEx;

import java.lang.ref.WeakReference;

final class TimerRunnable
  implements Runnable
{
  private long interval = 0L;
  private WeakReference handlerRef;

  public TimerRunnable(Handler paramHandler)
  {
    if (this.handlerRef == null)
      this.handlerRef = new WeakReference(paramHandler);
  }

  @Override
  public final void run()
  {
    while (true)
    {
      if (OptimizationUpdateService.paused)
      {
        LogEx.d("OptimizationUpdateService", Thread.currentThread().getName() + ":TimerThread exit");
        return;
      }
      if ((this.handlerRef == null) || (this.handlerRef.get() == null))
        return;
      Message localMessage = ((Handler)this.handlerRef.get()).obtainMessage(Constants.UPDATE_MEMORY_INFO);
      ((Handler)this.handlerRef.get()).sendMessage(localMessage);
      try
      {
        // Until setInterval runs, interval is 0 and the loop posts with no pause; an interrupt is
        // only printed and the loop goes on.
        Thread.sleep(this.interval);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
  }

  public final void setInterval(long paramLong)
  {
    this.interval = 5000L;
  }
}
