package com.calvilor.launcher.thememanager.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A Drawable that keeps a weak reference to the task downloading its image.
 * 
 */
final class DownloadDrawable extends BitmapDrawable {
  // Using a weak reference means you won't prevent garbage collection
  private final WeakReference taskRef;

  public DownloadDrawable(Resources res, Bitmap bmp,
      BitmapWorkerTask bitmapDownloaderTask) {
    super(res, bmp);
    // Weak so the drawable, which may outlive the load, does not keep the finished or abandoned
    // task alive.
    taskRef = new WeakReference(bitmapDownloaderTask);
  }

  /**
   * Returns null once the task has been garbage collected, so callers must treat null as "no task
   * in flight".
   */
  public final BitmapWorkerTask getTask() {
    return ((BitmapWorkerTask) taskRef.get());
  }
}
