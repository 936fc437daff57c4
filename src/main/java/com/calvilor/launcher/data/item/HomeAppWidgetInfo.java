package com.calvilor.launcher.data.item;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;
import android.content.Context;

/**
 * A system app widget on the home screen (itemType 4).
 */
public class HomeAppWidgetInfo extends HomeItemInfo {
    public int appWidgetId;
    public AppWidgetHostView hostView;
    public String packageName;

    public HomeAppWidgetInfo(int appWidgetId) {
        itemType = 4;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void buildDBValues(ContentValues values, Context context) {
        super.buildDBValues(values, context);
        values.put("appWidgetId", appWidgetId);
    }
}
