package com.calvilor.launcher.ui.applistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calvilor.launcher.R;

/**
 * Page dots under the app grid, the current page's dot highlighted. The dots stay shown.
 */
public class AllAppsIndicatorNew extends AllAppsIndicator {

    private final Drawable normalDot;

    public AllAppsIndicatorNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalDot = context.getResources().getDrawable(R.drawable.app_indicator_normal);
    }

    @Override
    public void flash(boolean animate) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 1) {
            return;
        }
        int size = getHeight();
        int spacing = size / 2;
        int total = pageCount * size + (pageCount - 1) * spacing;
        int left = (getWidth() - total) / 2;
        for (int i = 0; i < pageCount; i++) {
            Drawable dot = i == currentPage ? indicatorDrawable : normalDot;
            dot.setBounds(left, 0, left + size, size);
            dot.draw(canvas);
            left += size + spacing;
        }
    }
}
