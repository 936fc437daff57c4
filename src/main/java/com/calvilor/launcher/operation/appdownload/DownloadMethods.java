package com.calvilor.launcher.operation.appdownload;

import android.text.TextUtils;

import com.calvilor.launcher.network.http.DownloadFileTask;
import com.calvilor.launcher.utils.LogEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking helpers that fetch config files and lists over HTTP and read or write them as UTF-8
 * text. Run them off the UI thread.
 */
public class DownloadMethods {

    private static final String TAG = "DownloadMethods";

    /**
     * Saves url as dir/name; false when the url is empty or the download fails.
     */
    public static boolean downloadFile(String url, String dir, String name) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return DownloadFileTask.downloadFile(url, new File(dir, name)) != null;
    }

    /**
     * The body of url as text, or null when it cannot be read.
     */
    public static String downloadFileContent(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readAll(conn.getInputStream());
        } catch (IOException e) {
            LogEx.e(TAG, "download " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The file's content, or null when it is missing or unreadable.
     */
    public static String getStringFromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            LogEx.e(TAG, "read " + file + " failed: " + e);
            return null;
        }
    }

    /**
     * The file parsed as a JSON object (a leading byte order mark is dropped), or null.
     */
    public static JSONObject getJSONObjFromFile(File file) {
        String content = getStringFromFile(file);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (content.startsWith("\uFEFF")) {
            content = content.substring(1);
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Writes content over file; false when it cannot be written.
     */
    public static boolean saveContent(String content, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            LogEx.e(TAG, "write " + file + " failed: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
