/*
 * Launcher item of item type 6 that holds a widget id, a BaiduWidgetInfo and its host view. It
 * saves the id and the current stage type with its row, and destroys the host view on release.
 */
package com.calvilor.launcher;

import android.content.ContentValues;

import com.calvilor.launcher.widget.BaiduWidgetHostView;
import com.calvilor.launcher.widget.BaiduWidgetInfo;

/**
 * Represents a widget in the launcher.
 */
public class LauncherBaiduWidgetInfo extends ItemInfo{

    public LauncherBaiduWidgetInfo(){
        itemType = 6;
    }

    public LauncherBaiduWidgetInfo(int widgetID){
        itemType = 6;
        this.widgetID = widgetID;
        // Minimum spans of -1 are set only by this constructor; the no-argument one keeps
        // ItemInfo's values.
        minSpanY = -1;
        minSpanX = -1;
    }

    /**
     * Identifier for this widget.
     */
    public int widgetID;

    public BaiduWidgetHostView hostView;

    @Override
    final void fillContentValues(ContentValues values) {
        super.fillContentValues(values);
        values.put("appWidgetId", widgetID);
        // Tags the row with the current stage type, matching the stageType filter LauncherProvider
        // adds to its queries.
        values.put("stageType", StageTypeConfig.type);
    }

    @Override
    final void releaseHostView() {
        super.releaseHostView();
        if (this.hostView != null) {
            // The host view is nulled after it is destroyed, so a second release does nothing.
            this.hostView.onDestory();
            this.hostView = null;
        }
    }

    private BaiduWidgetInfo baiduWidgetInfo;

    public BaiduWidgetInfo getBwi() {
        return baiduWidgetInfo;
    }

    public void setBwi(BaiduWidgetInfo info) {
        baiduWidgetInfo = info;
        // Spans are copied from info, so info must be non-null.
        spanX = info.spanX;
        spanY = info.spanY;
    }
}
