/*
 * A page dot that stacks two images and crossfades between them. When selected, it shows the
 * selected image at full size and alpha; when unselected, it fades that image out at half scale
 * and shows the other one. Both images are found in onFinishInflate, so setImageResources and the
 * animate methods need the marker to have been inflated from its layout.
 */
package com.calvilor.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PageIndicatorMarker extends FrameLayout {
    private ImageView selectedImage;
    private ImageView unselectedImage;
    private boolean selected;

    public PageIndicatorMarker(Context context) {
        this(context, null);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selected = false;
    }
    
    

    /**
     * The first id goes to the image shown when selected, the second to the one shown when not.
     */
    final void setImageResources(int selectedResId, int unselectedResId) {
        Resources res = getResources();
        selectedImage.setImageDrawable(res.getDrawable(selectedResId));
        unselectedImage.setImageDrawable(res.getDrawable(unselectedResId));
    }

    final void animateSelected(boolean immediate) {
        // Running animations are cancelled first so they cannot overwrite the values set directly.
        if (immediate) {
            selectedImage.animate().cancel();
            selectedImage.setAlpha(1f);
            selectedImage.setScaleX(1f);
            selectedImage.setScaleY(1f);
            unselectedImage.animate().cancel();
            unselectedImage.setAlpha(0f);
        } else {
            // 175 ms matches the indicator's layout transition.
            selectedImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(175).start();
            unselectedImage.animate().alpha(0f).setDuration(175).start();
        }
        
        // The flag is set at once, even while the fade is still running.
        selected = true;
    }

    final void animateUnselected(boolean immediate) {
        if (immediate) {
            unselectedImage.animate().cancel();
            unselectedImage.setAlpha(1f);
            
            selectedImage.animate().cancel();
            selectedImage.setAlpha(0f);
            // Half scale lets the dot grow back to full size when it is selected again.
            selectedImage.setScaleX(0.5f);
            selectedImage.setScaleY(0.5f);
        } else {
            unselectedImage.animate().alpha(1f).setDuration(175).start();
            selectedImage.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(175).start();
        }
        
        selected = false;
    }
    
    @Override
    protected void onFinishInflate() {
        selectedImage = (ImageView) findViewById(R.id.page_indicator_marker_checked_id);
        unselectedImage = (ImageView) findViewById(R.id.page_indicator_marker_unchecked_id);
    }
}
