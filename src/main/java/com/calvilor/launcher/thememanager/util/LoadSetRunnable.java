/*
 * Runs on the view's thread after LoadRunnable posts it, setting the decoded bitmap unless it is
 * null or has already been recycled.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;

final class LoadSetRunnable implements Runnable {
  final LoadRunnable parent;
  final Bitmap bitmap;

  LoadSetRunnable(LoadRunnable parent, Bitmap bitmap) {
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
