package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose recycleOnMeasure result is set per instance; AlertParams copies mRecycleOnMeasure
 * into it.
 */
public class AlertController$RecycleListView extends ListView {
    boolean recycleOnMeasureEnabled = true;

    public AlertController$RecycleListView(Context context) {
        super(context);
    }

    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlertController$RecycleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean recycleOnMeasure() {
        return this.recycleOnMeasureEnabled;
    }
}
