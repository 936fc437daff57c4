/*
 * Creates and versions theme.db, the SQLite file behind ThemeProvider, with three tables: themes,
 * per-theme content rows tied to a theme by theme_id, and wallpaper items. The schema is built on
 * first open and rebuilt whenever a database older than version 11 is opened.
 */
package com.calvilor.launcher.thememanager.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class ThemeDatabaseHelper extends SQLiteOpenHelper {
    ThemeDatabaseHelper(Context context) {
        // Schema version 11. Raising it makes Android call onUpgrade on the next open, but
        // onUpgrade acts only when oldVersion is below 11, so a stored version 11 database would
        // be left as it is.
        super(context, "theme.db", null, 11);
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        Log.d("ThemeProvider", "onCreate the db is created***************************" );

        // UNIQUE (path) makes a second theme row with the same path fail, and
        // SQLiteDatabase.insert reports that failure as -1.
        db.execSQL("CREATE TABLE IF NOT EXISTS theme ( _id INTEGER PRIMARY KEY,title TEXT,path TEXT,uiVersion TEXT,version TEXT,author TEXT,key TEXT,designer TEXT,themesize INTEGER,themeid INTEGER,datemodify INTEGER,theme_level INTEGER,theme_type INTEGER,thumbnail TEXT,UNIQUE (path));");

        db.execSQL("CREATE TABLE IF NOT EXISTS theme_content ( _id INTEGER PRIMARY KEY,theme_id INTEGER,title TEXT,path TEXT,key TEXT,component TEXT,preview TEXT,theme_level INTEGER,theme_type INTEGER);");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS wallpaper (_id INTEGER PRIMARY KEY,item_id  INTEGER,item_type  INTEGER,category_name TEXT,item_name TEXT,item_author TEXT,item_thumbnail TEXT,item_original TEXT,item_path TEXT,item_size INTEGER);");

    }
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("ThemeProvider","onUpgrade theme.db is update");
        // Older databases are wiped, not migrated: all rows are lost, and the statements must stay
        // identical to those in onCreate.
        if (oldVersion < 11) {
            db.execSQL("DROP TABLE IF EXISTS theme");
            db.execSQL("DROP TABLE IF EXISTS theme_content");
            db.execSQL("DROP TRIGGER IF EXISTS update_theme_new");
            db.execSQL("DROP TABLE IF EXISTS wallpaper");
            db.execSQL("CREATE TABLE IF NOT EXISTS theme ( _id INTEGER PRIMARY KEY,title TEXT,path TEXT,uiVersion TEXT,version TEXT,author TEXT,key TEXT,designer TEXT,themesize INTEGER,themeid INTEGER,datemodify INTEGER,theme_level INTEGER,theme_type INTEGER,thumbnail TEXT,UNIQUE (path));");

            db.execSQL("CREATE TABLE IF NOT EXISTS theme_content ( _id INTEGER PRIMARY KEY,theme_id INTEGER,title TEXT,path TEXT,key TEXT,component TEXT,preview TEXT,theme_level INTEGER,theme_type INTEGER);");

            db.execSQL("CREATE TABLE IF NOT EXISTS wallpaper (_id INTEGER PRIMARY KEY,item_id  INTEGER,item_type  INTEGER,category_name TEXT,item_name TEXT,item_author TEXT,item_thumbnail TEXT,item_original TEXT,item_path TEXT,item_size INTEGER);");
        }
    }
}
