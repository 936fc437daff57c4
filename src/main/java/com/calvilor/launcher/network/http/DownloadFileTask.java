package com.calvilor.launcher.network.http;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvilor.launcher.app.DownloadFinishTask;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into mDest for a row of the download table. The row's status goes to 105
 * while it runs and ends as 0 (done), 1 (failed) or 2 (stopped); a partial file at mDest is
 * continued with a Range request. Progress and the end go to the download notification when
 * bNeedNotify is set, and the callback hears the end.
 */
public class DownloadFileTask implements Runnable {

    /**
     * Told the id of a task once it has ended, whatever the result.
     */
    public interface Callback {
        void onFinish(long taskId);
    }

    static final String TAG = "DownloadFileTask";

    final Context mContext;
    String mUrl;
    String mDest;
    String mMimeType;
    String mTitle;
    String mDesc;
    long mTotal;
    long id;
    boolean bWifiOnly = false;
    boolean bNeedNotify = false;
    int notifyType = -1;
    private final Callback mCallback;
    private volatile boolean mStopped = false;

    DownloadFileTask(Context context, String url, String dest, String mime, String title,
            String desc, long total, long id, Callback callback) {
        mContext = context.getApplicationContext();
        mUrl = url;
        mDest = dest;
        mMimeType = mime;
        mTitle = title;
        mDesc = desc;
        mTotal = total;
        this.id = id;
        mCallback = callback;
    }

    /**
     * Downloads url into dest in one go on the calling thread. Returns dest, or null when the
     * download failed (a partial file is deleted).
     */
    public static File downloadFile(String url, File dest) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            return dest;
        } catch (IOException e) {
            LogEx.e(TAG, "download " + url + " failed: " + e);
            dest.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }

    /**
     * Ends a running download as stopped (status 2) at its next read.
     */
    public void stop() {
        mStopped = true;
    }

    @Override
    public void run() {
        int result = Constant.DOWNLOAD_STATE_RESULT_FAILED;
        File dest = new File(mDest);
        long current = dest.exists() ? dest.length() : 0;
        long total = mTotal;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            updateRow(Constant.DOWNLOAD_STATE_RUNNING, total, current);
            if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (current > 0) {
                conn.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                in = conn.getInputStream();
                long length = conn.getContentLength();
                if (code == HttpURLConnection.HTTP_OK && current > 0) {
                    // The server sent the whole file: pass over what is already on disk.
                    in = new SkippingInputStream(in);
                    long skipped = in.skip(current);
                    length = length < 0 ? -1 : length - skipped;
                }
                total = length < 0 ? -1 : current + length;
                out = new FileOutputStream(dest, current > 0);
                byte[] buffer = new byte[4096];
                long lastReport = 0;
                int n;
                while (!mStopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (System.currentTimeMillis() - lastReport > 1000) {
                        lastReport = System.currentTimeMillis();
                        updateRow(Constant.DOWNLOAD_STATE_RUNNING, total, current);
                        onProgress(total, current);
                    }
                }
                out.flush();
                result = mStopped ? Constant.DOWNLOAD_STATE_RESULT_CANCELLED
                        : Constant.DOWNLOAD_STATE_RESULT_SUCCESS;
            } else {
                LogEx.e(TAG, "HTTP " + code + " for " + mUrl);
            }
        } catch (IOException e) {
            LogEx.e(TAG, "download " + mUrl + " failed: " + e);
            result = mStopped ? Constant.DOWNLOAD_STATE_RESULT_CANCELLED
                    : Constant.DOWNLOAD_STATE_RESULT_FAILED;
        } catch (RuntimeException e) {
            LogEx.e(TAG, "download " + mUrl + " failed: " + e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (result == Constant.DOWNLOAD_STATE_RESULT_SUCCESS) {
            total = current;
        }
        updateRow(result, total, current);
        onCompleted(result, total, current);
        if (mCallback != null) {
            mCallback.onFinish(id);
        }
    }

    private void updateRow(int status, long total, long current) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("total_size", total < 0 ? 0 : total);
        values.put("current_size", current);
        try {
            mContext.getContentResolver().update(Constant.DOWNLOAD_URI, values, "_id=?",
                    new String[] { String.valueOf(id) });
        } catch (RuntimeException e) {
            LogEx.e(TAG, "update row " + id + " failed: " + e);
        }
    }

    /**
     * Called about once a second while bytes arrive; total is -1 when the size is unknown.
     */
    protected void onProgress(long total, long current) {
        if (bNeedNotify) {
            DownloadNotifManager.getInstance(mContext).updateProgressNotification(id, total, current);
        }
    }

    /**
     * Called once, with the result written to the row; DownloadFinishTask then does the
     * follow-up of the task's notifyType on the main thread.
     */
    protected void onCompleted(int result, long total, long current) {
        if (bNeedNotify) {
            DownloadNotifManager.getInstance(mContext).updateCompletedNotification(id, result);
        }
        new Handler(Looper.getMainLooper()).post(new DownloadFinishTask(mContext, result, notifyType, mDest));
    }
}
