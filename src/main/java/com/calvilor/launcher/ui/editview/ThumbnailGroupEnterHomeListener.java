/*
 * Once an animation ends, records the runnable's target view's screen rectangle and its index in
 * the group, switches the view manager to the home view, and asks the workspace to animate from
 * that rectangle and index. The start and repeat callbacks do nothing.
 */
package com.calvilor.launcher.ui.editview;

import android.graphics.RectF;
import android.view.animation.Animation;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.logic.IBaseView;

final class ThumbnailGroupEnterHomeListener
  implements Animation.AnimationListener
{
  final ThumbnailGroup.EnterHomeRunnable runnable;

  ThumbnailGroupEnterHomeListener(ThumbnailGroup.EnterHomeRunnable paramEnterHomeRunnable)
  {
    this.runnable = paramEnterHomeRunnable;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // Position and bounds are taken before switchView, while the target is still a child of the
    // group it was found in.
    int i = this.runnable.group.indexOfChild(this.runnable.target);
    int[] arrayOfInt = new int[2];
    this.runnable.target.getLocationOnScreen(arrayOfInt);
    RectF localRectF = new RectF(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + this.runnable.target.getWidth(), arrayOfInt[1] + this.runnable.target.getHeight());
    this.runnable.group.viewManager.switchView(R.id.home, new IBaseView.SwitchData());
    this.runnable.group.viewManager.getWorkspace().showAnimation(localRectF, i);
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
