package com.calvilor.launcher.thememanager.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import android.os.AsyncTask;
import java.lang.ref.WeakReference;

/**
 * Loads images into ImageViews from local paths or HTTP URLs through an ImageCache, running each
 * load as an AsyncTask tied to the view by a placeholder drawable.
 */
public class ImageFetcher {
	boolean exitTasksEarly = false;
	
	/**
	 * Guarded by pauseLock; setPauseWork(false) wakes every thread waiting on that lock.
	 */
	protected boolean mPauseWork = false;
	final Object pauseLock = new Object();
	
	private Context context;
	
	private ImageResizer imageResizer;
	
	private Bitmap loadingImage;
	
    protected Resources mResources;
	
	ImageCache imageCache;
	
	public ImageFetcher(Context context){
		this.context = context;
		mResources = context.getResources();
		
		imageCache = ImageCache.getInstance(context);
		// The disk cache is opened off the UI thread; code 1 selects initDiskCacheInternal in
		// CacheAsyncTask.
		new ImageFetcher.CacheAsyncTask(this).execute(Integer.valueOf(1));
	}

	/**
	 * The running download task is found through the DownloadDrawable placeholder; any other
	 * drawable means no download is bound to the view.
	 */
	static BitmapWorkerTask getServerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadDrawable) {
                final DownloadDrawable downloadDrawable = (DownloadDrawable)drawable;
                return downloadDrawable.getTask();
            }
        }
        return null;
    }
	
	 /**
     * Returns true if the current load has been canceled or if there
     * was no load in progress on this image view.
     * Returns false if the load in progress deals with the same path.
     * The load is not stopped.
	 * @param imageView 
     */
    public static boolean cancelPotentialLocalWork(String path, ImageView imageView) {
        // An in-flight load for a different or null path is cancelled so its result cannot
        // overwrite this view.
        final ImageFetcher.LoadBitmapFromLocalTask task = getLocalTask(imageView);

        if (task != null) {
            final String localTaskDownloadUrl = task.imagePath;
            if (localTaskDownloadUrl == null || !localTaskDownloadUrl.equals(path)) {
                task.cancel(true);
            } else {
                // The same path is already being loaded.
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns true if the current download has been canceled or if there
     * was no download in progress on this image view.
     * Returns false if the download in progress deals with the same url.
     *
     * The download is not stopped.
     */
    public static boolean cancelPotentialWork(String url, ImageView imageView) {
        // Same rule as cancelPotentialLocalWork, applied to server downloads.
        final BitmapWorkerTask bitmapWorkerTask = getServerTask(imageView);

        if (bitmapWorkerTask != null) {
            final String bitmapUrl = bitmapWorkerTask.url;
            if (bitmapUrl == null || !bitmapUrl.equals(url)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same URL is already being downloaded.
                return false;
            }
        }
        return true;
    }
    
    /**
     * Cancels any bound download regardless of its URL; a view with no DownloadDrawable is left
     * alone.
     */
    public static void cancelWork(ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getServerTask(imageView);
        if (bitmapWorkerTask != null) {
            bitmapWorkerTask.cancel(true);
        }
    }
    
    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active local load task (if any) associated with this imageView.
     * null if there is no such task.
     */
    static ImageFetcher.LoadBitmapFromLocalTask getLocalTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof LocalTaskDrawable) {
                final LocalTaskDrawable localTaskDrawable = (LocalTaskDrawable)drawable;
                return localTaskDrawable.getTask();
            }
        }
        return null;
    }
    
    /**
     * Code 0 runs clearCacheInternal on a background thread.
     */
    public void clearCache() {
        new ImageFetcher.CacheAsyncTask(this).execute(Integer.valueOf(0));
    }
	
    protected void clearCacheInternal() {
        if (imageCache != null) {
            imageCache.clearCache();
        }
    }
    
    public void closeCache() {
        // Code 3 closes the cache; after it runs imageCache is null and every cache check below is
        // skipped.
        new ImageFetcher.CacheAsyncTask(this).execute(Integer.valueOf(3));
    }
    protected void closeCacheInternal() {
        if (imageCache != null) {
            imageCache.close();
            // Clearing the field makes later flush, clear and lookup calls no-ops instead of
            // touching a closed cache.
            imageCache = null;
        }
    }
    
    /**
     * Downloads the bitmap for the given URL and resizes it with the image resizer.
     * 根据Url去下载相应的Bitmap
     * @param urlString The data to load the bitmap, in this case, a regular http URL
     * @return The downloaded and resized bitmap, or null on failure
     */
    public Bitmap downloadBitmap(String urlString) {
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;
        InputStream in = null;
        ByteArrayInputStream baos = null;

        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = urlConnection.getInputStream();
            
            // Without a resizer nothing is decoded and null is returned even after a successful
            // connection.
            if (imageResizer instanceof ImageResizer) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The body is buffered into memory so the resizer gets a stream it can read from
                // the start.
                StorageUtil.copy(in,out);
                
                baos = new ByteArrayInputStream(out.toByteArray());
                
                // By this point the copy has drained in, so only baos still holds the image bytes.
                bitmap = imageResizer.resizeBitmap(in, baos);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (in != null){
                	in.close();
                }
                if (baos != null){
                	baos.close();
                }
            } catch (final IOException e) {}
        }
        return bitmap;
    }
    
    public void flushCache() {
        // Code 2 runs flushCacheInternal in the background.
        new ImageFetcher.CacheAsyncTask(this).execute(Integer.valueOf(2));
    }
    protected void flushCacheInternal() {
        if (imageCache != null) {
            imageCache.flush();
        }
    }
    
    public ImageCache getImageCache()
	{
		return imageCache;
	}
    
    protected void initDiskCacheInternal() {
        if (imageCache != null) {
            imageCache.initDiskCache();
        }
    }
    
    public Bitmap loadBitmap(String imagePath){
    	Bitmap bitmap = null;
        try {
            // Returns null when no resizer has been set.
            if ( imageResizer != null) {
            	// the preview name is served from a packaged drawable resource instead of a file
                if("wallpaper_preview.jpg".startsWith(imagePath))
                	bitmap = imageResizer.decodeSampledBitmapFromInputStream(mResources, R.drawable.wallpaper_preview_default);
                else
                	bitmap = imageResizer.decodeSampledBitmapFromFile(imagePath);
            }
        }catch (OutOfMemoryError error) {
			error.printStackTrace();
		}catch (final Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Load a local image into an ImageView. If the image is found in the memory cache,
     * it is set immediately, otherwise a background task is started to load the bitmap
     * while the loading image is shown.
     * 
     * @param imagePath The path of the image to load.
     * @param imageView The ImageView to bind the loaded image to.
     */
    public void loadImageFromLocal(String imagePath, ImageView imageView, TextView textview, boolean memoryCacheOnly) {
        // A null path leaves the view and text unchanged.
        if (imagePath == null) {
            return;
        }

        Bitmap bitmap = null;

        if (imageCache != null) {
            bitmap = imageCache.getBitmapFromCache(imagePath);
        }

        // A recycled bitmap cannot be drawn, so it is treated as a cache miss.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
            textview.setVisibility(View.GONE);
        } else if (cancelPotentialLocalWork(imagePath, imageView)) {
            final ImageFetcher.LoadBitmapFromLocalTask task = new ImageFetcher.LoadBitmapFromLocalTask(this, imageView, textview, memoryCacheOnly);
            // The placeholder carries the task so later calls can find and cancel it through the
            // view.
            LocalTaskDrawable localTaskDrawable = new LocalTaskDrawable(mResources, loadingImage, task);
            imageView.setImageDrawable(localTaskDrawable);
            // The drawable is set before execute so the task sees itself attached when it checks
            // the view.
            task.execute(new String[]{imagePath});
        }
    }
    
 
    public void loadImageFromServer(String imagePath, ImageView imageView, ImageFetcher.LoadListener listener, boolean memoryCacheOnly) {
        if (imagePath == null) {
            return;
        }

        Bitmap bitmap = null;

        if (imageCache != null) {
            bitmap = imageCache.getBitmapFromCache(imagePath);
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
            // The listener is optional and is called synchronously on a cache hit.
            if(listener != null){
            	listener.onLoadFinish();
            }
        } else if (cancelPotentialWork(imagePath, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView, listener, memoryCacheOnly);
            DownloadDrawable downloadDrawable = new DownloadDrawable(mResources, loadingImage, task);
            imageView.setImageDrawable(downloadDrawable);
            task.execute(new String[]{imagePath});
        }
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	/**
	 * Set object to perform image resize in a background thread
	 * @param resizer
	 */
	public void setImageResizer(ImageResizer resizer) {
		imageResizer = resizer;
	}

	/**
     * Set placeholder bitmap that shows when the the background thread is running.
     *
     * @param id drawable resource id of the placeholder
     */
    public void setLoadingImage(int id) {
    	try{
    		// On out of memory the previous placeholder, possibly null, stays in use.
    		loadingImage = BitmapFactory.decodeResource(mResources, id);
    	}catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
    }

    public void setPauseWork(boolean pauseWork) {
        // Background tasks are expected to wait on pauseLock while mPauseWork is true.
        synchronized (pauseLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                pauseLock.notifyAll();
            }
        }
    }

    /**
     * Runs one cache operation off the UI thread, chosen by an Integer code.
     */
    public static class CacheAsyncTask extends AsyncTask
    {
    
        final ImageFetcher fetcher;
    
    
        protected CacheAsyncTask(ImageFetcher imagefetcher)
        {
            super();
            fetcher = imagefetcher;
        }
    
        @Override
        protected Void doInBackground(Object aobj[])
        {
            // 0 clear, 1 open disk cache, 2 flush, 3 close; other codes do nothing.
            switch(((Integer)aobj[0]).intValue())
            {
            case 0:
                fetcher.clearCacheInternal();
                break;

            case 1:
                fetcher.initDiskCacheInternal();
                break;

            case 2:
                fetcher.flushCacheInternal();
                break;

            case 3:
                fetcher.closeCacheInternal();
                break;
            }
            return null;
        }
    }

    /**
     * Decodes a local file in the background and binds it only if this task is still the one attached
     * to the view.
     */
    public static class LoadBitmapFromLocalTask extends AsyncTask {
    
        String imagePath;
        final ImageFetcher fetcher;
    
    
        public LoadBitmapFromLocalTask(ImageFetcher imagefetcher, ImageView imageview, TextView textview, boolean flag)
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
            LoadBitmapFromLocalTask attachedTask = ImageFetcher.getLocalTask(imageview);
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
                textView.setVisibility(View.GONE);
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

    /**
     * Callback for server loads; it is called directly on a cache hit.
     */
    public abstract interface LoadListener {
	
    	public abstract void onLoadFinish();
	
    }
}
