/*
 * Memory cache of bitmaps, weighted by byte size, that recycles a bitmap only when the cache
 * evicts it to stay under its limit.
 */
package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.HashMap;

final class BitmapLruCache extends LruCache
{
  final BitmapCache bitmapCache;

  // The requested size is ignored; the cache is always limited to 4 MB.
  public BitmapLruCache(BitmapCache paramBitmapCache, int paramInt)
  {
    super(4194304);
    bitmapCache = paramBitmapCache;
    // Each new cache also replaces BitmapCache.defaultBitmaps with an empty map, dropping whatever
    // that map held.
    BitmapCache.defaultBitmaps = new HashMap();
  }

  @Override
  protected final void entryRemoved(boolean paramBoolean, Object paramObject1, Object paramObject2, Object paramObject3)
  {
    Bitmap localBitmap = (Bitmap)paramObject2;
    // LruCache passes true only for evictions made to fit the limit, so bitmaps removed or
    // replaced by callers are never recycled here.
    if ((!paramBoolean) || (localBitmap == null) || (localBitmap.isRecycled()))
      return;
    localBitmap.recycle();
  }

  @Override
  public final int sizeOf(Object paramObject1, Object paramObject2)
  {
    Bitmap localBitmap = (Bitmap)paramObject2;
    // Bytes held by the pixels; for example, 100 rows of 400 bytes count 40,000 against the
    // 4,194,304-byte limit.
    return localBitmap.getHeight() * localBitmap.getRowBytes();
  }
}
