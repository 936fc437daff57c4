/*
 * One cell of the widget list: a frame holding a preview image, a title and an optional grid of
 * the widget's cell span. The apply method stores the widget info as the tag and fills title,
 * width cap and span; loadPreview later hands that tag to the preview image, which asks the
 * preview cache for its bitmap, and shows a fixed preview drawable for unbound widgets. Touches
 * are always consumed.
 */
package com.calvilor.launcher.ui.editview;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.ListWidgetInfo;

public class PagedViewWidget extends FrameLayout {

    public PagedViewWidget(Context context) {
        this(context, null);
    }
    
    public PagedViewWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PagedViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeps onDraw calls coming for this layout, which a FrameLayout would otherwise skip.
        setWillNotDraw(false);
        setClipToPadding(false);
    }
  
    /**
     * args may be a ListWidgetInfo or an AppWidgetProviderInfo; any other type keeps the existing
     * title. cellSpans must hold at least two values when the cell grid view is present.
     */
    public void applyFromBaiduWidgetInfo(Object args, int maxWidth, int[] cellSpans) {
    	setTag(args);
    	ImageView image = (ImageView) this.findViewById(R.id.widget_tab_preview);
      if (maxWidth >= 0) {
    	  image.setMaxWidth(maxWidth);
      }
    	TextView tv = (TextView) this.findViewById(R.id.widget_tab_title);
    	if(args instanceof ListWidgetInfo){
    		ListWidgetInfo listWidgetInfo=(ListWidgetInfo)args;
    		// label is a string resource id, so only a positive value is set.
    		if(listWidgetInfo.label>0){
    			tv.setText(listWidgetInfo.label);
    		}
    	}else if (args instanceof AppWidgetProviderInfo) {
    		AppWidgetProviderInfo appwidget=(AppWidgetProviderInfo)args;
    		tv.setText(appwidget.label);
    	}
    	
      WidgetCellView widgetCell = (WidgetCellView) this.findViewById(R.id.widget_tab_cell);
      if (widgetCell != null) {
    	  widgetCell.drawCells(cellSpans[0], cellSpans[1]);
      }
  }
    
    public void loadPreview() {
    	PagedViewWidgetImageView image = (PagedViewWidgetImageView) this.findViewById(R.id.widget_tab_preview);
    	
    	if (image != null) {
    		image.setAlpha(1);
    		// Setting the preview tag starts a cache lookup if the image is attached, or defers it
    		// until attachment.
    		image.setPreviewTag(getTag());
    	}
    	
    	if (image.getTag() instanceof ListWidgetInfo) {
    		ListWidgetInfo listWidgetInfo = (ListWidgetInfo) image.getTag();
    		// An unbound widget (id -1) shows its previewImage resource as the image background.
    		if (listWidgetInfo.widgetID == -1 ) {
    			FrameLayout containerFrme = (FrameLayout) this.findViewById(R.id.widget_tab_preview_frame);
    			if (containerFrme != null) {
    				Resources resources = getContext().getResources();
    				
    				image.setVisibility(View.VISIBLE);
    				
    				image.setBackgroundResource(listWidgetInfo.previewImage);
    				
    				LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    				lp.gravity=Gravity.CENTER;
    			}
    		}
    	}

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true so every touch is consumed here, whatever the superclass did with it.
        super.onTouchEvent(ev);
        return true;
       
    }
}
