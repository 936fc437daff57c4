/*
 * Looks up and edits location rows through the ContentResolver at Locations.CONTENT_URI. The name
 * searches build LIKE clauses, escape single quotes through escapeQuotes, and return an open
 * Cursor from get that the caller must close. getByCondition and getByLocationCode instead copy
 * locationCode, locationName and locationNameEn into ContentValues and close their own cursors.
 * Errors are logged under the tag ### and turned into null, an empty list or false.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.calvilor.launcher.ui.widget.baidu.weather.dao.ILocationDao;
import com.calvilor.launcher.ui.widget.baidu.weather.provider.ForecastProvider.Locations;

import java.util.ArrayList;
import java.util.List;

public class LocationDaoImpl implements ILocationDao {
	private final String TAG = "LocationDaoImpl";
	private final ContentResolver contentResolver;
	public LocationDaoImpl(ContentResolver contentResolver) {
		this.contentResolver = contentResolver;
	}
	
	@Override
	public boolean deleteByLocationCode(String locationCode) {
		// Returns false when no row had the code or when the provider threw.
		boolean success = true;
		try {
			int count = contentResolver.delete(Locations.CONTENT_URI, "locationCode" + "=?", new String[] {locationCode});
			if (count <= 0) {
				success = false;
			}
		} catch (Exception e) {
			Log.e("###", "Error, reason : " + e.getMessage());
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	@Override
	public Cursor get(String where, String orderBy) {
		Cursor cursor = null;
		try {
			// The where text is passed with no selection arguments. On an exception the result
			// stays null; otherwise the caller owns the cursor and must close it.
			cursor = contentResolver.query(Locations.CONTENT_URI, null, where, null, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	@Override
	public Cursor getByChineseName(String name) {
		// Substring match, ordered by _id ascending: the name an becomes locationName LIKE '%an%'.
		return get("locationName" + " LIKE '%" + escapeQuotes(name) + "%'", "_id" + " ASC");
	}

	@Override
	public List getByCondition(String where) {
		// Always returns a list, never null. It is empty when nothing matched or the query failed,
		// and rows read before an error stay in it.
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(Locations.CONTENT_URI, null, where, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ContentValues values = new ContentValues();
					values.put("locationCode", cursor.getString(cursor.getColumnIndex("locationCode")));
					values.put("locationName", cursor.getString(cursor.getColumnIndex("locationName")));
					values.put("locationNameEn", cursor.getString(cursor.getColumnIndex("locationNameEn")));
					list.add(values);
				}
			}
		} catch (Exception e) {
			Log.e("###", "Error, reason : " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return list;
	}

	@Override
	public Cursor getByEnName(String name) {
		// Substring match on the English name; an empty string is passed as the sort order.
		return get("locationNameEn" + " LIKE '%" + escapeQuotes(name) + "%'", "");
	}

	@Override
	public ContentValues getByLocationCode(String locationCode) {
		ContentValues values = null;
		// A null or empty code returns null without querying.
		if (!(locationCode == null || locationCode.equals(""))) {
		    Cursor cursor = null;
		    try {
		        cursor = contentResolver.query(Locations.CONTENT_URI, null, 
		                "locationCode" + "=?", new String[] { locationCode }, 
		                null);
		        if (cursor != null && cursor.moveToFirst()) {
		            values = new ContentValues();
		            String code = cursor.getString(cursor.getColumnIndex("locationCode"));
		            values.put("locationCode", code);
		            values.put("locationName", cursor.getString(cursor.getColumnIndex("locationName")));
		            values.put("locationNameEn", cursor.getString(cursor.getColumnIndex("locationNameEn")));
		            Log.d("###", "LocationDaoImpl:getByLocationCode,code=" + code);
		        }
		    } catch (Exception e) {
		        Log.e("###", "Error, reason : " + e.getMessage());
		        e.printStackTrace();
		    } finally {
		        if (cursor != null) {
		            cursor.close();
		        }
		    }
		}

		return values;
	}

	@Override
	public Cursor getByPinyinName(String name) {
		String escaped = escapeQuotes(name);
		// Prefix match on either column: the input ab gives locationNamePinYin LIKE 'ab%' OR
		// locationNameInitials LIKE 'ab%', ordered by _id.
		return get("locationNamePinYin" + " LIKE '" + escaped + "%' OR " + 
				"locationNameInitials" + " LIKE '" + escaped + "%'", "_id" + " ASC");
	}

	@Override
	public boolean updateByLocationCode(ContentValues values)
	{
		// The key comes from values itself, so values must not be null; a null argument throws
		// here, before the try. Without a locationCode entry the method returns false without
		// running a query.
		String locationCode = values.getAsString("locationCode");
		if (locationCode != null) {
			try {
				int count = contentResolver.update(Locations.CONTENT_URI, values, "locationCode" + "=?", new String[] {locationCode});
				if (count > 0) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				Log.e("###", "Error, reason : " + e.getMessage());
				e.printStackTrace();
			}
		} 
		return false;
	}

	// doubles single quotes so the text stays inside its SQL string literal
	private static String escapeQuotes(String text) {
		// String.valueOf turns null into the text null, so a null name searches for that word;
		// O'Hare becomes O''Hare.
		return String.valueOf(text).replace("'", "''");
	}

}
