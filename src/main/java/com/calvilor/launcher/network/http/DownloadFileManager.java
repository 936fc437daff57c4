package com.calvilor.launcher.network.http;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton that runs file downloads (APKs and the like) one at a time. Each task
 * gets a row in the download table, whose id the callers use for the task's notification;
 * downloadTasks holds the tasks not yet finished.
 */
public class DownloadFileManager {

    private static DownloadFileManager instance = new DownloadFileManager();

    List<DownloadFileTask> downloadTasks = Collections.synchronizedList(new ArrayList<DownloadFileTask>());

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final DownloadFileTask.Callback remover = new FinishedTaskRemover(this);

    private DownloadFileManager() {
    }

    public static DownloadFileManager getInstance() {
        return instance;
    }

    /**
     * Returns the id of an unfinished task for this url and destination with the same wifi flag,
     * or -1 when there is none.
     */
    public long isInDownloadTask(String url, String dest, boolean onlyWifi) {
        synchronized (downloadTasks) {
            for (Iterator<DownloadFileTask> it = downloadTasks.iterator(); it.hasNext();) {
                DownloadFileTask t = it.next();
                if (t.mUrl.equalsIgnoreCase(url) && t.mDest.equalsIgnoreCase(dest)
                        && t.bWifiOnly == onlyWifi) {
                    return t.id;
                }
            }
        }
        return -1;
    }

    /**
     * Queues a download of url into dest and returns its row id. A task already queued for the
     * same url and dest is not added twice; its id is returned. Unless resume is set, a file
     * left at dest is removed first so the download starts over.
     */
    public long insertTask(Context context, String url, String dest, String mime, String title,
            String desc, boolean onlyWifi, boolean notify, int notifyType, boolean resume) {
        long id = isInDownloadTask(url, dest, onlyWifi);
        if (id != -1) {
            return id;
        }

        ContentValues values = new ContentValues();
        values.put("dest", dest);
        values.put("url", url);
        values.put("mime_type", mime);
        values.put("status", Constant.DOWNLOAD_STATE_RUNNING);
        values.put("download_date", new Date().getTime() / 1000);
        values.put("title", title);
        values.put("description", desc);
        values.put("wifionly", onlyWifi);
        Uri uri = context.getContentResolver().insert(Constant.DOWNLOAD_URI, values);
        id = ContentUris.parseId(uri);
        LogEx.i("DownloadFileManager", "new task " + id + " " + url);

        if (!resume) {
            new File(dest).delete();
        }
        DownloadFileTask task = new DownloadFileTask(context, url, dest, mime, title, desc, -1, id, remover);
        task.bWifiOnly = onlyWifi;
        task.bNeedNotify = notify;
        task.notifyType = notifyType;
        downloadTasks.add(task);
        executor.submit(task);
        return id;
    }

    /**
     * Stops the unfinished task with this id; it ends as stopped (status 2) at its next read.
     */
    public void stopTask(long id) {
        synchronized (downloadTasks) {
            for (DownloadFileTask t : downloadTasks) {
                if (t.id == id) {
                    t.stop();
                }
            }
        }
    }
}
