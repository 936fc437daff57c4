package com.calvilor.launcher.ui.dragdrop;

import android.view.View;

/**
 * Interface defining an object that can originate a drag.
 */
public interface DragSource {

    /**
     * This method is called to determine whether the dragEvent handler
     * should use drag-fling.
     * @return True if Drag Fling Logic should be used else if Drag and Drop
     * will enforce the standard logic.
     */
    public boolean supportsFlingToDelete();

    /**
     * This method is called to indicate that a fling gesture has
     * occurred on the current dragged item.
     */
    public void onFlingToDeleteCompleted();

    /**
     * Get notified when the drop completes.
     * @param target The target of the drop.
     * @param success Indicates if the drop was a success or not.
     */
    public void onDropCompleted(View target, boolean success);

    /**
     * Set to true to let the drag controller decide whether to show its animation
     * and restore the UI or whether the DragSource wants to handle this on its own.
     *
     * @param dragInfo Data associated with the object being dragged
     * @param result [out] The location the item was dropped at
     */
    public boolean showOnDropFailureAnimation(Object dragInfo, int[] result);

}
