/*
 * Singleton access to the "submitdata" table in the launcher database, where each method opens its
 * own helper and database and closes it before returning. A row holds a report url, a payload and
 * an iswork flag. insert stores a row with iswork 0, getSubmitFailDatas reads rows not flagged 1
 * in id order, updataSubmitData sets the flag, and the delete methods remove all rows, rows by
 * payload, or one row by id. The context is kept in a static field from the first getInstance
 * call.
 */
package com.calvilor.launcher.ubs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.calvilor.launcher.db.LauncherDatabaseHelper;

import java.util.ArrayList;

public class SubmitDataManager {
	private static Context context;
	private static SubmitDataManager instance = null;

	/**
	 * Column names of the submitdata table.
	 */
	public class SubmitFailData {
		public static final String SUBMITFAILISWORK = "iswork";
		public static final String SUBMIT_URL = "report_url";
		public static final String SUBMITFAILDATA = "submitfail_data";
		public static final String SUBMITFAILID = "_id";
	}

	/**
	 * Only the first caller's context is stored; contexts passed on later calls are ignored.
	 */
	public static synchronized SubmitDataManager getInstance(Context context) {
		if (instance == null)
			instance = new SubmitDataManager(context);
		return instance;
	}

	private SubmitDataManager(Context context) {
		super();
		SubmitDataManager.context = context;
	}

	public synchronized void deleteSubmitData() {
		LauncherDatabaseHelper dh = new LauncherDatabaseHelper(context);
		SQLiteDatabase db = dh.getWritableDatabase();
		db.delete("submitdata", null, null);
		db.close();
	}

	public void deleteSubmitDataByData(String data) {
		LauncherDatabaseHelper dh = new LauncherDatabaseHelper(context);
		SQLiteDatabase db = dh.getWritableDatabase();
		// The payload is bound as a selection argument, so quotes inside the JSON text do not
		// change the SQL. String.valueOf turns a null argument into the text "null".
		String str = SubmitFailData.SUBMITFAILDATA + "=?";
		db.delete("submitdata", str, new String[] { String.valueOf(data) });
		db.close();
	}

	public synchronized void deleteSubmitDataById(long id) {
		LauncherDatabaseHelper dh = new LauncherDatabaseHelper(context);
		SQLiteDatabase db = dh.getWritableDatabase();
		// The id is a long, so it is concatenated into the where clause rather than bound.
		String str = SubmitFailData.SUBMITFAILID + "=" + id;
		db.delete("submitdata", str, null);
		db.close();
	}

	/**
	 * Counts every row, including those flagged as in progress, and returns 0 if the query throws.
	 */
	public synchronized int getCountOfSubmitFailDatas() {
		Cursor c = null;
		SQLiteDatabase db = null;
		LauncherDatabaseHelper dh = new LauncherDatabaseHelper(context);
		db = dh.getReadableDatabase();
		try {
			c = db.query("submitdata", null, null, null, null, null,
					"_id ASC");
			return c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return 0;
	}

	/**
	 * Gives the same count as getCountOfSubmitFailDatas, but without the method being
	 * synchronized.
	 */
	public int getSubmitFailDataSize() {
		int num = 0;
		Cursor c = null;
		SQLiteDatabase db = null;
		LauncherDatabaseHelper dh = new LauncherDatabaseHelper(context);
		db = dh.getReadableDatabase();
		try {
			c = db.query("submitdata", null, null, null, null, null,
					"_id ASC");
			num = c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return num;

	}

	public synchronized ArrayList getSubmitFailDatas() {
		ArrayList list = new ArrayList();
		Cursor c = null;
		SQLiteDatabase db = null;
		LauncherDatabaseHelper dh = new LauncherDatabaseHelper(context);
		db = dh.getReadableDatabase();
		try {
			// In SQL, a NULL iswork does not satisfy "!= 1", so such rows are left out along with
			// rows flagged 1.
			String str = SubmitFailData.SUBMITFAILISWORK + " != 1";
			c = db.query("submitdata", null, str, null, null, null,
					"_id ASC");
			Log.d("BaiduLauncher_ubs", "getSubmitFailDatas--->cursor==="
					+ c.getCount());
			// On an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop
			// is skipped and an empty list is returned.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String submitFailData = c.getString(c
						.getColumnIndex(SubmitFailData.SUBMITFAILDATA));
				long submitFailId = c.getLong(c
						.getColumnIndex(SubmitFailData.SUBMITFAILID));
				String submit_url = null;
				// older tables may lack the url column
				int u = c.getColumnIndex(SubmitFailData.SUBMIT_URL);
				if (u >= 0) {
					submit_url = c.getString(u);
				}
				list.add(new SubmitData(submitFailId, submit_url,
						submitFailData));
				c.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	public synchronized long insert(String url, String data) {
		// The value stays -1 when the insert throws, and SQLiteDatabase.insert itself returns -1
		// when it fails.
		long id = -1;
		LauncherDatabaseHelper dh = new LauncherDatabaseHelper(context);
		SQLiteDatabase db = dh.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(SubmitFailData.SUBMIT_URL, url);
		cv.put(SubmitFailData.SUBMITFAILDATA, data);
		cv.put(SubmitFailData.SUBMITFAILISWORK, 0);
		try {
			id = db.insert("submitdata", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return id;

	}

	/**
	 * An empty or null payload updates the flag on every row. Otherwise, only rows whose payload
	 * text matches exactly are updated.
	 */
	public void updataSubmitData(String str, int valueIswork) {
		LauncherDatabaseHelper dh = null;
		SQLiteDatabase db = null;
		dh = new LauncherDatabaseHelper(context);
		db = dh.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SubmitFailData.SUBMITFAILISWORK, valueIswork);
		if (TextUtils.isEmpty(str)) {
			db.update("submitdata", values, null, null);
		} else {
			db.update(
					"submitdata",
					values,
					SubmitFailData.SUBMITFAILDATA + "=?", new String[] { str });
		}
		db.close();
	}
}
