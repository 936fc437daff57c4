/*
 * One-shot global layout callback that refreshes the medium widget from the optimizer after a
 * layout pass, then unregisters itself.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.view.ViewTreeObserver;

final class LayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final OneKeyWidgetMedium widget;

  LayoutListener(OneKeyWidgetMedium medium)
  {
    this.widget = medium;
  }

  @Override
  public final void onGlobalLayout()
  {
    OneKeyWidgetMedium.refreshFromOptimizer(this.widget);
    // Removing itself here makes the refresh run once; otherwise every later layout pass would
    // refresh again.
    this.widget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
