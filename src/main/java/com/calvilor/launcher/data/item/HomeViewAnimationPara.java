package com.calvilor.launcher.data.item;

import android.graphics.RectF;

/**
 * Where the home view grows from when it is shown: the thumbnail's rect and its screen.
 */
public class HomeViewAnimationPara {
    public RectF rect;
    public int screen;
}
