package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the items of a PagedViewCellLayout and places each at its cell.
 */
public class PagedViewCellLayoutChildren extends ViewGroup {

    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;

    public PagedViewCellLayoutChildren(Context context) {
        super(context);
    }

    public void setCellDimensions(int width, int height) {
        cellWidth = width;
        cellHeight = height;
        requestLayout();
    }

    public void setGap(int widthGap, int heightGap) {
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        requestLayout();
    }

    /** Fades and zooms the items in, in groups of four, each a little after the one before. */
    void startStaggeredAnimation() {
        StaggeredChildrenAnimation animation = new StaggeredChildrenAnimation(this);
        animation.setDuration(400);
        animation.setAnimationListener(new NoOpAnimationListener(this));
        startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int gapX = Math.max(0, widthGap);
        int gapY = Math.max(0, heightGap);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child.getLayoutParams();
            lp.setup(cellWidth, cellHeight, gapX, gapY, 0, 0);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child.getLayoutParams();
                int childLeft = lp.x;
                child.layout(childLeft, lp.y, childLeft + lp.width, lp.y + lp.height);
            }
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).cancelLongPress();
        }
    }
}
