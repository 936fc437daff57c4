/*
 * Wraps the download table behind Constant.DOWNLOAD_URI for theme ("theme/ICON") and wallpaper
 * downloads. Lookup helpers read a row's id, URL, title, destination or status, and control
 * helpers start, cancel and clear tasks through DownloadThemeManager. requestDownload,
 * cancelDownloadWithNotice and cancelAllDownloadWithNotice record state in the DownloadStatus
 * singleton, keyed by URL, and send ACTION_DOWNLOAD_STATE_CHANGE so listeners can refresh. Cursor
 * lookups catch SQLiteException, close their cursor in finally, and fall back to -1, null or
 * default values instead of throwing. Cancel notices depend on getDownloadTitleById, which matches
 * only theme rows, so only theme cancels produce a failure notification.
 */
package com.calvilor.launcher.thememanager.network;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.calvilor.launcher.R;
import com.calvilor.launcher.network.http.DownloadThemeManager;
import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;
import com.calvilor.launcher.thememanager.ui.BaiduThemeActivity;
import com.calvilor.launcher.thememanager.ui.BaiduThemeNotifier;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.utils.Constant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static helpers; the constructor keeps no state, so every method takes the Context it
 * needs for the content resolver.
 */
public class DownloadUtil {

    /**
     * Most methods here send this action with no extras after a download is queued or cancelled;
     * sendDownloadSuccessNoti instead adds url, file path, status and insert-result extras.
     */
    public static final String ACTION_DOWNLOAD_STATE_CHANGE = "com.baidu.thememanager.action.downloadstatechange";
    public static final int DEFAULT_INT = -1;
    /**
     * Same -1 sentinel that the id lookups return when no row matches, and that cancelDownload
     * ignores.
     */
    public static final long DEFAULT_LONG = -1L;
    public static final String EXTRA_CONTENT = "com.baidu.thememanager.extra.content";
    public static final String EXTRA_CURRENT = "com.baidu.thememanager.extra.current";
    public static final String EXTRA_DLID = "com.baidu.thememanager.extra.dlid";
    public static final String EXTRA_PATH = "com.baidu.thememanager.extra.path";
    public static final String EXTRA_PROGRESS = "com.baidu.thememanager.extra.progress";
    public static final String EXTRA_STATUS = "com.baidu.thememanager.extra.status";
    public static final String EXTRA_TITLE = "com.baidu.thememanager.extra.title";
    public static final String EXTRA_TOTAL = "com.baidu.thememanager.extra.total";
    public static final String EXTRA_URL = "com.baidu.thememanager.extra.url";
    /**
     * Seven characters long, which is why getDownloadInfoById strips the first 7 characters of a
     * dest value that contains it.
     */
    public static final String FILE_PROFIX = "file://";
    public static final int DOWNLOAD_ID = 65534;
    /**
     * Offset added to a download id to form its failure-notification id in sendDownloadFailNoti;
     * for example, id 42 is shown as notification 10042.
     */
    public static final int DOWNLOAD_RESULT_ID = 10000;

    public DownloadUtil() {
    }

    /**
     * Cancels every pending or running theme or wallpaper download, each with its own failure
     * notice. It then resets DownloadStatus and sends one more broadcast, so listeners see the
     * cleared state even when the list was empty.
     */
    public static void cancelAllDownloadWithNotice(Context context) {
        List list = getUnfinishedDownloadIdList(context);
        if (list != null && list.size() > 0) {
            // The cancel call sits in the for-update clause, so each id taken from the iterator is
            // cancelled; ids arrive newest first from the _id DESC query.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); cancelDownloadWithNotice(context, ((Long) iterator.next()).longValue(), true)) {
            }
        }
        // Runs after the per-id cancels, so this reset is the last change made to DownloadStatus
        // before the final broadcast.
        DownloadStatus.getInstance().resetDownloadState(context, null);
        context.sendBroadcast(new Intent(ACTION_DOWNLOAD_STATE_CHANGE));
    }

    /**
     * Does nothing for the -1 sentinel. Otherwise it reads the row's URL, because DownloadStatus
     * is keyed by URL, stops the task, and stores status 2 with zero sizes for that URL; if no row
     * matches, the key is null. It sends no broadcast itself.
     */
    public static void cancelDownload(Context context, long downloadId) {
        if (-1L != downloadId) {
            String downloadUrl = getDownloadUrlById(context, downloadId);
            DownloadThemeManager.getInstance().stopTask(context, downloadId);
            DownloadStatus.getInstance().updateDownload(downloadUrl, 2, 0L, 0L);
        }
    }

    /**
     * Cancels, broadcasts the change and, if asked, posts a failure notice with the row's title.
     * getDownloadTitleById matches only theme/ICON rows, so for a wallpaper row the title is null
     * and sendDownloadFailNoti posts nothing.
     */
    public static void cancelDownloadWithNotice(Context context, long downloadId, boolean showNotice) {
        cancelDownload(context, downloadId);
        context.sendBroadcast(new Intent(ACTION_DOWNLOAD_STATE_CHANGE));
        if (showNotice) {
            String downloadTitleById = getDownloadTitleById(context, downloadId);
            // The narrowing cast keeps the low 32 bits of the id; sendDownloadFailNoti then adds
            // 10000 to form the notification id.
            int notifyId = (int) downloadId;
            sendDownloadFailNoti(context, downloadTitleById, notifyId);
        }
    }

    /**
     * Writes status 2 into each pending or running row directly in the provider, without stopping
     * tasks, touching DownloadStatus or broadcasting. The id list is never null. An
     * SQLiteException ends the loop and leaves later rows unchanged.
     */
    public static void clearUnfinishDownloadTask(Context context) {
        List list = getUnfinishedDownloadIdList(context);
        try {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("status", 2);
                String[] selectionArgs = new String[1];
                String idString = String.valueOf(((Long) iterator.next()).longValue());
                selectionArgs[0] = idString;
                Uri uri = Constant.DOWNLOAD_URI;
                ContentResolver contentResolver = context.getContentResolver();
                // Updates one row at a time by _id, with the id bound as text through
                // selectionArgs.
                contentResolver.update(uri, contentvalues, "_id=?", selectionArgs);
            }
            return;
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        }
    }

    /**
     * Static synchronized, so calls to it are serialized on the class lock; no other method here
     * is synchronized. Returns a URI for the first row of the given MIME type with status 105, or
     * null when none exists or the query throws.
     */
    public static synchronized Uri getActiveDownload(Context context, String mimeType) {
        Cursor cursor = null;
        Uri result = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[1];
            projection[0] = "_id";
            String selection = "mime_type=? AND status=?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = mimeType;
            selectionArgs[1] = String.valueOf(105);
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                Logger.e("DownloadUtil", "downloading count = " + cursor.getCount());
                int id = cursor.getInt(0);
                // Builds the item URI by appending the id to DOWNLOAD_URI; for example, id 7 gives
                // DOWNLOAD_URI followed by "/7".
                result = Uri.parse(Constant.DOWNLOAD_URI + "/" + id);
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
            result = null;
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Returns the _id of the row with this MIME type and URL, or -1. It walks every matching row,
     * so with duplicates the last row in cursor order wins; the id is read with getInt and widened
     * to long.
     */
    public static long getDownloadIDByUrl(Context context, String url, String mimeType) {
        Cursor cursor;
        long downloadId;
        downloadId = -1L;
        cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[1];
            String idColumn = "_id";
            projection[0] = idColumn;
            String selection = "mime_type=? AND url=?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = mimeType;
            selectionArgs[1] = url;
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.isBeforeFirst()) {
                    do {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        downloadId = cursor.getInt(0);
                    } while (true);
                }
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return downloadId;
    }

    /**
     * Same walk as getDownloadIDByUrl, but matches the dest column exactly against path; returns
     * the last matching id, or -1 when nothing matches or the query fails.
     */
    public static long getDownloadIdByPath(Context context, String path, String mimeType) {
        Cursor cursor;
        long downloadId;
        downloadId = -1L;
        cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[1];
            String idColumn = "_id";
            projection[0] = idColumn;
            String selection = "mime_type=? AND dest=?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = mimeType;
            selectionArgs[1] = path;
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.isBeforeFirst()) {
                    do {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        downloadId = cursor.getInt(0);
                    } while (true);
                }
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return downloadId;
    }

    public static String getDownloadIdFromUri(Uri uri) {
        return (String) uri.getPathSegments().get(1);
    }

    /**
     * Returns [found, status, title, url, dest (without "file://"), total size, current size].
     */
    public static List getDownloadInfoById(Context context, long downloadId, String mimeType) {
        Cursor cursor = null;
        boolean found = false;
        int status = 2;
        String title = null;
        String url = null;
        String dest = null;
        long totalSize = 0L;
        long currentSize = 0L;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[6];
            projection[0] = "status";
            projection[1] = "title";
            projection[2] = "url";
            projection[3] = "dest";
            projection[4] = "current_size";
            projection[5] = "total_size";
            String selection = "mime_type=? AND _id=?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = mimeType;
            String idString = String.valueOf(downloadId);
            selectionArgs[1] = idString;
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    // Columns are found by name rather than by projection position, so the order
                    // of current_size and total_size in the projection does not matter.
                    int column = cursor.getColumnIndex("status");
                    status = cursor.getInt(column);
                    column = cursor.getColumnIndex("title");
                    title = cursor.getString(column);
                    column = cursor.getColumnIndex("url");
                    url = cursor.getString(column);
                    column = cursor.getColumnIndex("dest");
                    dest = cursor.getString(column);
                    column = cursor.getColumnIndex("total_size");
                    totalSize = cursor.getLong(column);
                    column = cursor.getColumnIndex("current_size");
                    currentSize = cursor.getLong(column);
                    found = true;
                } while (cursor.moveToNext());
                found = true;
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        List list = new ArrayList();
        list.add(Boolean.valueOf(found));
        list.add(Integer.valueOf(status));
        list.add(title);
        list.add(url);
        String path = dest;
        if (dest != null) {
            if (dest.contains("file://")) {
                if (dest.length() > 7) {
                    path = dest.substring(7);
                }
            }
        }
        list.add(path);
        list.add(Long.valueOf(totalSize));
        list.add(Long.valueOf(currentSize));
        return list;
    }

    /**
     * Returns the status of the last row with this MIME type and URL, or -1 if none. The local
     * path is worked out first so that a status of 0 can be checked against the file: wallpapers
     * use StorageUtil.getWallpaperPath and others use Utils.getPathFromUrl. mimeType must be
     * non-null for equalsIgnoreCase.
     */
    public static int getDownloadStateByUrl(Context context, String url, String mimeType) {
        String path;
        int state = -1;
        Cursor cursor = null;
        if (mimeType.equalsIgnoreCase("wallpaper")) {
            path = StorageUtil.getWallpaperPath(url);
        } else {
            path = Utils.getPathFromUrl(url);
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[2];
            String statusColumn = "status";
            projection[0] = statusColumn;
            String idColumn = "_id";
            projection[1] = idColumn;
            String selection = "mime_type=? AND url=?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = mimeType;
            selectionArgs[1] = url;
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.isBeforeFirst()) {
                do {
                    if (!cursor.moveToNext())
                        break;
                    state = cursor.getInt(0);
                    cursor.getInt(1);
                } while (true);
            }
            // a finished download whose file is gone counts as not downloaded
            if (state == 0) {
                boolean exists = StorageUtil.isPathExists(path);
                if (!exists)
                    state = -1;
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return state;
    }

    /**
     * Matches only theme/ICON rows, so a wallpaper id returns null; otherwise returns the first
     * matching row's title, or null on failure.
     */
    public static String getDownloadTitleById(Context context, long downloadId) {
        Cursor cursor = null;
        String title = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[1];
            String titleColumn = "title";
            projection[0] = titleColumn;
            String selection = "mime_type=? AND _id=?";
            String[] selectionArgs = new String[2];
            String themeMimeType = "theme/ICON";
            selectionArgs[0] = themeMimeType;
            String idString = String.valueOf(downloadId);
            selectionArgs[1] = idString;
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.isBeforeFirst()) {
                boolean hasNext = cursor.moveToNext();
                if (hasNext) {
                    title = cursor.getString(0);
                }
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return title;
    }

    /**
     * Unlike the title and path lookups, accepts both theme/ICON and wallpaper rows. The id is
     * concatenated into the selection text rather than bound, and the last matching row's URL is
     * returned, or null.
     */
    public static String getDownloadUrlById(Context context, long downloadId) {
        Cursor cursor = null;
        String url = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[1];
            String urlColumn = "url";
            projection[0] = urlColumn;
            String idString = String.valueOf(downloadId);
            String selection = "_id= " + idString + " and (mime_type = 'theme/ICON' or mime_type = 'wallpaper')";
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.isBeforeFirst()) {
                boolean hasNext;
                do {
                    hasNext = cursor.moveToNext();
                    if (!hasNext)
                        break;
                    url = cursor.getString(0);
                } while (true);
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return url;
    }

    /**
     * Reverse of the dest lookup, for theme/ICON rows only: returns the URL of the last row whose
     * dest equals path exactly, or null. sendDownloadSuccessNoti uses it to put the URL into its
     * broadcast.
     */
    public static String getDownloadUrlByPath(Context context, String path) {
        String url = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[1];
            String urlColumn = "url";
            projection[0] = urlColumn;
            String selection = "mime_type=? AND dest=?";
            String[] selectionArgs = new String[2];
            String themeMimeType = "theme/ICON";
            selectionArgs[0] = themeMimeType;
            selectionArgs[1] = path;
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.isBeforeFirst()) {
                boolean hasNext;
                do {
                    hasNext = cursor.moveToNext();
                    if (!hasNext)
                        break;
                    url = cursor.getString(0);
                } while (true);
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return url;
    }

    /**
     * Collects the ids of theme/ICON and wallpaper rows whose status is 101 or 105, newest first.
     * The list is never null: it is empty when nothing matches or the query throws, so callers can
     * iterate it directly.
     */
    public static List getUnfinishedDownloadIdList(Context context) {
        Cursor cursor = null;
        ArrayList idList = new ArrayList();
        try {
            context.getContentResolver();
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[1];
            String idColumn = "_id";
            projection[0] = idColumn;
            String pendingStatus = String.valueOf(101);
            String runningStatus = String.valueOf(105);
            // Status values are compared as quoted text, so the selection reads (status= '101' or
            // status = '105') followed by the MIME type clause.
            String selection = "(status= '" + pendingStatus + "' or status = '" + runningStatus
                    + "') and (mime_type = 'theme/ICON' or mime_type = 'wallpaper')";
            Uri uri = Constant.DOWNLOAD_URI;
            cursor = contentResolver.query(uri, projection, selection, null, "_id DESC");
            if (cursor != null && cursor.getCount() > 0 && cursor.isBeforeFirst()) {
                boolean hasNext;
                do {
                    hasNext = cursor.moveToNext();
                    if (!hasNext)
                        break;
                    long id = cursor.getLong(0);
                    idList.add(Long.valueOf(id));
                } while (true);
            }
        } catch (SQLiteException sqliteexception) {
            sqliteexception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return idList;
    }

    /**
     * Queues a theme/ICON task only when both url and filePath are non-null; otherwise nothing
     * happens and no broadcast is sent.
     */
    public static void requestDownload(Context context, String url, String filePath, String title) {
        if (filePath != null) {
            if (url != null) {
                Logger.i("DownloadUtil", "add download = " + url);
                DownloadThemeManager.getInstance().insertTask(context, url, filePath, "theme/ICON", title, "", false, true, 11);
                // Status 101 is one of the two values getUnfinishedDownloadIdList treats as
                // unfinished. It is recorded before the broadcast so listeners reading
                // DownloadStatus see the queued entry, and startNextTask is called only after
                // insertTask has added the row.
                DownloadStatus.getInstance().updateDownload(url, 101, 0L, 0L);
                context.sendBroadcast(new Intent(ACTION_DOWNLOAD_STATE_CHANGE));
                DownloadThemeManager.getInstance().startNextTask(context);
            }
        }
    }

    /**
     * Posts nothing when the title is null. The tap intent opens the theme activity at
     * fragment_index 1 with its action set to the title, and the notification id is dlId + 10000.
     */
    public static void sendDownloadFailNoti(Context context, String titile, int dlId) {
        if (titile != null) {
            Intent intent = new Intent(context, BaiduThemeActivity.class);
            String message = context.getString(R.string.download_failure_notify_title, new Object[] {
               titile
            });
            String ticker = context.getString(R.string.downloaded_failure);
            intent.setAction(titile);
            intent.putExtra("fragment_index", 1);
            // SINGLE_TOP with CLEAR_TOP returns to an existing instance of the activity and clears
            // what is above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BaiduThemeNotifier.showNotify(context, message, titile, ticker, R.drawable.download_notification_icon, dlId + 10000, intent, 134217728);
        }
    }

    /**
     * Sends a state-change broadcast rather than a notification. The URL is looked up from
     * filepath among theme/ICON rows, null if none, and the extras report status 0 and insert
     * result 1 alongside the path.
     */
    public static void sendDownloadSuccessNoti(Context context, int flag, String title, String filepath) {
        Intent intent = new Intent(ACTION_DOWNLOAD_STATE_CHANGE);
        String url = getDownloadUrlByPath(context, filepath);
        getDownloadIdByPath(context, filepath, "theme/ICON");
        intent.putExtra("com.baidu.thememanager.extra.url", url);
        intent.putExtra("com.baidu.thememanager.extra.filepath", filepath);
        intent.putExtra("com.baidu.thememanager.extra.status", 0);
        intent.putExtra("com.baidu.thememanager.extra.insertresult", 1);
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing for a null item. The destination comes from the item's original URL; if a
     * wallpaper row already targets that path, its task is stopped and its row deleted before a
     * new task is inserted and started, so the earlier row for that file is replaced.
     */
    public static void startDownloadWallpaper(Context context, WallpaperOnlineItem item, int dlId) throws java.net.MalformedURLException {
        if (item != null) {
            String wallpaperPath = StorageUtil.getWallpaperPath(item.getOriginalUrl());
            long downloadId = getDownloadIdByPath(context, wallpaperPath, "wallpaper");
            if (downloadId != -1L) {
                DownloadThemeManager.getInstance().stopTask(context, downloadId);
                ContentResolver contentResolver = context.getContentResolver();
                String[] selectionArgs = new String[1];
                selectionArgs[0] = String.valueOf(downloadId);
                Uri uri = Constant.DOWNLOAD_URI;
                contentResolver.delete(uri, "_id=?", selectionArgs);
            }
            // The category name goes in the position where requestDownload passes the title, so it
            // is what the title lookups would read for this row.
            DownloadThemeManager.getInstance().insertTaskWithStart(context, item.getOriginalUrl(), wallpaperPath, "wallpaper", item.getCategoryName(), "", false, true, 20);
        }
    }
}
