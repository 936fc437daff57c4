/*
 * Posted by LocalLoadRunnable when the bitmap came from BitmapCache; sets it on the view only if
 * it is still non-null and not recycled.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;

final class LocalBitmapSetRunnable implements Runnable {
  final LocalLoadRunnable parent;
  final Bitmap bitmap;

  LocalBitmapSetRunnable(LocalLoadRunnable parent, Bitmap bitmap) {
    this.parent = parent;
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    if(bitmap != null && ! bitmap.isRecycled()){
      parent.imageView.setImageBitmap(bitmap);
    }
  }
}
