package com.calvilor.launcher.ui.dragdrop;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A surface that can receive dragged items. Coordinates passed to its callbacks are drop
 * locations, and the offsets give where the original touch sat within the dragged object.
 */
public interface DropTarget {

    /**
     * Handle an object being dropped on the DropTarget
     *
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragView The DragView that's being dragged around on screen.
     * @param dragInfo Data associated with the object being dragged
     */
    void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo);

    /**
     * Returns an destination rect for this dragView on drop.
     *
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragView The DragView that's being dragged around on screen.
     * @param dragInfo Data associated with the object being dragged
     * @param recycle { @ Rect } object to be possibly recycled.
     * @return The Rect to animate the view into.
     */
    Rect estimateDropLocation(
            DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo, Rect recycle);

    /**
     * Handle an object being dragged over the DropTarget
     *
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original
     *          touch happened
     * @param yOffset Vertical offset with the object being dragged where the original
     *          touch happened
     * @param dragView The DragView that's being dragged around on screen.
     * @param dragInfo Data associated with the object being dragged
     */
    void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo);

    /**
     * Called repeatedly while the dragged object stays over this target, with the same arguments
     * as onDragEnter.
     */
    void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo);

    /**
     * Called when the dragged object leaves this target. It pairs with a prior onDragEnter, so any
     * hover state set there should be cleared here.
     */
    void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo);

    /**
     * Check if a drop action can occur at, or near, the requested location.
     * This will be called just before onDrop.
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the
     *            original touch happened
     * @param yOffset Vertical offset with the object being dragged where the
     *            original touch happened
     * @param dragView The DragView that's being dragged around on screen.
     * @param dragInfo Data associated with the object being dragged
     * @return True if the drop will be accepted, false otherwise.
     */
    boolean acceptDrop(DragSource source, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo);

    /*
     * Get the hit rectangle for the DropTarget, in local coordinates.
     *
     * This is used to determine overlap with the DragView.
     *
     * @param r the { @link Rect} into which to place the hit rectangle.
     */
    void getHitRect(Rect r);

    /**
     * Used to signal DropTargets which will accept fling drops that it should be done on
     * this drop target.
     */
    void onFlingToDelete(DragSource source, Object dragInfo, int x, int y, PointF velocity);

    /**
     * Check if this DropTarget is currently visible to the user.
     */
    boolean isVisible();

    /**
     * Fills loc with this target's screen position. Like android.view.View#getLocationOnScreen,
     * loc must hold at least two ints: x first, then y.
     */
    void getLocationOnScreen(int[] loc);

    /**
     * Left edge in the parent's coordinates, matching android.view.View#getLeft so a View can
     * implement this directly.
     */
    int getLeft();

    /**
     * Top edge in the parent's coordinates, matching android.view.View#getTop.
     */
    int getTop();

}
