/*
 * Declares location lookups by code, by Chinese, English or pinyin name, or by a raw clause, plus
 * update and delete by code.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface ILocationDao {
	boolean deleteByLocationCode(String locationCode);
	Cursor get(String where, String orderBy);
	Cursor getByChineseName(String name);
	List getByCondition(String where);
	Cursor getByEnName(String name);
	ContentValues getByLocationCode(String locationCode);
	Cursor getByPinyinName(String name);
	boolean updateByLocationCode(ContentValues values);
}
