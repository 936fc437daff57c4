package com.calvilor.launcher.ui.common;

import android.graphics.Canvas;

/** Draws no decoration. */
public class NoneAction extends DecorateAction {

    public NoneAction() {
    }

    @Override
    public void draw(Canvas canvas, ActionTextView view) {
    }
}
