package com.baidu.yi.sdk.ubc.storage;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Common base of the storage classes: DatabaseOperator overrides the table operations,
 * StorageManager the metric operations.
 */
public abstract class BaseStorage {

	public int clear() {
		return 0;
	}

	public void close() {
	}

	public int count(long metricId) {
		return 0;
	}

	public boolean delete(long metricId) {
		return false;
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return 0;
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return -1;
	}

	public Object open() {
		return null;
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return null;
	}

	public Cursor rawQuery(String sql) {
		return null;
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return 0;
	}
}
