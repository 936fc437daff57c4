/*
 * Whether anything happens depends on the controller's dragScroller: if it is null, or scroll()
 * returns false, run does nothing. Otherwise one scroll goes in the stored direction, the
 * controller's scroll state is reset to 0 and the drag layer is told a page scrolled. Drag
 * feedback is refreshed only while a drag is still active.
 */
package com.calvilor.launcher.ui.dragdrop;

/**
 * Scrolls the drag scroller left or right and refreshes the drag state.
 */
final class DragScrollRunnable implements Runnable {
    final DragController dragController;
    /**
     * 0 means scroll left; any other value means scroll right. It keeps its last value across runs
     * until setDirection changes it.
     */
    private int direction = 0;

    private DragScrollRunnable(DragController dragcontroller)
    {
        dragController = dragcontroller;
    }

    DragScrollRunnable(DragController dragcontroller, byte byte1)
    {
        this(dragcontroller);
    }

    final void setDirection(int direction)
    {
        this.direction = direction;
    }

    public final void run()
    {
        if(dragController.dragScroller != null && dragController.dragScroller.scroll())
        {
            if(direction == 0)
                dragController.dragScroller.scrollLeft();
            else
                dragController.dragScroller.scrollRight();

            // The scroll state is reset before the layer is notified and the drag is updated, so
            // both see the new state.
            DragController.setScrollState(dragController, 0);
            dragController.launcher.getDragLayer().onPageScrolled();

            if(dragController.isDragging())
                DragController.updateDragAfterScroll(dragController);
        }
    }
}
