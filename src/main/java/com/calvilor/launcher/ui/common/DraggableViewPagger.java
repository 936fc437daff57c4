package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager whose items can be picked up: a long press on an item, or a touch that moves upward
 * steeper than the drag slope threshold, starts a drag through beginDragging. While dragging, the
 * pager does not start scrolling.
 */
public abstract class DraggableViewPagger extends BaiduViewPagger
        implements View.OnLongClickListener, View.OnTouchListener {

    private View lastTouchedItem;
    protected boolean isDragging;
    private boolean isDragEnabled;
    private float dragSlopeThreshold;

    public DraggableViewPagger(Context context) {
        super(context);
    }

    public DraggableViewPagger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableViewPagger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Returns whether a new drag began. */
    protected boolean beginDragging(View v) {
        boolean wasDragging = isDragging;
        isDragging = true;
        return !wasDragging;
    }

    protected void cancelDragging() {
        isDragging = false;
        lastTouchedItem = null;
        isDragEnabled = false;
    }

    private void handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                cancelDragging();
                isDragEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState != TOUCH_STATE_SCROLLING && !isDragging && isDragEnabled) {
                    determineDraggingStart(ev);
                }
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        lastTouchedItem = v;
        isDragEnabled = true;
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // No drag while the pager is still moving to another page.
        if (mNextPage != INVALID_PAGE) {
            return false;
        }
        return beginDragging(v);
    }

    @Override
    protected void determineScrollingStart(MotionEvent ev) {
        if (!isDragging) {
            super.determineScrollingStart(ev);
        }
    }

    /**
     * Starts dragging the last touched item when the finger moved more up or down than sideways,
     * by the slope threshold, and past the touch slop.
     */
    protected void determineDraggingStart(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        int xDiff = (int) Math.abs(x - mLastMotionX);
        int yDiff = (int) Math.abs(y - mLastMotionY);
        boolean yMoved = yDiff > mTouchSlop;
        boolean isUpwardMotion = xDiff == 0 || (yDiff / (float) xDiff) > dragSlopeThreshold;
        if (isUpwardMotion && yMoved && lastTouchedItem != null) {
            beginDragging(lastTouchedItem);
            cancelCurrentPageLongPress();
        }
    }

    public void setDragSlopeThreshold(float threshold) {
        dragSlopeThreshold = threshold;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelDragging();
    }
}
