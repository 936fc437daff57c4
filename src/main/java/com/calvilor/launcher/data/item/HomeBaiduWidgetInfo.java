package com.calvilor.launcher.data.item;

import android.content.ContentValues;
import android.content.Context;

/**
 * A built-in widget on the home screen (itemType 5). Its widget id is stored in the appWidgetId
 * column; empty marks a widget whose dependent activity is missing.
 */
public class HomeBaiduWidgetInfo extends HomeItemInfo {
    public int baiduWidgetId;
    public boolean empty;

    public HomeBaiduWidgetInfo(int baiduWidgetId) {
        itemType = 5;
        this.baiduWidgetId = baiduWidgetId;
    }

    @Override
    public void buildDBValues(ContentValues values, Context context) {
        super.buildDBValues(values, context);
        values.put("appWidgetId", baiduWidgetId);
    }
}
