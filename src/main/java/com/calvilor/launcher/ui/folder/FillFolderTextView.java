/*
 * App label used in the folder selection grid. setItemSelected stores the selection flag and
 * requests a redraw, and draw paints a check-mark drawable over the icon area after the normal
 * text view drawing whenever the flag is set.
 */
package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.utils.Utilities;

public class FillFolderTextView extends ActionTextView
{
  private boolean itemSelected = false;

  public FillFolderTextView(Context paramContext)
  {
    super(paramContext);
  }

  public FillFolderTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public FillFolderTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void draw(Canvas paramCanvas)
  {
    super.draw(paramCanvas);

    if (this.itemSelected)
    {
      // The drawable is loaded on every draw while selected, and its bounds are set to its
      // intrinsic size.
      Drawable localDrawable = getResources().getDrawable(R.drawable.folder_item_selected_mark);

      int i = localDrawable.getIntrinsicWidth();
      int j = localDrawable.getIntrinsicHeight();
      localDrawable.setBounds(0, 0, i, j);

      // k is 85% of the app icon size.
      int k = (int)(0.85F * Utilities.getAppIconSize());

      // Place the check mark near the top-right corner of the icon.
      int n = this.mScrollX + getWidth() / 2 + k / 2 - 7 * i / 10;
      // Example: a width of 100, icon size 80 (k = 68) and a 20-pixel-wide mark give x = 50 + 34 -
      // 14 = 70 plus mScrollX, so 70% of the mark lies left of the icon's right edge.
      int i1 = this.mScrollY + getPaddingTop() + k - 7 * j / 10;

      // Saving and restoring the canvas keeps the translation from affecting anything drawn after
      // the mark.
      paramCanvas.save();
      paramCanvas.translate(n, i1);

      localDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
  }

  public void setItemSelected(boolean paramBoolean)
  {
    this.itemSelected = paramBoolean;

    // invalidate schedules a redraw so the mark appears or disappears immediately.
    invalidate();
  }
}
