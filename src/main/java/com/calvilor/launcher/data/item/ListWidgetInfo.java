/*
 * Holds widget fields on top of a list item's sort index and visibility, with no methods of its
 * own.
 */
package com.calvilor.launcher.data.item;

import android.content.ComponentName;

public class ListWidgetInfo extends ListItemInfo{
    public ComponentName configuration;
    public int widgetID;
    public ComponentName dependentOn;
    public int emptyLayout;
    public int label;
    public int layout;
    public int previewImage;
    public int spanX;
    public int spanY;
}
