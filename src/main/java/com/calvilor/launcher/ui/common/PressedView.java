package com.calvilor.launcher.ui.common;

import android.graphics.Bitmap;

/**
 * A view that hands the DragLayer an outline bitmap to draw under it while it is pressed or
 * focused.
 */
public interface PressedView {

    Bitmap getPressedOrFocusedBackground();

    int getPressedOrFocusedBackgroundPadding();

    void setStayPressed(boolean stayPressed);

    void clearPressedOrFocusedBackground();
}
