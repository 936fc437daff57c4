package com.calvilor.launcher.ui.common;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Decoration that an ActionTextView draws over itself after its own content. The alpha follows
 * the view's fade animations.
 */
public abstract class DecorateAction {

    protected int alpha = 255;

    public abstract void draw(Canvas canvas, ActionTextView view);

    /** Sees every touch event before the view handles it. */
    public void onTouchEventCheck(MotionEvent event) {
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
