/*
 * Exposes the theme.db tables through a ContentProvider. Each request URI is matched to one of
 * three codes (1 theme, 2 theme_content, 4 wallpaper), which picks the table; any other URI throws
 * IllegalArgumentException. Writes run in a database transaction that commits only if
 * setTransactionSuccessful is reached, and they notify observers of the request URI. Query cursors
 * register on that same URI so they hear those changes. ThemeDatabaseHelper is created in onCreate
 * and opens or upgrades the file on the first getReadableDatabase or getWritableDatabase call.
 */
package com.calvilor.launcher.thememanager.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.calvilor.launcher.thememanager.util.ThemeConstants;

import java.util.HashMap;

public class ThemeProvider extends ContentProvider {
    /**
     * Maps the authority plus a table path to the codes 1, 2 and 4 used by every switch below.
     * Paths with an id suffix are not registered, so a URI such as theme/5 falls to the default
     * branch.
     */
    private static final UriMatcher uriMatcher;
    private static HashMap themeProjectionMap;
    private static HashMap themeContentProjectionMap;
    private static HashMap wallpaperProjectionMap;
    /**
     * Set in onCreate, which Android runs before any request method, so every method can use it
     * without a null check.
     */
    private ThemeDatabaseHelper dbHelper;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("com.calvilor.launcher.thememanager", "theme", 1);
        uriMatcher.addURI("com.calvilor.launcher.thememanager", "theme_content", 2);
        uriMatcher.addURI("com.calvilor.launcher.thememanager", "wallpaper", 4);

        // Projection maps list, per table, the columns a query may name, each mapped to itself.
        // SQLiteQueryBuilder rejects plain column names missing from the map, and a null
        // projection selects every mapped column.
        themeProjectionMap = new HashMap();
        themeProjectionMap.put("_id", "_id");
        themeProjectionMap.put("title", "title");
        themeProjectionMap.put("path", "path");
        themeProjectionMap.put("uiVersion", "uiVersion");
        themeProjectionMap.put("version", "version");
        themeProjectionMap.put("author", "author");
        themeProjectionMap.put("key", "key");
        themeProjectionMap.put("designer", "designer");
        themeProjectionMap.put("themesize", "themesize");
        themeProjectionMap.put("themeid", "themeid");
        themeProjectionMap.put("theme_level", "theme_level");
        themeProjectionMap.put("theme_type", "theme_type");
        themeProjectionMap.put("thumbnail", "thumbnail");
        themeProjectionMap.put("datemodify", "datemodify");
        themeContentProjectionMap = new HashMap();
        themeContentProjectionMap.put("_id", "_id");
        themeContentProjectionMap.put("key", "key");
        themeContentProjectionMap.put("title", "title");
        themeContentProjectionMap.put("path", "path");
        themeContentProjectionMap.put("component", "component");
        themeContentProjectionMap.put("preview", "preview");
        themeContentProjectionMap.put("theme_level", "theme_level");
        themeContentProjectionMap.put("theme_type", "theme_type");
        themeContentProjectionMap.put("theme_id", "theme_id");

        wallpaperProjectionMap = new HashMap();
        wallpaperProjectionMap.put("_id", "_id");
        wallpaperProjectionMap.put("item_id", "item_id");
        wallpaperProjectionMap.put("item_type", "item_type");
        wallpaperProjectionMap.put("category_name", "category_name");
        wallpaperProjectionMap.put("item_name", "item_name");
        wallpaperProjectionMap.put("item_size", "item_size");
        wallpaperProjectionMap.put("item_author", "item_author");
        wallpaperProjectionMap.put("item_thumbnail", "item_thumbnail");
        wallpaperProjectionMap.put("item_original", "item_original");
        wallpaperProjectionMap.put("item_path", "item_path");

    }

    /**
     * Inserts all rows into the URI's table in one transaction. If any insert returns a negative
     * id, the method returns 0 at once; the finally block then ends the transaction unmarked, so
     * earlier rows roll back and no change is notified. For example, three theme rows whose second
     * repeats a stored path commit nothing and return 0.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numInserted = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            int N = values.length;
            long rowId = 0;
            switch (uriMatcher.match(uri)) {
                case 1:
                    for (int i = 0; i < N; i++) {
                        rowId = db.insert("theme", "_id", values[i]);
                        if (rowId < 0) {
                            Log.d("ThemeProvider", "ThemeProvider bulkInsert THEMES failed!!!!"
                                    + values[i]);
                            return numInserted;
                        }
                        Log.d("ThemeProvider", "ThemeProvider bulkInsert " + values[i]
                                + " to theme");
                    }
                    break;

                case 2:
                    for (int i = 0; i < N; i++) {
                        rowId = db.insert("theme_content", "_id", values[i]);
                        if (rowId < 0) {
                            Log.d(
                                    "ThemeProvider", "ThemeProvider bulkInsert failed!!!!"
                                            + values[i]);
                            return numInserted;
                        }
                        Log.d(
                                "ThemeProvider", "ThemeProvider bulkInsert " + values[i]
                                        + " to theme_content");
                    }
                    break;
                case 4:
                    for (int i = 0; i < N; i++) {
                        rowId = db.insert("wallpaper", "_id", values[i]);
                        if (rowId < 0) {
                            return numInserted;
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // Reached only after every row went in. An exception before this point, including the
            // unknown-URI one, is caught below: the transaction rolls back, yet the method still
            // notifies and returns values.length.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("ThemeProvider", "ThemeProvider bulkInsert finallly!");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        numInserted = values.length;
        return numInserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        Log.d("ThemeProvider", "delete");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            switch (uriMatcher.match(uri)) {
                case 1:
                    count = db.delete("theme", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case 2:
                    count = db.delete("theme_content", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case 4:
                    count = db.delete("wallpaper", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                // Leaves the method after finally has rolled back the transaction; the
                // notifyChange below is never reached.
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch (uriMatcher.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/themes";
                break;
            case 2:
                type = "vnd.android.cursor.dir/theme_content";
                break;
            case 4:
                type = "vnd.android.cursor.dir/wallpaper";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d("ThemeProvider", "insert");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // Row ids of both theme and theme_content inserts are reported under THEME_URI
        long themesRowId = 0;
        long wallpaperRowId = 0;
        try {
            switch (uriMatcher.match(uri)) {
                case 1:
                    themesRowId = db.insert("theme", "_id", values);
                    db.setTransactionSuccessful();
                    break;
                case 2:
                    themesRowId = db.insert("theme_content", "_id", values);
                    db.setTransactionSuccessful();
                    break;
                case 4:
                    wallpaperRowId = db.insert("wallpaper", "_id", values);
                    db.setTransactionSuccessful();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // SQLiteDatabase.insert returns -1 on failure, e.g. a duplicate theme path, so neither id
        // is positive and the method throws SQLException after the request URI was already
        // notified.
        if (themesRowId > 0) {
            Uri themesUri = ContentUris.withAppendedId(ThemeConstants.THEME_URI, themesRowId);
            getContext().getContentResolver().notifyChange(themesUri, null);
            return themesUri;
        }
        if (wallpaperRowId > 0) {
            Uri wallpaperUri = ContentUris.withAppendedId(ThemeConstants.WALLPAPER_URI, wallpaperRowId);
            getContext().getContentResolver().notifyChange(wallpaperUri, null);
            return wallpaperUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the file is not opened here, so schema creation or upgrade waits
        // for the first database access.
        dbHelper = new ThemeDatabaseHelper(getContext());
        Log.d("ThemeProvider", "onCreate ");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                qb.setTables("theme");
                qb.setProjectionMap(themeProjectionMap);
                break;
            case 2:
                qb.setTables("theme_content");
                qb.setProjectionMap(themeContentProjectionMap);
                break;
            case 4:
                qb.setTables("wallpaper");
                qb.setProjectionMap(wallpaperProjectionMap);
                sortOrder = "item_type,_id DESC";
                break;
            default:
                throw new IllegalArgumentException(
                        "Unknown URI "
                                + uri);
        }

        /* If no sort order is specified use the default */
        String orderBy = null;
        if (sortOrder == null
                || TextUtils.isEmpty(sortOrder)) {
            orderBy = "theme_level,_id DESC";
        } else {
            orderBy = sortOrder;
        }
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null,
                orderBy);
        // Ties the cursor to the request URI, so notifyChange calls on that URI from the write
        // methods prompt its observers to requery.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        Log.d("ThemeProvider", "update");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            switch (uriMatcher.match(uri)) {
                case 1:
                    count = db.update("theme", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case 2:
                    count = db.update("theme_content", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case 4:
                    count = db.update("wallpaper", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            getContext().getContentResolver().notifyChange(uri, null);
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
