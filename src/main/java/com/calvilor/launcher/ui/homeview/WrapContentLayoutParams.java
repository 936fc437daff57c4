package com.calvilor.launcher.ui.homeview;

import android.widget.FrameLayout;

/**
 * Layout params of a dock bar item: the item keeps its own size, and the dock bar places it.
 */
final class WrapContentLayoutParams extends FrameLayout.LayoutParams {

    WrapContentLayoutParams(int width, int height) {
        super(width, height);
    }
}
