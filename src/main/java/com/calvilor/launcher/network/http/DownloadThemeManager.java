/*
 * Coordinates theme downloads across three places: an in-memory list of running
 * DownloadThemeFileTask objects, a download table reached through the content resolver at
 * Constant.DOWNLOAD_URI, and a single-thread executor that runs tasks one after another.
 * insertTask queues a request by giving a matching or new row status 101. insertTaskWithStart
 * reuses or creates a row and submits a task at once. startNextTask moves the oldest queued
 * "theme/ICON" row to status 105 and runs it, but only when no such download is already active.
 * stopTask stops a listed task and drops it from the list.
 */
package com.calvilor.launcher.network.http;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.ui.BaiduThemeActivity;
import com.calvilor.launcher.thememanager.ui.DownloadAlert;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadThemeManager {

    /**
     * Built eagerly during class initialisation, so getInstance needs no locking.
     */
    private static DownloadThemeManager instance = new DownloadThemeManager();

    /**
     * Holds DownloadThemeFileTask entries, which are added whenever a task is submitted; within
     * this class only stopTask removes them.
     */
    private List taskList;

    /**
     * With one worker thread, tasks submitted here run strictly in submission order.
     */
    private ExecutorService executor;

    private DownloadThemeManager() {
        executor = Executors.newSingleThreadExecutor();
        taskList = Collections.synchronizedList(new ArrayList());
    }

    public static DownloadThemeManager getInstance() {
        return instance;
    }

    /**
     * Returns the table row id for the request and finds it in three stages: a running task that
     * matches on url, dest, mime type and wifi flag; then a table row that matches on url, dest
     * and mime type; and failing both, a newly inserted row. In every case the row ends up with
     * status 101, so startNextTask can pick it up later.
     */
    public long insertTask(Context context, String url, String dest, String mime, String title, String desc, boolean onlyWifi, boolean notify, int notifyType) {
        long id = -1;

        for (Iterator iterator = taskList.iterator(); iterator.hasNext();) {
            DownloadThemeFileTask t = (DownloadThemeFileTask)iterator.next();
            if (t.mUrl.equalsIgnoreCase(url)
                && t.mDest.equalsIgnoreCase(dest)
                && t.mMimeType.equalsIgnoreCase(mime)
                && t.bWifiOnly == onlyWifi) {
                id = t.id;
                t.bNeedNotify = notify;
                t.notifyType = notifyType;
                // The matched running task is cancelled with notice flag false before its row is
                // set back to status 101 further down.
                DownloadUtil
                    .cancelDownloadWithNotice(context, id, false);
                LogEx.e("DownloadThemeManager", "find exist task "
                        + id);
                break;
            }
        }

        // The table lookup ignores wifionly, so a row can be reused even when its stored flag
        // differs from onlyWifi.
        if (id == -1) {
            Cursor cursor = null;
            String[] projection = new String[] {
                    "_id", "total_size"
            };
            String seletion = "url=? and dest=? and mime_type=?";
            String args[] = {
                    url, dest, mime
            };

            // Ascending _id order means the oldest matching row is the one reused.
            cursor = context.getContentResolver().query(
                    Constant.DOWNLOAD_URI, projection, seletion, args,
                    "_id");

            if (null != cursor && cursor.moveToNext()) {
                id = cursor.getLong(cursor
                        .getColumnIndex("_id"));
                // total is only logged here; insertTask never starts a task, so it has no use for
                // the size.
                long total = cursor.getLong(cursor
                        .getColumnIndex("total_size"));

                LogEx.e("DownloadThemeManager",
                        "find exist record " + id + ", "
                                + total);

            }

            // The resolver may return null, so the cursor is closed only when one exists, whether
            // or not it held a row.
            if (null != cursor) {
                cursor.close();
            }
        }
        
        if (id == -1) {
            ContentValues values = new ContentValues();

            values.put("dest", dest);
            values.put("url", url);
            values.put("mime_type", mime);
            // 101 is the status that startNextTask selects as queued.
            values.put("status", 101);
            // Milliseconds divided by 1000, so the column stores whole seconds since the epoch.
            values.put("download_date",
                    new Date().getTime() / 1000);
            values.put("title", title);
            values.put("description", desc);
            values.put("wifionly", onlyWifi);
            
            Uri uri = context.getContentResolver()
            .insert(Constant.DOWNLOAD_URI,
                    values);
            // parseId reads the trailing numeric segment of the returned uri, for example 42 from
            // ".../42".
            id = ContentUris.parseId(uri);
            LogEx.e("DownloadThemeManager", "new task " + id);
        } else {
            // An existing row keeps its title, description and other columns; only its status is
            // reset to queued.
            ContentValues values = new ContentValues();
            values.put("status", 101);
            
            String[] whereArgs = new String[] { String
                    .valueOf(id) };
            context
                    .getContentResolver()
                    .update(Constant.DOWNLOAD_URI,
                            values, "_id=?", whereArgs);
        }
        
        return id;
    }

    /**
     * Unlike insertTask, this method cancels nothing, prefers the newest table row, sets status
     * 105 only on rows it inserts, and always builds and submits a new task, even when a running
     * task already matched. total stays -1 unless an existing row supplied it.
     */
    public long insertTaskWithStart(Context context, String url, String dest, String mime, String title, String desc, boolean onlyWifi, boolean notify, int notifyType) {
        long id = -1;

        long total = -1;
        
        for (Iterator iterator = taskList.iterator(); iterator.hasNext();) {
            DownloadThemeFileTask t = (DownloadThemeFileTask)iterator.next();
            if (t.mUrl.equalsIgnoreCase(url)
                && t.mDest.equalsIgnoreCase(dest)
                && t.mMimeType.equalsIgnoreCase(mime)
                && t.bWifiOnly == onlyWifi) {
                id = t.id;
                t.bNeedNotify = notify;
                t.notifyType = notifyType;
                LogEx.e("DownloadThemeManager", "find exist task "
                        + id);
                break;
            }
        }

        if (id == -1) {
            Cursor cursor = null;
            String[] projection = new String[] {
                    "_id", "total_size"
            };
            String seletion = "url=? and dest=? and mime_type=?";
            String args[] = {
                    url, dest, mime
            };

            // Descending _id order means the newest matching row is reused here, the opposite of
            // insertTask.
            cursor = context.getContentResolver().query(
                    Constant.DOWNLOAD_URI, projection, seletion, args,
                    "_id DESC");

            if (null != cursor && cursor.moveToNext()) {
                id = cursor.getLong(cursor
                        .getColumnIndex("_id"));
                total = cursor.getLong(cursor
                        .getColumnIndex("total_size"));

                LogEx.e("DownloadThemeManager",
                        "find exist record " + id + ", "
                                + total);
            }

            if (null != cursor) {
                cursor.close();
            }
        }
        
        if (id == -1) {
            ContentValues values = new ContentValues();

            values.put("dest", dest);
            values.put("url", url);
            values.put("mime_type", mime);
            values.put("status", 105);
            values.put("download_date",
                    new Date().getTime() / 1000);
            values.put("title", title);
            values.put("description", desc);
            values.put("wifionly", onlyWifi);
            
            Uri uri = context.getContentResolver()
            .insert(Constant.DOWNLOAD_URI,
                    values);
            id = ContentUris.parseId(uri);
            LogEx.e("DownloadThemeManager", "new task " + id);
            
        }
        
        // The task is given the mime type "wallpaper" whatever mime was passed in. total is -1
        // when the id came from a running task or a fresh insert.
        DownloadThemeFileTask task = new DownloadThemeFileTask(context,
                url, dest, "wallpaper", title, desc, total, id, null);

        task.bWifiOnly = onlyWifi;
        task.bNeedNotify = notify;
        task.notifyType = notifyType;

        // The task is listed before it is submitted, so stopTask can find it by id even while it
        // still waits behind earlier tasks.
        taskList.add(task);

        executor.submit(task);
        
        return id;
    }

    /**
     * Feeds the "theme/ICON" queue one download at a time: it takes the lowest-_id row with status
     * 101, attaches a progress notification, marks the row 105 and submits a task. When no row is
     * queued, it does nothing.
     */
    public void startNextTask(Context context) {
        // Any non-null active icon download stops this call, so a second icon download is never
        // started alongside it.
        if (null != DownloadUtil.getActiveDownload(context,
                "theme/ICON")) {
            return;
        }

        int queueingStatus = 101;
        long target_id = -1;
        long target_total = 0;
        String target_url = null;
        String target_dest = null;
        boolean target_onlywifi = false;
        String target_title = null;
        Cursor cursor = null;
        String[] projection = new String[] {
                "_id", "total_size", "wifionly", "dest", "url", "title"
        };
        String seletion = "mime_type=? and status=?";
        String args[] = {
                "theme/ICON", String.valueOf(queueingStatus)
        };

        // Only the first row of this ascending cursor is read, which gives oldest-first order.
        cursor = context.getContentResolver().query(
                Constant.DOWNLOAD_URI, projection, seletion, args,
                "_id");

        if (null != cursor && cursor.moveToNext()) {
            target_id = cursor.getLong(cursor
                    .getColumnIndex("_id"));
            target_total = cursor.getLong(cursor
                    .getColumnIndex("total_size"));

            target_url = cursor.getString(cursor
                    .getColumnIndex("url"));
            target_dest = cursor.getString(cursor
                    .getColumnIndex("dest"));
            target_title = cursor.getString(cursor
                    .getColumnIndex("title"));
            // The flag is stored as an integer: 1 becomes true and any other value false.
            target_onlywifi = cursor.getInt(cursor
                    .getColumnIndex("wifionly")) == 1 ? true : false;

            LogEx.e("DownloadThemeManager",
                    "find exist record " + target_id + ", "
                            + target_total);
        }

        if (null != cursor) {
            cursor.close();
        }

        // target_id is still -1 when no queued row was found, and then nothing is started.
        if (target_id > -1) {
            // The DownloadAlert intent carries the title and row id. The second intent opens
            // BaiduThemeActivity with fragment_index 1 and the title as its action.
            Intent alert = new Intent(context, DownloadAlert.class);
            alert.putExtra("extra_title", target_title);
            alert.putExtra("extra_id", target_id);
            alert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Intent intent = new Intent(context, BaiduThemeActivity.class);
            intent.setAction(target_title);
            intent.putExtra("fragment_index", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            //add default notification
            DownloadNotifManager.getInstance(context).addNotification(
                    target_id,
                    true,
                    alert,
                    false,
                    null, true, intent);
            DownloadNotifManager.getInstance(context)
                    .showProgressNotifAtOnce(target_id);

            // Setting 105 before submitting takes the row out of the status=101 selection, so a
            // repeat call cannot pick the same row again.
            ContentValues values = new ContentValues();
            values.put("status", 105);
            
            String[] whereArgs = new String[] { String
                    .valueOf(target_id) };
            context
                    .getContentResolver()
                    .update(Constant.DOWNLOAD_URI,
                            values, "_id=?", whereArgs);

            DownloadThemeFileTask task = new DownloadThemeFileTask(
                    context, target_url, target_dest, "theme/ICON",
                    target_title, "descripe", target_total, target_id, null);

            task.bWifiOnly = target_onlywifi;
            task.bNeedNotify = true;
            // Tasks started from this queue always notify, use notifyType 11 and get the fixed
            // description "descripe".
            task.notifyType = 11;

            taskList.add(task);

            executor.submit(task);
            // The in-memory DownloadStatus record for the url is set to status 105, with both
            // progress values at 0.
            DownloadStatus.getInstance().updateDownload(target_url,
                    105, 0, 0);

        }
    }

    /**
     * A negative id is ignored. Only the first task with that id is stopped and removed; the table
     * row is left unchanged.
     */
    public void stopTask(Context context, long id) {
        LogEx.e("DownloadThemeManager","stop task " + id + " taskList = " + taskList.size());
        if (id < 0) {
            return;
        }

        for (Iterator iterator = taskList.iterator(); iterator
                .hasNext();) {
            DownloadThemeFileTask t = (DownloadThemeFileTask) iterator
                    .next();
            LogEx.e("DownloadThemeManager", "t " + t.id);
            if (t.id == id) {
                LogEx.e("DownloadThemeManager", "stop task " + id);
                t.stop();
                // The task is removed through the list rather than the iterator; the break
                // straight after keeps the iterator from advancing over the changed list.
                taskList.remove(t);
                break;
            }
        }
    }
}
