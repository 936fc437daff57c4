/*
 * Reads and writes forecast rows through the ContentResolver at Forecasts.CONTENT_URI, keyed by
 * the locationCode column. Each row carries current temperatures plus four numbered days, each
 * with a date, high and low, conditions, day and night icons, and wind. Every method catches any
 * exception, logs it and reports failure as false or null instead of throwing, so callers see only
 * the return value. getByLocationCode and updateByLocationCode bind the code as a selection
 * argument, while delete takes a raw where clause.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.calvilor.launcher.ui.widget.baidu.weather.dao.IForecastDao;
import com.calvilor.launcher.ui.widget.baidu.weather.provider.ForecastProvider.Forecasts;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;

public class ForecastDaoImpl implements IForecastDao {
	private MyLogger logger = MyLogger.getLogger(ForecastDaoImpl.class.getName());
	private final ContentResolver contentResolver;
	public ForecastDaoImpl(ContentResolver contentResolver) {
		this.contentResolver = contentResolver;
	}
	
	@Override
	public boolean delete(String where) {
		// Success means the provider reported at least one removed row; zero deletions and errors
		// both give false. The clause is passed with no selection arguments, so any values must
		// already be written into it.
		boolean success = false;
		try {
			int count = contentResolver.delete(Forecasts.CONTENT_URI, where, null);
			if (count > 0) {
				success = true;
			}
		} catch (Exception e) {
			logger.e("Error, reason : " + e.getMessage());
			e.printStackTrace();
		}
		return success;
	}
	
	@Override
	public boolean deleteCache() {
		// drops forecasts whose validity starts more than a day from now
		long effectTime = System.currentTimeMillis() + 24*60*60*1000;
		// The offset is 24*60*60*1000 = 86,400,000 ms, so with a clock of 1,000,000,000,000 the
		// clause reads validStart > 1000086400000; the result is false when no row matched.
		return delete("validStart" + " > " + effectTime);
	}

	@Override
	public ContentValues getByLocationCode(String locationCode) {
		ContentValues values = null;
		// Declared outside the try so the finally block can close it on every path.
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(Forecasts.CONTENT_URI, null, "locationCode" + "=?", new String[] {locationCode}, null);
			// Only the first matching row is copied; null is returned when the cursor is null or
			// empty, or when the query throws.
			if (cursor != null && cursor.moveToFirst()) {
				// values exists before any column is read, so if a column is missing and
				// getColumnIndex yields -1, the caught exception leaves a partly filled object as
				// the result.
				values = new ContentValues();
				values.put("locationCode", cursor.getString(cursor.getColumnIndex("locationCode")));
				// validStart, tempCur, tempCal and the dates are read as long, the highs and lows
				// as int, and the text fields as String, which fixes the types callers get back.
				values.put("validStart", cursor.getLong(cursor.getColumnIndex("validStart")));
				values.put("tempCur", cursor.getLong(cursor.getColumnIndex("tempCur")));
				values.put("tempCal", cursor.getLong(cursor.getColumnIndex("tempCal")));
				values.put("date1", cursor.getLong(cursor.getColumnIndex("date1")));
				values.put("tempHigh1", cursor.getInt(cursor.getColumnIndex("tempHigh1")));
				values.put("tempLow1", cursor.getInt(cursor.getColumnIndex("tempLow1")));
				values.put("conditions1", cursor.getString(cursor.getColumnIndex("conditions1")));
				values.put("iconDay1", cursor.getString(cursor.getColumnIndex("iconDay1")));
				values.put("iconNight1", cursor.getString(cursor.getColumnIndex("iconNight1")));
				values.put("wind1", cursor.getString(cursor.getColumnIndex("wind1")));
				values.put("date2", cursor.getLong(cursor.getColumnIndex("date2")));
				values.put("tempHigh2", cursor.getInt(cursor.getColumnIndex("tempHigh2")));
				values.put("tempLow2", cursor.getInt(cursor.getColumnIndex("tempLow2")));
				values.put("conditions2", cursor.getString(cursor.getColumnIndex("conditions2")));
				values.put("iconDay2", cursor.getString(cursor.getColumnIndex("iconDay2")));
				values.put("iconNight2", cursor.getString(cursor.getColumnIndex("iconNight2")));
				values.put("wind2", cursor.getString(cursor.getColumnIndex("wind2")));
				values.put("date3", cursor.getLong(cursor.getColumnIndex("date3")));
				values.put("tempHigh3", cursor.getInt(cursor.getColumnIndex("tempHigh3")));
				values.put("tempLow3", cursor.getInt(cursor.getColumnIndex("tempLow3")));
				values.put("conditions3", cursor.getString(cursor.getColumnIndex("conditions3")));
				values.put("iconDay3", cursor.getString(cursor.getColumnIndex("iconDay3")));
				values.put("iconNight3", cursor.getString(cursor.getColumnIndex("iconNight3")));
				values.put("wind3", cursor.getString(cursor.getColumnIndex("wind3")));
				values.put("date4", cursor.getLong(cursor.getColumnIndex("date4")));
				values.put("tempHigh4", cursor.getInt(cursor.getColumnIndex("tempHigh4")));
				values.put("tempLow4", cursor.getInt(cursor.getColumnIndex("tempLow4")));
				values.put("conditions4", cursor.getString(cursor.getColumnIndex("conditions4")));
				values.put("iconDay4", cursor.getString(cursor.getColumnIndex("iconDay4")));
				values.put("iconNight4", cursor.getString(cursor.getColumnIndex("iconNight4")));
				values.put("wind4", cursor.getString(cursor.getColumnIndex("wind4")));
			}
		} catch (Exception e) {
			logger.e("Error, reason : " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return values;
	}

	@Override
	public boolean insert(ContentValues values) {
		boolean success = false;
		// A null argument returns false without touching the resolver.
		if (values != null) {
			try {
				// The provider signals a stored row by returning a non-null Uri.
				if (contentResolver.insert(Forecasts.CONTENT_URI, values) != null) {
					success = true;
				}
			} catch (Exception e) {
				// Unlike the other methods, this one logs only the message, without a stack trace.
				logger.e("Error when insert forecast, Reason : " + e.getMessage());
			}
		}
		return success;
	}

	@Override
	public boolean updateByLocationCode(ContentValues values, String locationCode)
	{
		// Starts true and is cleared when no row matched or the update threw, so a false result
		// does not tell those two cases apart.
		boolean success = true;
		try {
			int count = contentResolver.update(Forecasts.CONTENT_URI, values, "locationCode" + "=?", new String[] {locationCode});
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
