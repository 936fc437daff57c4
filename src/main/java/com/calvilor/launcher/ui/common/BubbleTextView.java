package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Icon with a label, used for shortcuts on the home screen and items in the app list. A folder
 * icon extends it and swaps its picture while something is held over it.
 */
public class BubbleTextView extends ActionTextView {

    protected boolean folderHighlighting;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void drawFolderHighlight() {
        folderHighlighting = true;
        invalidate();
    }

    public void cancelFolderHighlight() {
        folderHighlighting = false;
        invalidate();
    }
}
