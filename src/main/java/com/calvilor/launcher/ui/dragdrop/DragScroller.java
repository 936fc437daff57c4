package com.calvilor.launcher.ui.dragdrop;

/**
 * Something that scrolls while an item is dragged near its left or right edge.
 */
public interface DragScroller {

    void scrollLeft();

    void scrollRight();

    /**
     * Whether edge scrolling is allowed now; the drag controller asks before each scroll.
     */
    boolean scroll();
}
