/*
 * Decodes the image file named by key and posts the result to the view through LoadSetRunnable,
 * caching it under the same string.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class LoadRunnable implements Runnable {
  private String url;
  private String key;
  final ImageLoader loader;
  ImageView imageView;

  public LoadRunnable(ImageLoader loader, String key, ImageView imageView) {
   
    this.loader = loader;
    this.key = key;
    this.imageView = imageView;
    this.url = key;
  }

  @Override
  public final void run() {
    String tag = (String) imageView.getTag();
    if (key.equalsIgnoreCase(tag)) {
      Bitmap bitmap = loader.decodeSampledBitmapFromFile(imageView.getContext(), key, 360,
						600, 216000);
      if (key != null && bitmap != null) {
        // The tag is read again because the view may have been rebound while decoding; a stale
        // bitmap is then neither cached nor shown.
        String nTag = (String) imageView.getTag();
        if (key.equalsIgnoreCase(nTag)) {
          BitmapCache.getInstance().put(url, bitmap, false, false);
          imageView.post(new LoadSetRunnable(this, bitmap));
        }
        
      }
    } else {
      Logger.i("TaskImageView", "ignore load");
    }
  }
}
