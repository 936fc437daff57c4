package com.calvilor.launcher.thememanager.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A Drawable that keeps a weak reference to the task loading its image from
 * local storage.
 * 
 */
final class LocalTaskDrawable extends BitmapDrawable {

  private final WeakReference taskRef;

  public LocalTaskDrawable(Resources res, Bitmap bmp,
      ImageFetcher.LoadBitmapFromLocalTask bitmapDownloaderTask) {
    super(res, bmp);
    // Held weakly so a drawable still shown in a view does not pin the local load task in memory.
    taskRef = new WeakReference(bitmapDownloaderTask);
  }

  /**
   * Returns null once the task is collected; callers must check before comparing or cancelling.
   */
  public final ImageFetcher.LoadBitmapFromLocalTask getTask() {
    return (ImageFetcher.LoadBitmapFromLocalTask) taskRef.get();
  }
}
