/*
 * Loads the preview image for key, scales it with the limits 360, 600 and 216000, caches the
 * scaled copy and posts it through PreviewSetRunnable.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PreviewLoadRunnable implements Runnable {
  private String key;
  final ImageLoader loader;
  ImageView imageView;

  public PreviewLoadRunnable(ImageLoader loader, String key, ImageView imageView) {
    this.loader = loader;
    this.key = key;
    this.imageView = imageView;

  }

  @Override
  public final void run() {
    String tag = (String) imageView.getTag();
    if (key.equalsIgnoreCase(tag)) {
      Bitmap bitmap = loader.processBitmapFile(key, "preview");
      if (key != null && bitmap != null) {
        Bitmap resizedPreview = loader
            .createBitmapWithSuggestSize(bitmap, 360, 600, 216000);
        // The full-size source is recycled at once; only the resized copy is kept and cached.
        bitmap.recycle();
        if (resizedPreview != null) {
          BitmapCache.getInstance()
              .put(key, resizedPreview, false, true);
          // If the view was rebound to another key during processing, the resized bitmap is
          // recycled instead of posted.
          String nTag = (String) imageView.getTag();
          if (key.equalsIgnoreCase(nTag)) {
             imageView.post(new PreviewSetRunnable(this, resizedPreview));
          }
          else{
            resizedPreview.recycle();
          }
        }      
    }
    } else {
      Logger.i("TaskImageView", "ignore download");
    }
  }
}
