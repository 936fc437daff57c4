/*
 * Memory cache of bitmaps whose capacity comes from the constructor and whose entries are weighed
 * by ImageCache.getBitmapSize.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class ImageLruCache extends LruCache
{
  final ImageCache imageCache;

  ImageLruCache(ImageCache imageCacheP, int paramInt)
  {
    super(paramInt);
    this.imageCache = imageCacheP;
  }

  // Evicted bitmaps are left alone; they may still be in use elsewhere.
  @Override
  protected final void entryRemoved(boolean paramBoolean, Object paramObject1, Object paramObject2, Object paramObject3)
  {
  }

  @Override
  protected final int sizeOf(Object paramObject1, Object paramObject2)
  {
    // LruCache adds up these weights to decide evictions, so an entry's weight must not change
    // while it is cached.
    return ImageCache.getBitmapSize((Bitmap)paramObject2);
  }
}
