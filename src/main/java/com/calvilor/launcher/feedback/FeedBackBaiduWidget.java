/*
 * A frame layout that becomes clickable once inflated from XML: it then registers a
 * FeedBackWidgetClickListener that holds this view. Instances built in code get no listener,
 * because onFinishInflate runs only on inflation.
 */
package com.calvilor.launcher.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FeedBackBaiduWidget extends FrameLayout {


    public FeedBackBaiduWidget(Context context) {
        super(context);
    }

    public FeedBackBaiduWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackBaiduWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new FeedBackWidgetClickListener(this));
    }
}
