package com.calvilor.launcher.network.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvilor.launcher.utils.LogEx;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image over HTTP on the calling thread.
 */
public class DownloadImageTask {

    /**
     * Returns the decoded image, or null when the url cannot be read or is not an image.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogEx.e("DownloadImageTask", "download " + url + " failed: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
