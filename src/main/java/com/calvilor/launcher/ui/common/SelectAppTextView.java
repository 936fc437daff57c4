package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.calvilor.launcher.utils.Utilities;

/**
 * An app in a selection grid. A selected app shows a check mark at the top right of its icon.
 */
public class SelectAppTextView extends ActionTextView {

    private boolean itemSelected;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public SelectAppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!itemSelected) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 9 * density;
        int iconSize = (int) (0.85f * Utilities.getAppIconSize());
        float cx = getScrollX() + getWidth() / 2 + iconSize / 2 - radius / 2;
        float cy = getScrollY() + getPaddingTop() + radius / 2;
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(Color.rgb(0x2e, 0x9b, 0xf0));
        canvas.drawCircle(cx, cy, radius, markPaint);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
        canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, markPaint);
        canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, markPaint);
    }

    public void setItemSelected(boolean selected) {
        itemSelected = selected;
        invalidate();
    }
}
