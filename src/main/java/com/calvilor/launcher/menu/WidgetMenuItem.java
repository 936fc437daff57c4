/*
 * Leaf menu entry that stands for one widget from the shared widget list and renders as a widget
 * preview instead of an icon with a label.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.R;
import com.calvilor.launcher.widget.BaiduWidgetInfo;
import com.calvilor.launcher.widget.WidgetMenuItemView;

public class WidgetMenuItem extends MenuItem {
    /**
     * Set by the builder after construction. createView reads spanX and spanY from it, so it must
     * be set before a view is made.
     */
    private BaiduWidgetInfo widgetInfo;

    public WidgetMenuItem(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public View createView(Context mContext, LayoutInflater inflater, ViewGroup parent) {
        WidgetMenuItemView menuItemView = (WidgetMenuItemView) inflater.inflate(
                2130968634, parent, false);
        // Passes the widget's column and row span, for example 2 by 1, to the view.
        int[] cellSpan = new int[]{widgetInfo.spanX, widgetInfo.spanY};
        menuItemView.applyFromBaiduWidgetInfo(widgetInfo, -1, cellSpan);
        // Uses the tag rather than the type as the view id, because every widget entry shares type
        // 3 and only the tag (1 to n) tells them apart.
        menuItemView.setId(this.getTag());
        menuItemView.setTag(R.id.tag_first, this);
        return menuItemView;
    }

    public void setWidgetInfo(BaiduWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    public BaiduWidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    /**
     * Choosing a widget entry runs no action of its own.
     */
    @Override
    public void business() {
    }
}
