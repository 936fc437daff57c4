package com.calvilor.launcher.thememanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wallpaper image cache shared by the ImageFetchers: a memory LRU sized to an eighth of the heap
 * over a disk LRU in the app cache folder. The disk part is opened off the UI thread by
 * initDiskCache; until then only memory is used.
 */
public class ImageCache {
    private static ImageCache instance;

    private final ImageLruCache memoryCache;
    private final File diskCacheDir;
    private DiskLruCache diskCache;
    private final Object diskCacheLock = new Object();

    private ImageCache(Context context) {
        memoryCache = new ImageLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
        diskCacheDir = new File(context.getCacheDir(), "wallpaper");
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * File-name-safe key for a URL or path: the hex MD5 of it.
     */
    public static String getHashKey(String data) {
        return Utils.md5(data);
    }

    public void initDiskCache() {
        synchronized (diskCacheLock) {
            if (diskCache == null || diskCache.isClosed()) {
                try {
                    diskCache = DiskLruCache.open(diskCacheDir, 1, 1, Constants.DISK_CACHE_SIZE);
                } catch (IOException e) {
                    diskCache = null;
                }
            }
        }
    }

    /**
     * Keeps the bitmap in memory and, when toDisk is set, also as a PNG on disk unless it is
     * there already.
     */
    public void addBitmapToCache(String data, Bitmap bitmap, boolean toDisk) {
        if (data == null || bitmap == null) {
            return;
        }
        if (memoryCache.get(data) == null) {
            memoryCache.put(data, bitmap);
        }
        if (!toDisk) {
            return;
        }
        synchronized (diskCacheLock) {
            if (diskCache == null) {
                return;
            }
            String key = getHashKey(data);
            OutputStream out = null;
            try {
                DiskLruCache.Snapshot snapshot = diskCache.get(key);
                if (snapshot != null) {
                    snapshot.close();
                    return;
                }
                DiskLruCache.Editor editor = diskCache.edit(key);
                if (editor != null) {
                    out = editor.newOutputStream(0);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    out = null;
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Looks in memory, then on disk; a disk hit is kept in memory too.
     */
    public Bitmap getBitmapFromCache(String data) {
        Bitmap bitmap = (Bitmap) memoryCache.get(data);
        if (bitmap != null) {
            return bitmap;
        }
        synchronized (diskCacheLock) {
            if (diskCache == null) {
                return null;
            }
            try {
                DiskLruCache.Snapshot snapshot = diskCache.get(getHashKey(data));
                if (snapshot == null) {
                    return null;
                }
                InputStream in = snapshot.getInputStream(0);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    snapshot.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        if (bitmap != null) {
            memoryCache.put(data, bitmap);
        }
        return bitmap;
    }

    public void clearCache() {
        memoryCache.evictAll();
        synchronized (diskCacheLock) {
            if (diskCache != null) {
                try {
                    diskCache.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                diskCache = null;
            }
        }
        initDiskCache();
    }

    public void flush() {
        synchronized (diskCacheLock) {
            if (diskCache != null) {
                try {
                    diskCache.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close() {
        synchronized (diskCacheLock) {
            if (diskCache != null) {
                try {
                    diskCache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                diskCache = null;
            }
        }
    }
}
