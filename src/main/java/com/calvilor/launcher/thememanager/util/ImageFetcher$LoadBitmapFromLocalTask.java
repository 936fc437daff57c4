package com.calvilor.launcher.thememanager.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Decodes a local file in the background and binds it only if this task is still the one attached
 * to the view.
 */
public class ImageFetcher$LoadBitmapFromLocalTask extends AsyncTask {
    
    String imagePath;
    final ImageFetcher fetcher;
    
    
    public ImageFetcher$LoadBitmapFromLocalTask(ImageFetcher imagefetcher, ImageView imageview, TextView textview, boolean flag)
    {
        super();
        textView = null;
        bitmap = null;
        fetcher = imagefetcher;
        // The weak reference keeps the view from being held alive by a pending task.
        imageViewReference = new WeakReference(imageview);
        textView = textview;
        useDiskCache = flag;
    }

    /**
     * Returns null when the view is gone or a newer task has replaced this one, so stale results
     * are dropped.
     */
    private ImageView getAttachedImageView()
    {
        ImageView imageview = (ImageView)imageViewReference.get();
        ImageFetcher$LoadBitmapFromLocalTask attachedTask = ImageFetcher.getLocalTask(imageview);
        if(this != attachedTask)
            return null;
        return imageview;
    }
    
    protected Bitmap doInBackground(String params[])
    {
        imagePath = params[0];
        // Decoding is skipped when the task is cancelled or already detached.
        if(bitmap == null && !isCancelled() && getAttachedImageView() != null)
        {
            bitmap = fetcher.loadBitmap(params[0]);
        }
        // The useDiskCache flag set from the constructor is passed through to the cache.
        if(bitmap != null && fetcher.imageCache != null)
        {
            fetcher.imageCache.addBitmapToCache(params[0], bitmap, useDiskCache);
        }
        return bitmap;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return doInBackground((String[])params);
    }

    protected void onPostExecute(Bitmap bitmap)
    {
        ImageView imageview = getAttachedImageView();
        if(bitmap != null && imageview != null)
        {
            imageview.setImageBitmap(bitmap);
            // 8 is View.GONE, hiding the text once the image appears.
            textView.setVisibility(8);
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onPostExecute((Bitmap)result);
    }
    private final WeakReference imageViewReference;
    private TextView textView;
    private boolean useDiskCache;
    private Bitmap bitmap;
    
}
