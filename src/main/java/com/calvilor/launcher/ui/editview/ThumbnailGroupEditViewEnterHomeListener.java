/*
 * Once an animation ends, captures where the runnable's view sits on screen and its index in the
 * thumbnail group, switches the view manager to the home view, and has the workspace animate from
 * that rectangle and index. Only the end callback does any work; the start and repeat callbacks
 * are empty.
 */
package com.calvilor.launcher.ui.editview;

import android.graphics.RectF;
import android.view.animation.Animation;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.logic.IBaseView;

final class ThumbnailGroupEditViewEnterHomeListener
  implements Animation.AnimationListener
{
  final ThumbnailGroupEditView.EnterHomeRunnable runnable;

  ThumbnailGroupEditViewEnterHomeListener(ThumbnailGroupEditView.EnterHomeRunnable paramEnterHomeRunnable)
  {
    this.runnable = paramEnterHomeRunnable;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // The index and the screen bounds are read before switchView, so they describe the view as it
    // was in the group before the home view is shown.
    int i = this.runnable.thumbnailGroup.indexOfChild(this.runnable.view);
    int[] arrayOfInt = new int[2];
    this.runnable.view.getLocationOnScreen(arrayOfInt);
    RectF localRectF = new RectF(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + this.runnable.view.getWidth(), arrayOfInt[1] + this.runnable.view.getHeight());
    this.runnable.thumbnailGroup.viewManager.switchView(R.id.home, new IBaseView.SwitchData());
    this.runnable.thumbnailGroup.viewManager.getWorkspace().showAnimation(localRectF, i);
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
