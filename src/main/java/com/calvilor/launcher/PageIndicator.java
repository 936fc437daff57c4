/*
 * A row of page dots that shows at most maxVisibleMarkers of its markers at a time and keeps the
 * current page near the middle. The full list of markers is kept apart from the child views. After
 * every add, remove or page change, updateVisibleRange works out the visible window, removes
 * children outside it, inserts missing ones at their offset and sets each marker selected or
 * unselected. Layout transitions animate these changes unless the caller asks for no animation.
 */
package com.calvilor.launcher;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {
    private ArrayList markers;
    private int maxVisibleMarkers;
    private LayoutInflater inflater;
    private int[] visibleRange;
    private int currentPage;
    
    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	visibleRange = new int[2];
        markers = new ArrayList();
        TypedArray a = context.obtainStyledAttributes(
            attrs, R.styleable.PageIndicator, defStyle, 0);
        // Defaults to 15 visible markers when the style gives no value.
        maxVisibleMarkers = a.getInteger(0,15);
        visibleRange[0] = 0;
        visibleRange[1] = 0;
        inflater = LayoutInflater.from(context);
        a.recycle();
        
        
        LayoutTransition transitioner = getLayoutTransition();
        // 175 ms matches the marker fade duration.
        transitioner.setDuration(175);
    }

    /**
     * Example: 20 markers, a limit of 15 and focus on 18 give a midpoint of 7, start 11 and end
     * min(20, 26) = 20. Start is then pulled back to 20 - 15 = 5, so markers 5 to 19 show: the
     * window stays full rather than centring the focused marker.
     */
    private void updateVisibleRange(int indexToFocus, boolean animating) {
        if (indexToFocus < 0) {
            // A negative index only logs a stack trace; the method still runs, and no marker ends
            // up selected.
            new Throwable().printStackTrace();
        }
        
        // First full update the visibleRange
        int numVisible = Math.min(markers.size(), maxVisibleMarkers);
        int midPoint = numVisible / 2;
        
        int start = Math.max(0, indexToFocus - midPoint);
        int end = Math.min(markers.size(), start + maxVisibleMarkers);
        start = end - Math.min(markers.size(), numVisible);
        int size = markers.size();
        
        // If the window moved, markers snap to their states instead of animating.
        boolean countChanged = visibleRange[0] != start || visibleRange[1] != end;
        
        // Only disable the layout transitions when not animating; they are
        // enabled again after the markers have been updated.
        if (!animating && LauncherApplication.isAboveJB()) {
            LayoutTransition transitioner = getLayoutTransition();
            transitioner.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            transitioner.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        
            transitioner.disableTransitionType(LayoutTransition.APPEARING);
            transitioner.disableTransitionType(LayoutTransition.DISAPPEARING);
        }

        // Remove old markers
        for (int i = getChildCount() - 1; i >= 0; --i) {
            PageIndicatorMarker marker = (PageIndicatorMarker) getChildAt(i);
            // Markers already dropped from the list give -1 here, which is below start, so their
            // views are removed too.
            int index = markers.indexOf(marker);
            if (index < start || index >= end) {
                removeView(marker);
            }
        }
        
        // Add new markers and update them
        for (int i = 0; i < markers.size(); ++i) {
            PageIndicatorMarker marker = (PageIndicatorMarker) markers.get(i);
            if (start <= i && i < end) {
                if (indexOfChild(marker) < 0) {
                    // The loop runs in ascending order, so i - start is the right child slot for a
                    // marker entering the window.
                    addView(marker, i - start);
                }
                if (i == indexToFocus) {
                    marker.animateSelected(countChanged);
                } else {
                    marker.animateUnselected(countChanged);
                }
            } else {
                // Markers outside the window are reset to unselected right away, so they look
                // right when they come back into view.
                marker.animateUnselected(true);
                
            }
        }
       
        if (!animating && LauncherApplication.isAboveJB()) {
            LayoutTransition transitioner = getLayoutTransition();
            transitioner.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            transitioner.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        
            transitioner.enableTransitionType(LayoutTransition.APPEARING);
            transitioner.enableTransitionType(LayoutTransition.DISAPPEARING);
        }

        // Now update the visibleRange
        visibleRange[0] = start;
        visibleRange[1] = end;
    }

    final void setCurrentPage(int nextPage) {
        // currentPage is kept so that later adds and removes recentre on it.
        currentPage = nextPage;
        updateVisibleRange(nextPage, false);
    }
    
    final void updateMarkerResources(int index, PageIndicator.PageMarkerResources pmr) {
        PageIndicatorMarker marker = (PageIndicatorMarker) markers.get(index);
        marker.setImageResources(pmr.normalResId, pmr.activeResId);
    }

    final void addMarker(int index, PageIndicator.PageMarkerResources pmr, boolean animate) {
        // The index is clamped to 0..size, so the Integer.MAX_VALUE passed by addMarkers appends.
        int i = Math.max(0, Math.min(index, markers.size()));

        PageIndicatorMarker marker =
            (PageIndicatorMarker) inflater.inflate(R.layout.page_indicator_marker, this, false);
        marker.setImageResources(pmr.normalResId, pmr.activeResId);
        markers.add(i, marker);
        
        updateVisibleRange(currentPage, animate);
    }

    final void removeMarker(int index, boolean animate) {
        if (markers.size() > 0) {
            // The index is clamped to the last one, so removeAllMarkers' MAX_VALUE removes from
            // the end; an empty list is left alone.
            int i = Math.max(0, Math.min(markers.size() - 1, index));
            markers.remove(i);
            updateVisibleRange(currentPage, animate);
        }
    }

    final void addMarkers(ArrayList markerResources, boolean animate) {
        for (int i = 0; i < markerResources.size(); ++i) {
            addMarker(Integer.MAX_VALUE, (PageIndicator.PageMarkerResources) markerResources.get(i), animate);
        }
    }

    final void removeAllMarkers(boolean animate) {
        // Each removal recomputes the window, one marker at a time, until none remain.
        while (markers.size() > 0) {
            removeMarker(Integer.MAX_VALUE, animate);
        }
    }

    /**
     * The drawable pair for one marker; the no-argument form uses the grey and blue dot drawables.
     */
    public static class PageMarkerResources {
        int normalResId;
        int activeResId;

        public PageMarkerResources () {
            normalResId = R.drawable.ic_page_dot_grey;
            activeResId = R.drawable.ic_page_dot_blue;
        }

        public PageMarkerResources (int nId, int aId) {
            normalResId = nId;
            activeResId = aId;
        }
    }
}
