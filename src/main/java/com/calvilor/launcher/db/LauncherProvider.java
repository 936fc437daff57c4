/*
 * Serves the launcher's SQLite tables through a ContentProvider, turning each Uri into a table
 * name with ProviderUri. The tables favorites, allapplist and freehome use the where clause and
 * args that ProviderUri builds; download, business and strategy use the caller's selection
 * unchanged. Query also offers joined reads for business and allapplist_strategy. Writes run in a
 * transaction on the helper's writable database and then notify observers of the Uri. applyBatch
 * wraps the whole batch in one outer transaction so that its operations commit together.
 */
package com.calvilor.launcher.db;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;

public class LauncherProvider extends ContentProvider {
    /**
     * Set in onCreate, which the platform calls before any other provider method; every method
     * gets its database from here.
     */
    private LauncherDatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new LauncherDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert does not check the table against any list; whatever table ProviderUri resolves
        // goes straight to SQLiteDatabase.insert.
        ProviderUri pu = new ProviderUri(uri);
        SQLiteDatabase sqlDB = databaseHelper.getWritableDatabase();

        long id = 0;

        sqlDB.beginTransaction();
        try {
            // "_id" is the null-column hack: if values is empty, SQLite still inserts a row by
            // putting NULL into _id. On error insert returns -1.
            id = sqlDB.insert(pu.table, "_id", values);
            sqlDB.setTransactionSuccessful();
        } finally {
            sqlDB.endTransaction();
        }
        // Observers of the table Uri are notified before the id is checked, so they hear about the
        // call even when it then throws.
        getContext().getContentResolver().notifyChange(uri, null);

        // SQLiteDatabase.insert returns -1 on failure; an id of 0 is treated as a failure too.
        if (id <= 0) {
            LogEx.e("LauncherProvider", "insert error " + uri.toString());
            throw new SQLException("Failed to insert row into " + uri);
        }
        // For example, a favorites Uri and new row id 42 give the same Uri ending in /42, which
        // gets its own notification.
        Uri result = ContentUris.withAppendedId(uri, id);

        getContext().getContentResolver().notifyChange(result, null);
        return result;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations) throws OperationApplicationException {
        // With this outer transaction open, each operation's own begin and end nest inside it, and
        // nested work commits only when the outermost transaction is marked successful. If any
        // operation throws, setTransactionSuccessful is skipped and the whole batch rolls back.
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The base applyBatch applies each operation against this provider on the calling
            // thread, which calls back into insert, update and delete.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        ProviderUri pu = new ProviderUri(uri);

        // Only these three tables get the single-transaction path. Any other table goes to the
        // base class, which calls insert once per row, each in its own transaction.
        if ("favorites".equals(pu.table) || "allapplist".equals(pu.table) || "freehome".equals(pu.table)) {
            final SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    // A failed row returns 0 without marking success, so endTransaction rolls back
                    // every row inserted before it. No change notification is sent when a row fails.
                    if (db.insert(pu.table, null, values[i]) < 0) {
                        return 0;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            getContext().getContentResolver().notifyChange(uri, null);

            // Returns the full input length when every row succeeded; an empty array commits an
            // empty transaction and returns 0.
            return values.length;
        }

        return super.bulkInsert(uri, values);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The three launcher tables use the where clause and args that ProviderUri derives;
        // download, business and strategy use the caller's selection as passed.
        ProviderUri pu = new ProviderUri(uri, selection, selectionArgs);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            if ("favorites".equals(pu.table) || "allapplist".equals(pu.table) || "freehome".equals(pu.table)) {
                count = db.delete(pu.table, pu.where, pu.args);
                db.setTransactionSuccessful();
            } else if ("download".equals(pu.table) || "business".equals(pu.table) || "strategy".equals(pu.table)) {
                count = db.delete(pu.table, selection, selectionArgs);
                db.setTransactionSuccessful();
            } else {
                // Throwing inside the try still runs endTransaction without success and skips the
                // change notification.
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            db.endTransaction();
        }
        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // The table split is the same as in delete; an unknown table is logged, then rejected.
        ProviderUri pu = new ProviderUri(uri, selection, selectionArgs);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            if ("favorites".equals(pu.table) || "allapplist".equals(pu.table) || "freehome".equals(pu.table)) {
                count = db.update(pu.table, values, pu.where, pu.args);
                db.setTransactionSuccessful();
            } else if ("download".equals(pu.table) || "business".equals(pu.table) || "strategy".equals(pu.table)) {
                count = db.update(pu.table, values, selection, selectionArgs);
                db.setTransactionSuccessful();
            } else {
                LogEx.e("LauncherProvider", "update error " + uri.toString());
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            db.endTransaction();
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        ProviderUri pu = new ProviderUri(uri, selection, selectionArgs);
        // Reads use the readable database with no transaction.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        if ("favorites".equals(pu.table) || "allapplist".equals(pu.table) || "freehome".equals(pu.table)) {
            c = db.query(pu.table, projection, pu.where, pu.args, null, null,
                    sortOrder);
        } else if ("download".equals(pu.table)) {
            c = db.query("download", projection, selection, selectionArgs, null, null, sortOrder);
        } else if ("business".equals(pu.table)) {
            // Each business row is joined to its strategy row through strategy_id. A left join
            // keeps business rows with no match, with their strategy columns null.
            c = db.query("business left join strategy on business.strategy_id=strategy._id", projection, selection, selectionArgs, null, null, sortOrder);
        } else if ("strategy".equals(pu.table)) {
            // Without a caller sortOrder, strategy rows are ordered by strategy_key descending,
            // then by _id descending.
            c = db.query("strategy", projection, selection, selectionArgs, null, null, (sortOrder == null) ? "strategy_key desc, _id desc" : sortOrder);
        } else if ("allapplist_strategy".equals(pu.table)) {
            // allapplist_strategy exists only for reading: it joins allapplist to strategy on
            // strategy_table_id, and update and delete reject it with IllegalArgumentException.
            c = db.query("allapplist left join strategy on allapplist.strategy_table_id=strategy._id", projection, selection, selectionArgs, null, null, sortOrder);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (c != null) {
            // Registering the request Uri lets the cursor's observers see the notifyChange calls
            // that the write methods make on that Uri.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return c;
    }
}
