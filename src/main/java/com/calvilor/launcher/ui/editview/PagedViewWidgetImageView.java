/*
 * Preview image that fetches its bitmap from WidgetPreviewCache by its tag, but only once attached
 * to a window; a tag set earlier is loaded in onAttachedToWindow. Layout requests can be switched
 * off through requestLayoutEnabled.
 */
package com.calvilor.launcher.ui.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calvilor.launcher.data.WidgetPreviewCache;

class PagedViewWidgetImageView extends ImageView {
    public boolean requestLayoutEnabled = true;
    public boolean attached = false;
    public PagedViewWidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPreviewTag(Object widgetInfo) {
    	setTag(widgetInfo);
    	if (attached) {
    		WidgetPreviewCache cache = WidgetPreviewCache.getInstance(getContext());
    		cache.setPreview(this, widgetInfo);
    	}
    }
    
    @Override
    protected void onAttachedToWindow() {
    	attached = true;
    	Object widgetInfo = getTag();
    	if (widgetInfo != null) {
    		WidgetPreviewCache cache = WidgetPreviewCache.getInstance(getContext());
    		cache.setPreview(this, widgetInfo);
    	}
    	super.onAttachedToWindow();
    }

    @Override
    public void requestLayout() {
        // When disabled, changes to the image do not trigger a relayout of the parents.
        if (requestLayoutEnabled) {
            super.requestLayout();
        }
    }
}
