/*
 * Grid that holds a folder's items and overrides hit-testing so drag code can map a screen point
 * to an adapter position.
 */
package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Workspace of folder
 */
public class FolderWorkspace extends GridView {

    private Rect hitRect;

    public FolderWorkspace(Context context) {
        super(context);
    }

    public FolderWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hit-tests visible and invisible children by their bounding boxes.
     */
    @Override
    public int pointToPosition(int x, int y) {
        // The Rect is made on the first call and reused, so later calls allocate nothing.
        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }

        final int count = getChildCount();
        // Children are scanned last to first, so where bounds overlap the later child wins;
        // INVISIBLE children still count, so a hidden slot can be hit, while GONE children are
        // skipped.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);

            if ((child.getVisibility() == VISIBLE) || (child.getVisibility() == INVISIBLE)) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    // Child indexes are relative to the first visible position: child 2 with first
                    // visible position 8 gives adapter position 10.
                    return getFirstVisiblePosition() + i;
                }
            }
        }
        return INVALID_POSITION;
    }
}
