package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridLayout;

/**
 * A page laid out by the platform GridLayout, used for the widget pages. Its width is the minimum
 * width the pager gives it, so every page of a pager has the same width.
 */
public class PagedViewGridLayout extends GridLayout implements Page {

    private final int cellCountX;

    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context, null, 0);
        this.cellCountX = cellCountX;
    }

    public int getCellCountX() {
        return cellCountX;
    }

    public void createHardwareLayer() {
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getSuggestedMinimumWidth();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (minWidth > 0 && minWidth < widthSize) {
            widthSize = minWidth;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public int getPageChildCount() {
        return getChildCount();
    }

    @Override
    public void removeAllViewsOnPage() {
        removeAllViews();
        setLayerType(LAYER_TYPE_NONE, null);
    }

    /** Layout parameters for placing this page in the pager. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
