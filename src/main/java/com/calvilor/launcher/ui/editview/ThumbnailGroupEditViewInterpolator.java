/*
 * Maps animation progress t to 1 + (t - 1)^5.
 */
package com.calvilor.launcher.ui.editview;

import android.view.animation.Interpolator;

// Quintic ease-out curve.
final class ThumbnailGroupEditViewInterpolator
  implements Interpolator
{
  public ThumbnailGroupEditViewInterpolator()
  {
  }

  public final float getInterpolation(float paramFloat)
  {
    float f = paramFloat - 1.0F;
    // For example, t = 0.5 gives f = -0.5 and f^5 = -0.03125, so the result is 0.96875; t = 0
    // gives 0 and t = 1 gives 1.
    return 1.0F + f * (f * (f * (f * f)));
  }
}
