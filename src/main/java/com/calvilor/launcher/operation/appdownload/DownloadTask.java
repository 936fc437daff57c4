/*
 * Downloads one item's file over HTTP into a ".tmp" file, optionally resuming from the file's
 * current length with a Range request, then renames it to the final name and starts installation.
 * State and progress go into the shared AppDownloadItem, are saved through AppDownloadDBHelper,
 * and are signalled to the IDownloadObserver with code 100 for state changes and 101 for progress.
 * cancelDownload and pauseDownload run on other threads and set mStopped under the task's lock,
 * and run checks that flag before every read. A partial wake lock is held for the whole transfer
 * and released on every exit path.
 */
package com.calvilor.launcher.operation.appdownload;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.calvilor.launcher.utils.UBSUtils;
import com.calvilor.launcher.utils.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/***
 * download task class ,a instance for a download task;
 */
public class DownloadTask implements Runnable {
    public static final String TAG = DownloadTask.class.getSimpleName();

    private Context mContext;
    private AppDownloadItem mItem;
    private IDownloadObserver mObserver;
    /**
     * Stop request flag. cancelDownload and pauseDownload write it, run reads it under the same
     * lock, and run clears it once it has stopped.
     */
    boolean mStopped = false;
    public boolean mShowProgress = false;
    public boolean mIsResumed = false;
    /**
     * Attempts left after a rejected HTTP status. Starting at 2, it allows one extra run before
     * reportFailure is called.
     */
    private int mRetriesLeft = 2;
    /**
     * Opened lazily on the first read, and set back to null once the completed file is closed.
     */
    private FileOutputStream mOutputStream;
    boolean mActive = true;

    public DownloadTask(Context context, IDownloadObserver observer,
            AppDownloadItem item, boolean showProgress,
            boolean isTaskResumed) {
        mContext = context;
        mItem = item;
        mShowProgress = showProgress;
        mIsResumed = isTaskResumed;
        mObserver = observer;
    }

    /**
     * Marks the item with operation 3 and picks state 5 when the network is connected or state 6
     * when it is not. It then saves the item and signals code 100.
     */
    private void reportFailure() {

        if (PhoneInfoStateManager.isNetworkConnectivity(mContext)) {
            mItem.setItemState(5);
            mItem.setItemOperation(3);
            AppDownloadDBHelper.getDbHelperInstance(mContext).update(mItem);
            mObserver.onNotify(100);
        } else {
            mItem.setItemState(6);
            mItem.setItemOperation(3);
            AppDownloadDBHelper.getDbHelperInstance(mContext).update(mItem);
            mObserver.onNotify(100);
        }
    }

    /**
     * The isHeld check makes repeated calls harmless, and this matters because both the catch
     * blocks and the outer finally call it.
     */
    private static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Formats a byte count with at most two decimals, truncated rather than rounded: counts up to
     * 10485.76 are shown in KB and larger ones in MB. For 5000 the quotient 4.8828125 becomes
     * "4.88KB". For 2097152 the string "2.0" has only one decimal, so it stays "2.0MB".
     */
    public static String getSizeWithUnit(long size) {
        String sizeStr;
        double kb = 10485.76;
        float tmp = 0;

        if (size <= kb) {
            tmp = Float.valueOf(new Float(size) / 1024).floatValue();
            sizeStr = tmp + "";
            int indx = sizeStr.indexOf(".");
            // Cutting the string happens only when a digit follows the point, and it keeps the
            // point plus at most two digits.
            if (indx > 0 && indx < sizeStr.length() - 1) {
                if (sizeStr.length() >= indx + 1 + 2) {
                    indx += 1 + 2;
                } else {
                    indx = sizeStr.length();
                }

                sizeStr = sizeStr.substring(0, indx);
            }

            sizeStr += "KB";
        } else {
            tmp = Float.valueOf(new Float(size) / (1024 * 1024)).floatValue();
            sizeStr = tmp + "";
            int indx = sizeStr.indexOf(".");
            if (indx > 0 && indx < sizeStr.length() - 1) {
                if (sizeStr.length() >= indx + 1 + 2) {
                    indx += 1 + 2;
                } else {
                    indx = sizeStr.length();
                }

                sizeStr = sizeStr.substring(0, indx);
            }

            sizeStr += "MB";
        }

        return sizeStr;
    }

    /**
     * Sets the stop flag and resets operation and state to 0. run notices the flag before its next
     * read and returns.
     */
    public synchronized void cancelDownload() {
        mStopped = true;
        mItem.setItemOperation(0);
        mItem.setItemState(0);
    }

    public AppDownloadItem getItem() {
        return mItem;
    }

    /**
     * Normally this only sets the stop flag and operation 3. When the item is in state 6, it is
     * moved to state 5, the flag is cleared again and the observer gets 100.
     */
    public synchronized void pauseDownload() {
        mStopped = true;
        mItem.setItemOperation(3);
        if (mItem.getItemState() == 6) {
            mItem.setItemState(5);
            mStopped = false;
            mObserver.onNotify(100);
        }
    }

    @Override
    public void run() {
        // State 2 is published before any network work, so observers see the task as started.
        mItem.setItemState(2);
        mObserver.onNotify(100);

        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(mItem.getRequestUrl());

        PowerManager pm = (PowerManager) mContext
                .getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = null;

        try {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            wakeLock.acquire();

            File f = new File(mItem.getFilePath(), mItem.getFileName() + ".tmp");
            long download = 0;

            // Existing partial data is kept only when the task is resumed and the file is not
            // empty; in that case a Range header asks for the bytes from the file's length onward.
            // Otherwise the leftover file is deleted and the count restarts at zero.
            if (f.exists()) {
                download = f.length();
                mItem.setFileDownloadSize(download);
                if (mIsResumed && 0 != download) {
                    get.addHeader("Range", "bytes=" + download + "-");
                } else {
                    f.delete();
                }
            }

            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
            HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
            HttpClientParams.setRedirecting(httpParams, true);
            HttpResponse response = client.execute(get);

            int state = response.getStatusLine().getStatusCode();
            // Any status from 200 to 206 is accepted, including 206 for a range request.
            boolean isdownload = state >= 200 && state <= 206;

            if (false == isdownload) {
                Log.d(TAG, "requeset not accepted, statusCode: " +
                        response.getStatusLine().getStatusCode());
                if (f.exists()) {
                    f.delete();
                }
                // This is a recursive retry. The first rejection lowers mRetriesLeft from 2 to 1
                // and calls run again, and the second lowers it to 0 and reports failure. The
                // partial file was already deleted, so the retry starts from zero.
                if ((--mRetriesLeft) > 0) {
                    run();
                } else {
                    reportFailure();
                }
                return;
            }

            // A 200 reply to a range request carries the whole file, so the partial data is
            // discarded to avoid appending a second full copy.
            if (state == 200 && download > 0) {
                f.delete();
                download = 0;
                mItem.setFileDownloadSize(0);
            }

            Header header = response.getFirstHeader("Content-Length");
            long total = 0;
            if (header != null) {
                try {
                    // Content-Length counts only the bytes still to come, so the bytes already on
                    // disk are added: 3000 kept plus a length of 7000 gives a total of 10000. An
                    // unparsable header leaves the total at 0, which turns off progress reports.
                    total = Long.parseLong(header.getValue()) + download;
                    mItem.setFileTotalSize(total);
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.getMessage());
                }
            }

            // Start events are reported only for fresh downloads, not resumed ones. Resource type
            // 3 gets an extra font report.
            if (0 == download) {
                mItem.getItemType();
                if (mItem.getResourceType() == 3) {
                    UBC.reportFontDownload(mContext, mItem);
                }
                UBSUtils.reportAppDownloadStart(mContext, mItem);
            }

            LogEx.i(TAG, "PATH = " + mItem.getFilePath());
            LogEx.i(TAG, "FILE SIZE = " + mItem.getFileTotalSize());

            int availSpace = Utilities.getPartitionFreeSizeM(mItem
                    .getFilePath());
            // The needed size is the total in whole mebibytes, truncated by the shift. A
            // 52428800-byte file needs 50, so the free-space figure must be at least 60 for the
            // download to continue.
            int needSpace = (int) (mItem.getFileTotalSize() >>> 20);
            int SPACE_SURPLUS = 10;

            if (availSpace < needSpace + SPACE_SURPLUS) {
                // Only type 2 items are set to state 5 with operation 3 and saved here. For every
                // type the toast is shown, and the service handler gets a single 1104 message,
                // because removeMessages drops earlier queued ones first.
                if (mItem.getItemType() == 2) {
                    mItem.setItemState(5);
                    mItem.setItemOperation(3);
                    mObserver.onNotify(100);
                    AppDownloadDBHelper.getDbHelperInstance(mContext).update(mItem);
                }
                AppDownloadService
                        .showToast(mContext
                                .getString(R.string.download_space_unavail));
                AppDownloadService.mServiceHandler
                        .removeMessages(1104);
                AppDownloadService.mServiceHandler
                        .sendEmptyMessage(1104);
                return;
            }

            long lastReportTime = System.currentTimeMillis();
            mObserver.onNotify(100);
            InputStream stream = response.getEntity().getContent();
            byte[] buffer = new byte[4096];

            for (;;) {
                // The stop flag is read under the same lock that cancelDownload and pauseDownload
                // take, so a stop request is seen before the next read. Type 2 items are then set
                // to state 5 and saved, and the flag is cleared so a later run of this object is
                // not stopped at once.
                synchronized (this) {
                    if (mStopped) {
                        if (mItem.getItemType() == 2) {
                            mItem.setItemState(5);
                            mObserver.onNotify(100);
                            AppDownloadDBHelper.getDbHelperInstance(mContext)
                                    .update(mItem);
                        }
                        mStopped = false;
                        return;
                    }
                }

                int length = stream.read(buffer);
                // The output opens in append mode after the first read, which lets resumed bytes
                // follow those already in the .tmp file. A file inside the app's files directory
                // goes through openFileOutput, which takes only the file name.
                if (mOutputStream == null) {
                    if (f.getAbsolutePath().startsWith(mContext.getFilesDir().getAbsolutePath())) {
                        mOutputStream = mContext.openFileOutput(f.getName(),
                                Context.MODE_WORLD_READABLE | Context.MODE_APPEND);
                    } else {
                        mOutputStream = new FileOutputStream(f, true);
                    }
                }

                // At end of stream the file is closed before the .tmp rename. The item gets state
                // 3 with progress reset and is saved, and installation is started synchronously.
                if (-1 == length) {
                    mOutputStream.flush();
                    mOutputStream.close();
                    mOutputStream = null;
                    mItem.setProgress(0);
                    mItem.setItemState(3);
                    mObserver.onNotify(100);
                    AppDownloadDBHelper.getDbHelperInstance(mContext).update(mItem);
                    if (f.exists()) {
                        f.renameTo(new File(mItem.getFilePath(), mItem.getFileName()));
                    }

                    SharedPreferencesUtils.setBackupAppDownloadItemInfo(
                            mContext, mItem);
                    UBC.reportOperationDownloadSuccess(mContext, mItem);
                    AppDownloadManager.installAPKSync();
                    return;
                }

                mOutputStream.write(buffer, 0, length);

                download += length;
                mItem.setFileDownloadSize(download);
                // progress needs a known total size
                if (mShowProgress && total > 0) {
                    // Progress is a whole percent, because the division is done on longs before
                    // the cast: 512 of 2048 bytes gives 25.0. It is reported with code 101 only
                    // when the percent has changed and more than one second has passed since the
                    // last report.
                    double time = (double) (System.currentTimeMillis() - lastReportTime) / 1000.0;
                    double progress = (double) ((download * 100) / total);
                    if (mItem.getProgress() != progress && time > 1) {
                        lastReportTime = System.currentTimeMillis();
                        mItem.setProgress(progress);
                        mObserver.onNotify(101);
                    }
                }
            }
        } catch (NullPointerException e) {
            // Each failure path reports the failure, then releases the wake lock and aborts the
            // request in its own finally. The outer finally repeats both steps, which
            // releaseWakeLock tolerates.
            try {
                reportFailure();
                Log.d(TAG, "NullPointerException: " + e.getMessage());
            } finally {
                releaseWakeLock(wakeLock);
                get.abort();
            }
            return;
        } catch (ClientProtocolException e) {
            try {
                reportFailure();
            } finally {
                releaseWakeLock(wakeLock);
                get.abort();
            }
            return;
        } catch (IllegalArgumentException e) {
            try {
                reportFailure();
                Log.d(TAG, "IllegalArgumentException: " + e.getMessage());
            } finally {
                releaseWakeLock(wakeLock);
                get.abort();
            }
            return;
        } catch (SocketTimeoutException e) {
            try {
                reportFailure();
                Log.d(TAG, "SocketTimeoutException: " + e.getMessage());
            } finally {
                releaseWakeLock(wakeLock);
                get.abort();
            }
            return;
        } catch (SocketException e) {
            try {
                reportFailure();
                Log.d(TAG, "SocketException: " + e.getMessage());
            } finally {
                releaseWakeLock(wakeLock);
                get.abort();
            }
            return;
        } catch (IOException e) {
            try {
                reportFailure();
                Log.d(TAG, "IOException: " + e.getMessage());
            } finally {
                releaseWakeLock(wakeLock);
                get.abort();
            }
            return;
        } catch (Exception e) {
            try {
                reportFailure();
                Log.d(TAG, "Exception: " + e.getMessage());
            } finally {
                releaseWakeLock(wakeLock);
                get.abort();
            }
            return;
        } finally {
            // This runs on every exit, including the plain returns after completion, a stop and a
            // lack of space, so those paths also release the wake lock and abort the request.
            releaseWakeLock(wakeLock);
            get.abort();
        }
    }

    public void setItem(AppDownloadItem item) {
        this.mItem = item;
    }

    public void updateDownloadCompleted(boolean cannotInstall) {
    }
}
