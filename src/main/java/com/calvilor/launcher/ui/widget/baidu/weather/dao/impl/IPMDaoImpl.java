/*
 * Stores and fetches air-quality rows through the ContentResolver at PMInfo.CONTENT_URI, one row
 * per locationCode. Reads copy the first matching row into ContentValues with the index, particle
 * and gas readings and a quality label. Writes insert a whole row or update the rows that match a
 * code. Exceptions are caught and logged, and callers see false or null.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.calvilor.launcher.ui.widget.baidu.weather.dao.IPMDao;
import com.calvilor.launcher.ui.widget.baidu.weather.provider.ForecastProvider.PMInfo;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;

public class IPMDaoImpl implements IPMDao {
	private MyLogger logger = MyLogger.getLogger(IPMDaoImpl.class.getName());
	private final ContentResolver contentResolver;
	public IPMDaoImpl(ContentResolver contentResolver) {
		this.contentResolver = contentResolver;
	}
	
	@Override
	public boolean deleteByLocationCode(String locationCode) {
		// Returns false both when no row carried the code and when the provider threw.
		boolean success = true;
		try {
			int count = contentResolver.delete(PMInfo.CONTENT_URI, "locationCode" + "=?", new String[] {locationCode});
			if (count <= 0) {
				success = false;
			}
		} catch (Exception e) {
			logger.e("Error, reason : " + e.getMessage());
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	@Override
	public ContentValues getByLocationCode(String locationCode) {
		ContentValues values = null;
		// A null or empty code skips the query entirely and yields null.
		if (!(locationCode == null || locationCode.equals(""))) {
		    Cursor cursor = null;
		    try {
		        cursor = contentResolver.query(PMInfo.CONTENT_URI, null, 
		                "locationCode" + "=?", new String[] { locationCode }, 
		                null);
		        if (cursor != null && cursor.moveToFirst()) {
		            // Created before any column is read, so a failure partway through leaves the
		            // fields copied so far in the returned object.
		            values = new ContentValues();
		            values.put("locationCode", cursor.getString(cursor.getColumnIndex("locationCode")));
		            values.put("validStart", cursor.getLong(cursor.getColumnIndex("validStart")));
		            // aqi is read as long, pm2_5 and pm10 as int, so2, no2, o3 and co as double,
		            // and quality as String.
		            values.put("aqi", cursor.getLong(cursor.getColumnIndex("aqi")));
		            values.put("pm2_5", cursor.getInt(cursor.getColumnIndex("pm2_5")));
		            values.put("pm10", cursor.getInt(cursor.getColumnIndex("pm10")));
		            values.put("so2", cursor.getDouble(cursor.getColumnIndex("so2")));
		            values.put("no2", cursor.getDouble(cursor.getColumnIndex("no2")));
		            values.put("o3", cursor.getDouble(cursor.getColumnIndex("o3")));
		            values.put("co", cursor.getDouble(cursor.getColumnIndex("co")));
		            values.put("quality", cursor.getString(cursor.getColumnIndex("quality")));
		        }
		    } catch (Exception e) {
		        logger.e("Error, reason : " + e.getMessage());
		        e.printStackTrace();
		    } finally {
		        // Closed on every path once the query has returned a cursor.
		        if (cursor != null) {
		            cursor.close();
		        }
		    }
		}
		
		return values;
	}

	@Override
	public boolean insert(ContentValues values) {
		boolean success = false;
		// Null values give false without a provider call; a non-null Uri from insert counts as
		// success.
		if (values != null) {
			try {
				if (contentResolver.insert(PMInfo.CONTENT_URI, values) != null) {
					success = true;
				}
			} catch (Exception e) {
				logger.e("Error when insert forecast, Reason : " + e.getMessage());
			}
		}
		return success;
	}

	@Override
	public boolean updateByLocationCode(ContentValues values, String locationCode)
	{
		// Follows the same result rule as deleteByLocationCode: zero updated rows or an exception
		// give false.
		boolean success = true;
		try {
			int count = contentResolver.update(PMInfo.CONTENT_URI, values, "locationCode" + "=?", new String[] {locationCode});
			if (count <= 0) {
				success = false;
			}
		} catch (Exception e) {
			logger.e("Error, reason : " + e.getMessage());
			e.printStackTrace();
			success = false;
		}
		return success;
	}
}
