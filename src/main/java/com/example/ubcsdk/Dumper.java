package com.example.ubcsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.File;

/**
 * Test helper that copies every metric item of the shared StorageManager into a new database
 * file, with the same mt table.
 */
public class Dumper
{
    private final static String TAG = Dumper.class.getSimpleName();

    private StorageManager storageManager = null;

    public Dumper(Context context)
    {
        this.storageManager = StorageManager.getInstance(context);
    }

    /**
     * Replaces the file at path; returns false when it cannot be written.
     */
    public boolean dump(String path)
    {
        File file = new File(path);
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try
        {
            file.getParentFile().mkdirs();
            file.delete();
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            database.execSQL("CREATE TABLE mt (_id INTEGER PRIMARY KEY, m INTEGER NOT NULL, t INTEGER NOT NULL, d BLOB)");

            storageManager.open();
            cursor = storageManager.getAll();
            while (cursor.moveToNext())
            {
                ContentValues values = new ContentValues();
                values.put("_id", cursor.getLong(0));
                values.put("m", cursor.getLong(1));
                values.put("t", cursor.getLong(2));
                values.put("d", cursor.getBlob(3));
                database.insert("mt", null, values);
            }
            return true;
        }
        catch (Exception e)
        {
            Logger.e(TAG, e.getMessage());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            storageManager.close();
            if (database != null)
            {
                database.close();
            }
        }
        return false;
    }
}
