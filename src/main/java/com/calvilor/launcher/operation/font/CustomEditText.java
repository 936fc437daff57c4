package com.calvilor.launcher.operation.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
    public CustomEditText(Context context) {
        // Passes null attributes, so no XML attributes apply.
        super(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * This constructor sets the FontUtil typeface, also for the two-argument one; the one-argument constructor keeps the default.
     */
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = FontUtil.getTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
