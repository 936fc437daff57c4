/*
 * Posted by SmallLoadRunnable after a fresh load; sets the bitmap on the view unless it is null or
 * recycled, and logs a warning-level line on each set.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.util.Log;

final class SmallLogRunnable implements Runnable {
  final SmallLoadRunnable parent;
  final Bitmap bitmap;

  SmallLogRunnable(SmallLoadRunnable parent, Bitmap bitmap) {
    this.parent = parent;
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    if(bitmap != null && ! bitmap.isRecycled()){
      parent.imageView.setImageBitmap(bitmap);
      Log.w("TaskImageView",  "imageview set small bitmap");
    }
  }
}
