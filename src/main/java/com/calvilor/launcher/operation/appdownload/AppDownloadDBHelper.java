package com.calvilor.launcher.operation.appdownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Keeps the download tasks in the downloadapp table of downloadapp.db, one row per request url,
 * so the task list survives a restart.
 */
public class AppDownloadDBHelper {

    private static AppDownloadDBHelper sInstance;

    final Context context;

    private final DbOpenHelper openHelper;

    private AppDownloadDBHelper(Context context) {
        this.context = context.getApplicationContext();
        openHelper = new DbOpenHelper(this);
    }

    public static synchronized AppDownloadDBHelper getDbHelperInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppDownloadDBHelper(context);
        }
        return sInstance;
    }

    private static ContentValues toValues(AppDownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("request_url", item.getRequestUrl());
        values.put("appname", item.getAppName());
        values.put("appsize", item.getAppSize());
        values.put("package", item.getPackagename());
        values.put("filename", item.getFileName());
        values.put("appicon", item.getAppIconUrl());
        values.put("progress", String.valueOf(item.getProgress()));
        values.put("state", item.getItemState());
        values.put("operation", item.getItemOperation());
        return values;
    }

    public synchronized void insert(AppDownloadItem item) {
        openHelper.getWritableDatabase().insert("downloadapp", null, toValues(item));
    }

    /**
     * Writes the item over the row with its request url.
     */
    public synchronized void update(AppDownloadItem item) {
        openHelper.getWritableDatabase().update("downloadapp", toValues(item), "request_url=?",
                new String[] { item.getRequestUrl() });
    }

    public synchronized void deleteByUrl(String url) {
        openHelper.getWritableDatabase().delete("downloadapp", "request_url=?", new String[] { url });
    }

    /**
     * All stored items in insertion order, each with filePath set to dir.
     */
    public synchronized ArrayList getAllAppDownloadItems(String dir) {
        ArrayList list = new ArrayList();
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor cursor = db.query("downloadapp", new String[] { "request_url", "appname", "appsize",
                "package", "appicon", "progress", "state", "operation" }, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                AppDownloadItem item = new AppDownloadItem();
                item.setRequestUrl(cursor.getString(0));
                item.setAppName(cursor.getString(1));
                item.setAppSize(cursor.getString(2));
                item.setPackagename(cursor.getString(3));
                item.setAppIconUrl(cursor.getString(4));
                try {
                    item.setProgress(Double.parseDouble(cursor.getString(5)));
                } catch (RuntimeException e) {
                    item.setProgress(0);
                }
                item.setItemState(cursor.getInt(6));
                item.setItemOperation(cursor.getInt(7));
                item.setFilePath(dir);
                // only recommended items (type 2) are stored
                item.setItemType(2);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
