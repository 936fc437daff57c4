/*
 * Declares storage of air-quality records keyed by location code: read, insert, update and delete.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao;

import android.content.ContentValues;

public interface IPMDao {
	boolean deleteByLocationCode(String locationCode);
	ContentValues getByLocationCode(String locationCode);
	boolean insert(ContentValues values);
	boolean updateByLocationCode(ContentValues values, String locationCode);
}
