/*
 * Configures the support library's AutoScrollHelper to scroll a HorizontalScrollView while a drag
 * is near its edges. Activation delay and ramp durations are zero, so scrolling starts at full
 * speed immediately, with the speed capped at 1500 on both axes.
 */
package com.calvilor.launcher;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.HorizontalScrollView;

public class BaseSelectorAutoScrollHelper extends AutoScrollHelper {
    private final HorizontalScrollView mScrollView;

    public BaseSelectorAutoScrollHelper(HorizontalScrollView scrollView) {
        super(scrollView);
        mScrollView = scrollView;

        setActivationDelay(0);
        // Edges are measured inside the view and extend beyond it, so pointers past the edge still
        // scroll.
        setEdgeType(AutoScrollHelper.EDGE_TYPE_INSIDE_EXTEND);
        // While scrolling, the helper consumes the events, which makes BaseSelector.onDragOver
        // skip reordering.
        setExclusive(true);
        setMaximumVelocity(1500f, 1500f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return mScrollView.canScrollHorizontally(direction);
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        return mScrollView.canScrollVertically(direction);
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        mScrollView.scrollBy(deltaX, deltaY);
    }
}
