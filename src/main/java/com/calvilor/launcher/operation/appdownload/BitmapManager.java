package com.calvilor.launcher.operation.appdownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.calvilor.launcher.network.http.DownloadFileTask;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the store's icons, banners and screenshots from their urls. Images are kept in memory and
 * as files in the cache dir; loadBitmap fetches on pool threads and sets the image on every view
 * waiting for that url, through handler on the thread that built the manager (the UI thread).
 */
public class BitmapManager {

    private static BitmapManager sInstance;

    private final Context context;

    /**
     * url -> LinkedList of ImageViews waiting for it.
     */
    final Map pendingViews = Collections.synchronizedMap(new HashMap());

    final BitmapHandler handler;

    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(64);

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private BitmapManager(Context context) {
        this.context = context;
        handler = new BitmapHandler(this);
    }

    public static synchronized BitmapManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BitmapManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private File getLocalFile(String url) {
        return new File(context.getCacheDir(), "op_img_" + Integer.toHexString(url.hashCode()));
    }

    /**
     * Sets the image of url on view, now when it is known, otherwise once it has been fetched.
     */
    public void loadBitmap(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        synchronized (pendingViews) {
            LinkedList views = (LinkedList) pendingViews.get(url);
            if (views != null) {
                views.add(view);
                return;
            }
            views = new LinkedList();
            views.add(view);
            pendingViews.put(url, views);
        }
        BitmapHolder holder = new BitmapHolder();
        holder.mUrl = url;
        executor.execute(new BitmapLoadTask(this, holder, url, view, view.getWidth(), view.getHeight()));
    }

    /**
     * Like loadBitmap(url, view), showing defaultBitmap until the image is there.
     */
    public void loadBitmap(String url, ImageView view, Bitmap defaultBitmap) {
        if (defaultBitmap != null && (url == null || memoryCache.get(url) == null)) {
            view.setImageBitmap(defaultBitmap);
        }
        loadBitmap(url, view);
    }

    /**
     * Returns the image of url decoded to about width x height (no scaling when either is 0 or
     * less), fetching it into the cache dir first when needed; null when it cannot be had.
     */
    public Bitmap fetchScaledBitmap(String url, Context ctx, int width, int height) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        File file = getLocalFile(url);
        if (!file.exists() && !downloadImage(url)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap != null) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    /**
     * The image of url if it is already in the cache dir, without fetching it.
     */
    public Bitmap getLocalFileBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = getLocalFile(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Fetches url into the cache dir on the calling thread; true when the file is there.
     */
    public boolean downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File file = getLocalFile(url);
        return file.exists() || DownloadFileTask.downloadFile(url, file) != null;
    }
}
