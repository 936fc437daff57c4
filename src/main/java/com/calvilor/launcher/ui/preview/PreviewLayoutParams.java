/*
 * Layout parameters for preview children, holding the start, end and current positions that the
 * animation update listener interpolates between.
 */
package com.calvilor.launcher.ui.preview;

import android.widget.FrameLayout;

final class PreviewLayoutParams extends FrameLayout.LayoutParams
{

    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int currentX;
    public int currentY;

    int pageIndex = -1;
    public boolean isMoving = false;
    public int rank = 0;

    public PreviewLayoutParams(int width, int height)
    {
        // Sizes the child to fill its parent.
        super(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
    }
}
