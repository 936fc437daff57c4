/*
 * Declares forecast storage keyed by location code: read, insert, update, delete by clause, and a
 * cache purge.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao;

import android.content.ContentValues;

public interface IForecastDao {
	boolean delete(String where);
	boolean deleteCache();
	ContentValues getByLocationCode(String locationCode);
	boolean insert(ContentValues values);
	boolean updateByLocationCode(ContentValues values, String locationCode);
}
