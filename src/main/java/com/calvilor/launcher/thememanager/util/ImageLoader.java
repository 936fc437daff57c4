package com.calvilor.launcher.thememanager.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads theme thumbnails and previews into ImageViews on a small thread pool: online images are
 * downloaded once into the cache folder, local ones are read from files or from a theme package's
 * assets. The runnables check the view's tag before and after decoding, so a recycled view never
 * shows a stale image.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void downloadPreview(String url, ImageView imageView) {
        executor.execute(new PreviewLoadRunnable(this, url, imageView));
    }

    public void downloadSmall(String key, String url, ImageView imageView) {
        executor.execute(new SmallLoadRunnable(this, key, url, imageView));
    }

    public void loadLocalPreview(String path, ImageView imageView) {
        executor.execute(new LoadRunnable(this, path, imageView));
    }

    public void loadLocalSmall(String path, String key, ImageView imageView) {
        executor.execute(new LocalLoadRunnable(this, path, key, imageView));
    }

    /**
     * Downloads url into the cache folder of the given kind ("small" or "preview") unless it is
     * there already, and decodes it. Returns null when the download or the decode fails.
     */
    public Bitmap processBitmapFile(String url, String type) {
        File dir = new File(context.getCacheDir(), "theme_" + type);
        File file = new File(dir, Utils.md5(url));
        if (!file.exists()) {
            dir.mkdirs();
            File tmp = new File(dir, file.getName() + ".tmp");
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                in = connection.getInputStream();
                out = new FileOutputStream(tmp);
                StorageUtil.copy(in, out);
                out.close();
                out = null;
                tmp.renameTo(file);
            } catch (IOException e) {
                Logger.e("ImageLoader", "download failed " + url + ": " + e);
                tmp.delete();
                return null;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Scales bitmap down to fit width by height and at most maxPixels pixels; the result is always
     * a new bitmap, so the caller may recycle the source.
     */
    public Bitmap createBitmapWithSuggestSize(Bitmap bitmap, int width, int height, int maxPixels) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, Math.min((float) width / w, (float) height / h));
        scale = Math.min(scale, (float) Math.sqrt((double) maxPixels / (w * h)));
        int nw = Math.max(1, Math.round(w * scale));
        int nh = Math.max(1, Math.round(h * scale));
        try {
            if (nw == w && nh == h) {
                return bitmap.copy(bitmap.getConfig(), false);
            }
            return Bitmap.createScaledBitmap(bitmap, nw, nh, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes a file, or an asset of an installed theme package when path is "package/asset",
     * subsampled by powers of two until it fits maxPixels.
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String path, int width, int height,
            int maxPixels) {
        if (path == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = open(context, path);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (options.outWidth / sample > width * 2 && options.outHeight / sample > height * 2
                    || (long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = open(context, path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static InputStream open(Context context, String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            return new FileInputStream(file);
        }
        int slash = path.indexOf('/');
        if (slash <= 0) {
            return null;
        }
        try {
            return context.getPackageManager().getResourcesForApplication(path.substring(0, slash))
                    .getAssets().open(path.substring(slash + 1));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
