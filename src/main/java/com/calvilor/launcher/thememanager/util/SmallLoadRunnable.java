/*
 * Loads the small thumbnail for an online theme into a view tagged with a ThemeOnlineItem, keyed
 * by its url. A cached bitmap is posted through SmallSetRunnable; otherwise key is processed as a
 * "small" file, cached under url and posted through SmallLogRunnable.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calvilor.launcher.thememanager.model.ThemeOnlineItem;

final class SmallLoadRunnable implements Runnable {
  final ImageLoader loader;
  ImageView imageView;
  private String url;
  private String key;

  public SmallLoadRunnable(ImageLoader loader, String key, String url, ImageView imageView) {
    this.loader = loader;
    this.key = key;
    this.url = url;
    this.imageView = imageView;
  }

  @Override
  public final void run() {
    ThemeOnlineItem content = (ThemeOnlineItem) imageView.getTag();
    // Work starts only while the tag's url equals this url, compared without case; a tag that is
    // not a ThemeOnlineItem fails the cast.
    if (url.equalsIgnoreCase(content.url)) {
      Bitmap bitmap = BitmapCache.getInstance().get(url);
      if (bitmap != null && url != null) {
        ThemeOnlineItem content2 = (ThemeOnlineItem) imageView
            .getTag();
        // The tag is reread before posting; if the view moved to another url, the bitmap is
        // recycled instead.
        if (url.equalsIgnoreCase(content2.url)) {
          imageView.post((new SmallSetRunnable(this, bitmap)));
        } else {
          bitmap.recycle();
        }
      } else {
        bitmap = loader.processBitmapFile(key, "small");
        if (bitmap != null && url != null) {
          BitmapCache.getInstance().put(url, bitmap);
          ThemeOnlineItem content2 = (ThemeOnlineItem) imageView
              .getTag();
          if (url.equalsIgnoreCase(content2.url)) {
            imageView.post((new SmallLogRunnable(this, bitmap)));
          } else {
            bitmap.recycle();
          }
        }
      }
    } else {
      Logger.i("TaskImageView", "ignore download");
    }
  }
}
