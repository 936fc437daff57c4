/*
 * Provides one process-wide SQLite handle for the u.db file and forwards delete, insert, query,
 * rawQuery and update calls to it. open() lazily obtains the writable database through
 * DatabaseHelper and keeps it. Each forwarded call requires that open() has run, since the
 * database field is assigned only there, and it logs instead of running the statement when the
 * handle is no longer open. close() leaves the handle open so later callers reuse it.
 */
package com.baidu.yi.sdk.ubc.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.yi.sdk.ubc.util.Logger;

public class DatabaseOperator extends BaseStorage {

	static final String logTag = DatabaseOperator.class.getSimpleName();

	private Context context;
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	private static DatabaseOperator instance = null;

	private DatabaseOperator(Context ctx) {
		context = ctx;
		helper = new DatabaseHelper(context);
		Logger.d(logTag, " created");
	}

	/**
	 * Returns null when the first call passes a null context; once the instance exists, later
	 * contexts are ignored.
	 */
	public static synchronized DatabaseOperator getInstance(Context ctx) {
		if (instance == null) {
			if (ctx == null) {
				Logger.e(logTag, "context is null");
			} else {
				instance = new DatabaseOperator(ctx);
			}
		}
		return instance;
	}

	/**
	 * Does nothing: the database opened by {@link #open()} is kept and reused.
	 */
	@Override
	public void close() {
		// do nothing
	}

	@Override
	public int delete(String arg0, String arg1, String[] arg2) {
		int ret = 0;
		if (database.isOpen()) {
			ret = database.delete(arg0, arg1, arg2);
		} else {
			Logger.e(logTag, "Database is not opened");
		}
		return ret;
	}

	@Override
	public long insert(String table, String nullColumnHack, ContentValues values) {
		// -1 matches what SQLiteDatabase.insert returns on failure, so callers can test a single
		// value.
		long ret = -1;
		if (database.isOpen()) {
			ret = database.insert(table, nullColumnHack, values);
		} else {
			Logger.e(logTag, "Database is not opened");
		}
		return ret;
	}

	@Override
	public SQLiteDatabase open() {
		if (database == null) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	@Override
	public Cursor query(String arg0, String[] arg1, String arg2,
			String[] arg3, String arg4, String arg5, String arg6) {
		Cursor cursor = null;
		if (database.isOpen()) {
			cursor = database.query(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
		} else {
			Logger.e(logTag, "Database is not opened");
		}
		return cursor;
	}

	@Override
	public Cursor rawQuery(String sql) {
		Cursor cursor = null;
		if (database.isOpen()) {
			cursor = database.rawQuery(sql, null);
		} else {
			Logger.e(logTag, "Database is not opened");
		}
		return cursor;
	}

	@Override
	public int update(String arg0, ContentValues arg1, String arg2,
			String[] arg3) {
		int ret = 0;
		if (database.isOpen()) {
			ret = database.update(arg0, arg1, arg2, arg3);
		} else {
			Logger.e(logTag, "Database is not opened");
		}
		return ret;
	}

	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// Version 1 of u.db; raising this number makes the platform call onUpgrade.
			super(context, "u.db", null, 1);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			Logger.d(logTag, "mt table has been created.");
			// StorageManager fills m with the metric id, t with the descTime value and d with the
			// content bytes; AUTOINCREMENT keeps _id growing, which the oldest-first trimming
			// there relies on.
			db.execSQL("CREATE TABLE mt   (                                                      _id INTEGER PRIMARY KEY AUTOINCREMENT,              m INTEGER NOT NULL,                         t INTEGER NOT NULL,       d BLOB                             );                                               ");
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Logger.d(logTag, "upgrading database from version " + oldVersion
					+ " to " + newVersion);
			// Any upgrade drops mt with all stored items and recreates it empty.
			db.execSQL("DROP TABLE IF EXISTS mt");
			Logger.d(logTag, "drop table mt");
			onCreate(db);
		}
	}
}
