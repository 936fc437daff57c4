/*
 * Maps animation progress t to 1 + (t - 1)^5.
 */
package com.calvilor.launcher.ui.editview;

import android.view.animation.Interpolator;

// Quintic ease-out curve.
final class ThumbnailGroupInterpolator
  implements Interpolator
{
  public ThumbnailGroupInterpolator()
  {
  }

  public final float getInterpolation(float paramFloat)
  {
    float f = paramFloat - 1.0F;
    // Example: t = 0.8 gives f = -0.2 and f^5 = -0.00032, so the result is 0.99968.
    return 1.0F + f * (f * (f * (f * f)));
  }
}
