/*
 * Posted by PreviewLoadRunnable to set the resized preview on the view; the recycled check skips a
 * bitmap freed between posting and running, and each set is logged.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.util.Log;

final class PreviewSetRunnable implements Runnable {
  final PreviewLoadRunnable parent;
  final Bitmap bitmap;

  PreviewSetRunnable(PreviewLoadRunnable parent, Bitmap bitmap) {
    this.parent = parent;
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    if(bitmap != null && ! bitmap.isRecycled()){
      parent.imageView.setImageBitmap(bitmap);
      Log.e("TaskImageView", "imageview set preview bitmap");
    }
  }
}
