/*
 * Loads a local theme image for a view whose tag is a ThemeLocalItem, first from BitmapCache, else
 * by decoding the resolved file with the limits 240, 400 and 96000. Both results are posted to the
 * view. The key is matched against the tag's mKey first; after a decode the tag is read again, and
 * a bitmap for a rebound view is recycled instead of cached.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calvilor.launcher.thememanager.model.ThemeLocalItem;

final class LocalLoadRunnable implements Runnable {
  private String localPath;
  final ImageLoader loader;
  private String key;
  private String cacheKey;
  ImageView imageView;
  public LocalLoadRunnable(ImageLoader loader, String path, String key, ImageView imageView) {
    this.loader = loader;
    // Paths containing "com.calvilor.launcher" are used as given; others are taken as relative to the theme
    // cache directory.
    if (path != null && path.indexOf("com.calvilor.launcher") >= 0) {
      this.localPath = path;
    } else {
      this.localPath = (StorageUtil.getDiskRoot() + Constants.THEME_CACHE_DIR + path);
    }
    // BitmapCache entries are keyed by the path as passed in, not by the resolved localPath.
    this.cacheKey = path;
    this.key = key;
    this.imageView = imageView;
  }
  
  @Override
  public final void run() {
    ThemeLocalItem local = (ThemeLocalItem) imageView.getTag();
    if (key.equalsIgnoreCase(local.mKey)) {
      Bitmap bitmap = BitmapCache.getInstance().get(cacheKey);
      if (bitmap != null) {
        if (key.equalsIgnoreCase(local.mKey)) {
          imageView.post(new LocalBitmapSetRunnable(this, bitmap));
        } else {
          bitmap.recycle();
        }
      } else {
        // A cache miss falls through to decoding from disk; a null result from the decode leaves
        // the view unchanged.
        bitmap = loader.decodeSampledBitmapFromFile(imageView.getContext(), localPath, 240, 400, 96000);
        if (localPath != null && bitmap != null) {
          ThemeLocalItem nlocal = (ThemeLocalItem) imageView.getTag();
          if (key.equalsIgnoreCase(nlocal.mKey)) {
            BitmapCache.getInstance().put(cacheKey, bitmap);            
            imageView.post(new LocalBitmapPostRunnable(this, bitmap));
          } else {
            bitmap.recycle();
          }
        }
      }
    } else {
      Logger.i("TaskImageView", "ignore load");
    }
  }
}
