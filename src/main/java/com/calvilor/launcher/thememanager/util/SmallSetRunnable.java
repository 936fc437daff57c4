/*
 * Posted by SmallLoadRunnable when the thumbnail came from BitmapCache; sets it only if the bitmap
 * is non-null and not yet recycled.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;

final class SmallSetRunnable implements Runnable {
  final SmallLoadRunnable parent;
  final Bitmap bitmap;

  SmallSetRunnable(SmallLoadRunnable parent, Bitmap bitmap) {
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
