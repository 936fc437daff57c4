/*
 * Declares widget records addressed by integer id, plus helpers that read, insert, update or
 * remove a first widget by location code.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao;

import android.content.ContentValues;

public interface IWidgetDao {
	ContentValues getById(int widgetId);
	ContentValues getFirstWidget();
	boolean insertFirstWidget(String locationCode);
	boolean insert(ContentValues values);
	boolean updateFirstWidget(String locationCode);
	boolean update(ContentValues values, int widgetId);
	boolean removeFirstWidget();
	boolean deleteById(int widgetId);
}
