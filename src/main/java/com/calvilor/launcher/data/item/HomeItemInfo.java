package com.calvilor.launcher.data.item;

import android.content.ContentValues;
import android.content.Context;

/**
 * An item placed on a home screen, in the dock or in a home folder: its screen, cell and span.
 * Inside a folder, cellX is the position in the folder.
 */
public class HomeItemInfo extends BaseItemInfo {
    public int screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;

    public HomeItemInfo() {
    }

    public HomeItemInfo(BaseItemInfo info) {
        super(info);
    }

    @Override
    public void buildDBValues(ContentValues values, Context context) {
        super.buildDBValues(values, context);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }
}
