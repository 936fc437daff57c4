/*
 * Frame layout that registers itself as its own click listener once inflation finishes. Its click
 * handler is empty, and its detach hook only calls the superclass.
 */
package com.calvilor.launcher.ui.widget.baidu.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ClockView extends FrameLayout implements View.OnClickListener {
    public ClockView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        // The listener is set before super.onFinishInflate runs.
        setOnClickListener(this);
        super.onFinishInflate();
    }
}
