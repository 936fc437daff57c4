package com.calvilor.launcher.operation.appdownload;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/***
 * open and close an connect with database,manage the database needed;
 */
final class DbOpenHelper extends SQLiteOpenHelper {
    final AppDownloadDBHelper mHelper;
    
    DbOpenHelper(AppDownloadDBHelper helper) { 
        // Database version is 5. onUpgrade does nothing, so raising this number keeps the existing
        // table and adds no columns.
        super(helper.context, "downloadapp.db", null, 5);
        mHelper = helper;
    }

    // create database
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated create harmless. SQL errors are only printed, never
        // rethrown.
        try {
            // if download table doesn't exist, then create it
            db.execSQL("CREATE TABLE IF NOT EXISTS downloadapp (_id INTEGER,request_url TEXT,appname TEXT,appsize TEXT,package TEXT,filename TEXT,appicon TEXT,progress TEXT,state INTEGER,operation INTEGER, PRIMARY KEY (_id));");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int paramInt1, int paramInt2) {
       // do nothing here
    }
}
