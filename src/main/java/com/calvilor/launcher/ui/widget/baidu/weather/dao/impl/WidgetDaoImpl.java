/*
 * Reads and writes widget records in the Widgets content provider table, each record pairing a
 * widgetId with a viewId. Every method catches provider exceptions, logs them and reports failure
 * as false or null instead of throwing. The FirstWidget methods fix the id at 1, so
 * insertFirstWidget, getFirstWidget, updateFirstWidget and removeFirstWidget all act on the same
 * record.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import com.calvilor.launcher.ui.widget.baidu.weather.dao.IWidgetDao;
import com.calvilor.launcher.ui.widget.baidu.weather.provider.ForecastProvider.Widgets;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;

public class WidgetDaoImpl implements IWidgetDao {
    private static final int FIRST_WIDGET_ID = 1;
    private MyLogger logger = MyLogger.getLogger(WidgetDaoImpl.class.getName());
    private final ContentResolver contentResolver;

    public WidgetDaoImpl(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public boolean deleteById(int id) {
        boolean result = false;
        try {
            // The id is appended to the table URI as its last path segment; success means the
            // provider reported at least one deleted row.
            if (this.contentResolver.delete(ContentUris.withAppendedId(Widgets.CONTENT_URI, (long) id), null, null) > 0) {
                result = true;
            }
        } catch (Exception e) {
            this.logger.e("Error, reason : " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ContentValues getById(int id) {
        ContentValues contentValues = null;
        Cursor cursor = null;
        try {
            // Only the first returned row is read; with no row, a null cursor or a failed query
            // the method returns null.
            cursor = this.contentResolver.query(ContentUris.withAppendedId(Widgets.CONTENT_URI, (long) id), new String[]{"widgetId", "viewId"}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                contentValues = new ContentValues();
                contentValues.put("widgetId", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("widgetId"))));
                contentValues.put("viewId", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("viewId"))));
            }
            if (cursor == null) {
                return contentValues;
            }
            cursor.close();
            return contentValues;
        } catch (Exception e) {
            this.logger.e("Error, reason : " + e.getMessage());
            e.printStackTrace();
            if (cursor == null) {
                return contentValues;
            }
            cursor.close();
            return contentValues;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    @Override
    public ContentValues getFirstWidget() {
        return getById(1);
    }

    @Override
    public boolean insert(ContentValues contentValues) {
        boolean result = false;
        if (contentValues != null) {
            try {
                // The provider returns the new row's URI, so a non-null URI counts as success;
                // null contentValues skip the call and yield false.
                if (this.contentResolver.insert(Widgets.CONTENT_URI, contentValues) != null) {
                    result = true;
                }
            } catch (Exception e) {
                this.logger.e("Error, reason : " + e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean insertFirstWidget(String viewId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("viewId", viewId);
        // widgetId is set explicitly to 1 so getFirstWidget and removeFirstWidget, which also use
        // id 1, find this record.
        contentValues.put("widgetId", 1);
        return insert(contentValues);
    }

    @Override
    public boolean removeFirstWidget() {
        return deleteById(1);
    }

    @Override
    public boolean update(ContentValues contentValues, int id) {
        boolean result = false;
        if (contentValues != null) {
            try {
                // Unlike getById and deleteById, which address the row through the URI, this
                // matches rows by the widgetId column in the selection; true needs at least one
                // updated row.
                if (this.contentResolver.update(Widgets.CONTENT_URI, contentValues, "widgetId = " + String.valueOf(id), null) > 0) {
                    result = true;
                }
            } catch (Exception e) {
                this.logger.e("Error, reason : " + e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean updateFirstWidget(String viewId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("viewId", viewId);
        // widgetId is written again as 1 alongside the new viewId, so the matched record keeps its
        // id.
        contentValues.put("widgetId", 1);
        return update(contentValues, 1);
    }
}
