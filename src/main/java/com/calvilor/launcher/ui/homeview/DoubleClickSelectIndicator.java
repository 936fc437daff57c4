/*
 * Page indicator for the double-click selection list, built on Indicator, that draws each screen
 * as its own image.
 */
package com.calvilor.launcher.ui.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calvilor.launcher.R;

public class DoubleClickSelectIndicator extends Indicator {

    public DoubleClickSelectIndicator(Context context) {
        this(context, null);
    }

    public DoubleClickSelectIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickSelectIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call adds one centred ImageView that shows the double_click_select_indicator drawable
     * at image level 0.
     */
    @Override
    public void addScreen() {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.double_click_select_indicator);
        imageView.setImageLevel(0);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView);
    }
}
