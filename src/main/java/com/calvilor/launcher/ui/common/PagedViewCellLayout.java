package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.R;

/**
 * A page of a fixed grid of equal cells. The items sit in a PagedViewCellLayoutChildren, which
 * fills the area inside the padding. A negative gap spreads the free space evenly between cells.
 */
public class PagedViewCellLayout extends ViewGroup implements Page {

    private int cellCountX;
    private int cellCountY;
    private final int cellWidth;
    private final int cellHeight;
    private int originalWidthGap;
    private int originalHeightGap;
    private int widthGap;
    private int heightGap;
    protected final PagedViewCellLayoutChildren children;

    /** Horizontal shift used to draw this page without view transforms (before ICS). */
    public float translationXForLowApi;

    public PagedViewCellLayout(Context context) {
        super(context);
        setAlwaysDrawnWithCacheEnabled(false);
        Resources resources = context.getResources();
        cellWidth = initCellWidth(resources);
        cellHeight = initCellHeight(resources);
        cellCountX = 4;
        cellCountY = 4;
        originalWidthGap = originalHeightGap = widthGap = heightGap = -1;
        children = new PagedViewCellLayoutChildren(context);
        children.setCellDimensions(cellWidth, cellHeight);
        children.setGap(widthGap, heightGap);
        addView(children);
    }

    protected int initCellWidth(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.paged_view_cell_layout_width);
    }

    protected int initCellHeight(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.paged_view_cell_layout_height);
    }

    /** Adds the item at its cell; an item whose cell lies outside the grid is not added. */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params) {
        if (params.cellX >= 0 && params.cellX <= cellCountX - 1
                && params.cellY >= 0 && params.cellY <= cellCountY - 1) {
            if (params.cellHSpan < 0) {
                params.cellHSpan = cellCountX;
            }
            if (params.cellVSpan < 0) {
                params.cellVSpan = cellCountY;
            }
            child.setId(childId);
            children.addView(child, index, params);
            return true;
        }
        return false;
    }

    @Override
    public void removeAllViewsOnPage() {
        children.removeAllViews();
    }

    @Override
    public int getPageChildCount() {
        return children.getChildCount();
    }

    public View getChildOnPageAt(int i) {
        return children.getChildAt(i);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        int count = children.getChildCount();
        for (int i = 0; i < count; i++) {
            children.getChildAt(i).cancelLongPress();
        }
    }

    public void createHardwareLayers() {
        children.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /** Plays the staggered zoom-in of the items. */
    public void inAnimation() {
        children.startStaggeredAnimation();
    }

    public int getCellCountX() {
        return cellCountX;
    }

    public int getCellCountY() {
        return cellCountY;
    }

    public void setCellCount(int xCount, int yCount) {
        cellCountX = xCount;
        cellCountY = yCount;
        requestLayout();
    }

    public void setGap(int widthGap, int heightGap) {
        originalWidthGap = this.widthGap = widthGap;
        originalHeightGap = this.heightGap = heightGap;
        children.setGap(widthGap, heightGap);
    }

    /** Fits as many cells as the size allows, but no more than the given maximums. */
    public void calculateCellCount(int width, int height, int maxCellCountX, int maxCellCountY) {
        cellCountX = Math.max(1, Math.min(maxCellCountX, estimateCellHSpan(width)));
        cellCountY = Math.max(1, Math.min(maxCellCountY, estimateCellVSpan(height)));
        requestLayout();
    }

    private int estimateCellHSpan(int width) {
        int availWidth = width - (getPaddingLeft() + getPaddingRight());
        int gap = Math.max(0, widthGap);
        return Math.max(1, (availWidth + gap) / (cellWidth + gap));
    }

    private int estimateCellVSpan(int height) {
        int availHeight = height - (getPaddingTop() + getPaddingBottom());
        int gap = Math.max(0, heightGap);
        return Math.max(1, (availHeight + gap) / (cellHeight + gap));
    }

    /** Width of the grid with its padding, before any layout. */
    public int getContentWidth() {
        return getPaddingLeft() + getPaddingRight()
                + cellCountX * cellWidth + Math.max(0, cellCountX - 1) * Math.max(0, widthGap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int numWidthGaps = cellCountX - 1;
        int numHeightGaps = cellCountY - 1;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        if (originalWidthGap < 0 || originalHeightGap < 0) {
            int hFreeSpace = widthSpecSize - horizontalPadding - cellCountX * cellWidth;
            int vFreeSpace = heightSpecSize - verticalPadding - cellCountY * cellHeight;
            widthGap = numWidthGaps > 0 ? Math.max(0, hFreeSpace / numWidthGaps) : 0;
            heightGap = numHeightGaps > 0 ? Math.max(0, vFreeSpace / numHeightGaps) : 0;
            children.setGap(widthGap, heightGap);
        } else {
            widthGap = originalWidthGap;
            heightGap = originalHeightGap;
        }

        int newWidth = widthSpecSize;
        int newHeight = heightSpecSize;
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            newWidth = horizontalPadding + cellCountX * cellWidth + numWidthGaps * widthGap;
            newHeight = verticalPadding + cellCountY * cellHeight + numHeightGaps * heightGap;
            newWidth = Math.max(newWidth, getSuggestedMinimumWidth());
            if (widthSpecSize > 0) {
                newWidth = Math.min(newWidth, widthSpecSize);
            }
            if (heightSpecSize > 0) {
                newHeight = Math.min(newHeight, heightSpecSize);
            }
        }
        children.measure(MeasureSpec.makeMeasureSpec(Math.max(0, newWidth - horizontalPadding), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, newHeight - verticalPadding), MeasureSpec.EXACTLY));
        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        children.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Cell position and span of an item. setup turns them into pixels (x, y, width, height);
     * the original and destination positions are used while items move to new cells.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** Position of the item on its page. */
        public int index = -1;

        public int x;
        public int y;
        public int originalX;
        public int originalY;
        public int destinationX;
        public int destinationY;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan, int index) {
            this(cellX, cellY, cellHSpan, cellVSpan);
            this.index = index;
        }

        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap,
                int hStartPadding, int vStartPadding) {
            int myCellHSpan = cellHSpan;
            int myCellVSpan = cellVSpan;
            width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap) - leftMargin - rightMargin;
            height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap) - topMargin - bottomMargin;
            x = hStartPadding + cellX * (cellWidth + widthGap) + leftMargin;
            y = vStartPadding + cellY * (cellHeight + heightGap) + topMargin;
        }
    }
}
