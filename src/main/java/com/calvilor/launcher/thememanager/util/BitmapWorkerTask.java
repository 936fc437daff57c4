package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * The actual AsyncTask that will asynchronously download the image.
 */
final class BitmapWorkerTask extends AsyncTask {
  private final WeakReference imageViewRef;
  private ImageFetcher.LoadListener loadListener;
  private boolean saveToDisk;
  final ImageFetcher fetcher;
  String url;

  public BitmapWorkerTask(ImageFetcher fetcher, ImageView imageView, ImageFetcher.LoadListener listener,
      boolean saveToDisk) {
    this.fetcher = fetcher;
    imageViewRef = new WeakReference(imageView);
    this.loadListener = listener;
    this.saveToDisk = saveToDisk;
  }

  private Bitmap loadBitmap(String[] params) {
    url = params[0];

    // Wait here if work is paused and the task is not cancelled
    synchronized (fetcher.pauseLock) {
      // Loops rather than waiting once because notifyAll also fires on cancel and on unpause; the
      // flag is rechecked each wake.
      while (fetcher.mPauseWork && !isCancelled()) {
        try {
          fetcher.pauseLock.wait();
        } catch (InterruptedException e) {}
      }
    }

    Bitmap bitmap = null;
    // Skips the download when cancelled, when the view was reused for another task, or when the
    // fetcher is shutting down.
    if (!isCancelled() && getImageView() != null && !fetcher.exitTasksEarly) {
      bitmap = fetcher.downloadBitmap(params[0]);
    }

    // If the bitmap was processed, add the processed bitmap to the
    // cache for future use.
    if (null != bitmap) {
      if (null != fetcher.imageCache) {
        // Only non-null bitmaps are cached; a failed download leaves the cache untouched and
        // returns null.
        fetcher.imageCache.addBitmapToCache(url, bitmap, saveToDisk);
      }
    } 
    return bitmap;
  }

  private ImageView getImageView() {
    ImageView imageView = (ImageView) imageViewRef.get();
    // The view is returned only while this task is still the one bound to it, so a recycled view
    // never gets a stale image.
    if (this == ImageFetcher.getServerTask(imageView)) {
      return imageView;
    }

    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return loadBitmap((String[]) params);
  }

  @Override
  protected final void onCancelled() {
    super.onCancelled();
    synchronized (fetcher.pauseLock) {
      // Wakes a thread blocked in the pause loop so a cancelled task can leave instead of waiting
      // for unpause.
      fetcher.pauseLock.notifyAll();
    }
  }

  // Once the image is processed, associates it to the imageView
  @Override
  protected final void onPostExecute(Object result) {
    Bitmap bitmap=(Bitmap)result;
    // A late result is dropped rather than shown, and the listener is not told.
    if (isCancelled() || fetcher.exitTasksEarly) {
      bitmap = null;
    }
    final ImageView imageView = getImageView();
    if (bitmap != null && imageView != null) {
      imageView.setImageBitmap(bitmap);
      if (loadListener != null) {
        loadListener.onLoadFinish();
      }
   }
  }

}
