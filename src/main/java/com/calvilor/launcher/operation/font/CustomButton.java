/*
 * Button that takes its typeface from FontUtil in every constructor, so buttons inflated from XML
 * and buttons built in code get the same font.
 */
package com.calvilor.launcher.operation.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
        applyTypeface(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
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
