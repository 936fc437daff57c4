/*
 * TextView that takes its typeface from FontUtil in every constructor, so views inflated from XML
 * and views built in code get the same font.
 */
package com.calvilor.launcher.operation.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    /**
     * A null typeface leaves the style's default font in place.
     */
    private void applyTypeface(Context context) {
        Typeface typeface = FontUtil.getTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
