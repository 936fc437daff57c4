/*
 * Keeps the catalog of built-in widgets, parsed lazily from an XML resource the first time getAll,
 * getById or newWidget finds the list empty, plus preset widgets created on demand by newWidget
 * and kept apart. Parsing filters entries by device features and platform version, fills spans and
 * resource ids, and appends one entry with SYSTEM_WIDGET_ID last. lastWidgetId tracks the highest
 * id parsed so that newWidget can issue ids above every XML id.
 */
package com.calvilor.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.android.internal.util.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AllWidgetsList {
	/**
     * Indicates the widget comes from the "system".
     */
    public static final int SYSTEM_WIDGET_ID = -1;
    
    private Context context;
    /**
     * Starts at 1; after loading it is the largest of 1 and every parsed id, and newWidget
     * pre-increments it. Example: parsed ids up to 12 give the first preset widget id 13.
     */
    private int lastWidgetId = 1;
    
    private ArrayList<ListWidgetInfo> widgets = new ArrayList<ListWidgetInfo>();
    
    /**
     * These widgets are just for some particular businesses, e.g. preset items in business table.
     * Not contained in widget list got by {@link #getAll()}. They are applied by
     * {@link #newWidget(long, int, int)} only when needed.
     * The corresponding business data can be got by id ListWidgetInfo.businessTableID.
     */
    private ArrayList<ListWidgetInfo> presetWidgets = new ArrayList<ListWidgetInfo>();
    
    public AllWidgetsList(Context context) {
    	this.context = context;
    }
    
    /**
     * Load widgets from xml file {@link R.xml#baiduwidgets}.
     * Widget with id == {@link #SYSTEM_WIDGET_ID} is not supplemented by android system.
     * So open an special view for it.
     * 
     * @param context
     */
    private void loadWidgetsFromXml(Context context) {
    	ListWidgetInfo item = null;
	    XmlResourceParser parser = null;
	
	    parser = context.getResources().getXml(R.xml.baiduwidgets);
	    
	    try {
	
	        AttributeSet attrs = Xml.asAttributeSet(parser);
	
	        XmlUtils.beginDocument(parser, "baiduwidgets");
	
	        final int depth = parser.getDepth();
	
	        int type;
	        // Reads until the root's end tag or the end of the document; every start tag inside,
	        // at any depth, is handled as one widget entry.
	        while (((type = parser.next()) != XmlPullParser.END_TAG ||
	                parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
	
	            if (type == XmlPullParser.START_TAG) {
	            	// Attributes are read by their index in the styleable array: 0 is the id, 4
	            	// and 5 the spans, and 1, 3, 6, 7, 8 and 9 the label, preview, layouts and
	            	// component strings assigned below.
	            	TypedArray a = context.obtainStyledAttributes(attrs,
                            R.styleable.BaiduWidget);
	            	
	            	// Entries with id 8 are skipped on one listed device model or when the device
	            	// reports no camera flash feature.
	            	if (!(a.getInt(0, -1) == 8 && ("GT-S5830i".equals(new PhoneInfoStateManager().getPhoneDeviceModel()) || !hasCameraFlash(this.context)))) {
                        // Entries with id 6 are kept only when isAboveICS() is true.
                        if (!(a.getInt(0, -1) == 6 && !LauncherApplication.isAboveICS())) {
                        
		            	item = new ListWidgetInfo();
		            	item.widgetID = a.getInt(0, -1);
		            	
		            	// Below that version an id 11 entry is stored as id 6, taking the place of
		            	// the skipped entry.
		            	if (a.getInt(0, -1) == 11 && !LauncherApplication.isAboveICS()) {
		            		item.widgetID = 6;
		            	}
		            	
		            	int spanX = a.getInt(4, -1);
		            	int spanY = a.getInt(5, -1);
		            	
		            	// -1 marks a missing span, which falls back to the grid size in
		            	// NUMBER_CELLS_X or NUMBER_CELLS_Y.
		            	if (spanX != -1) {
		            		item.spanX = spanX;
		            	} else {
		            		item.spanX = LauncherPreferenceHelper.NUMBER_CELLS_X;
		            	}
		            	
		            	if (spanY != -1) {
		            		item.spanY = spanY;
		            	} else {
		            		item.spanY = LauncherPreferenceHelper.NUMBER_CELLS_Y;
		            	}
		            	
		            	// Missing resource attributes become 0.
		            	item.label = a.getResourceId(1, 0);
		            	item.previewImage = a.getResourceId(3, 0);
		            	item.layout = a.getResourceId(6, 0);
		            	item.emptyLayout = a.getResourceId(7, 0);
		                String dependsOnKey = a.getString(8);
		                // An absent or empty string leaves the component field unset; a string
		                // without '/' makes unflattenFromString return null.
		                if (dependsOnKey != null && dependsOnKey.length() > 0) {
		                	item.dependentOn = ComponentName.unflattenFromString(dependsOnKey);
		                }
		                String configuration = a.getString(9);
		                if (configuration != null && configuration.length() > 0) {
		                	item.configuration = ComponentName.unflattenFromString(configuration);
		                }
		                
		                widgets.add(item);
		                lastWidgetId = Math.max(lastWidgetId, item.widgetID);
		                a.recycle();
                        }
	            	}
	            }
	        }
	    } catch (XmlPullParserException e) {
	        // A broken file adds no system widget either.
	        return;
	    } catch (IOException e) {
	        return;
	    } finally {
	        // Runs on the early returns too, so the parser is closed whichever way parsing ends.
	        if (parser != null) parser.close();
	    }
	
	    // The built-in system widget
	    item = new ListWidgetInfo();
	    // The id is -1, so getById never returns this entry; it is reachable only through getAll.
	    item.widgetID = SYSTEM_WIDGET_ID;
	    item.label = R.string.showCaptioningAccessibility;
	    item.previewImage = R.drawable.timemeridian;
	    item.spanX = 1;
	    item.spanY = 1;
	    widgets.add(item);
    }
    
    /**
     * @return all widgets that are ever registered in the xml file.
     */
    protected ArrayList getAll() {
        // clone() gives a shallow copy: callers can change the returned list without changing the
        // catalog, but the ListWidgetInfo objects are shared.
        if (widgets.isEmpty()) loadWidgetsFromXml(context);
        return (ArrayList) widgets.clone();
    }
    
    protected ListWidgetInfo getById(int widgetID) {
        // Ids of zero or below return null; XML entries are searched before preset ones.
        if (widgetID > 0) {
            if (widgets.isEmpty()) loadWidgetsFromXml(context);
            for (ListWidgetInfo info : widgets) {
                if (info.widgetID == widgetID) return info;
            }
            for (ListWidgetInfo info : presetWidgets) {
                if (info.widgetID == widgetID) return info;
            }
        }
        return null;
    }
    
    public ListWidgetInfo newWidget(long businessTableID, int spanX, int spanY) {
        // Loading first makes lastWidgetId cover all XML ids before one is issued.
        if (widgets.isEmpty()) loadWidgetsFromXml(context);
        
        ListWidgetInfo presetInfo = new ListWidgetInfo();
        presetInfo.widgetID = ++lastWidgetId;
        presetInfo.spanX = spanX;
        presetInfo.spanY = spanY;
        // Preset widgets use the empty widget layout for both layouts and live only in
        // presetWidgets, so getAll never lists them.
        presetInfo.emptyLayout = R.layout.empty_widget;
        presetInfo.layout = R.layout.empty_widget;
        presetInfo.isPreset = true;
        presetInfo.businessTableID = businessTableID;
        
        presetWidgets.add(presetInfo);
        
        return presetInfo;
    }
    
	private boolean hasCameraFlash(Context context) {
	        // Scans the system feature list for the camera flash feature name.
	        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
	        for (FeatureInfo feature : features) {
	            if ("android.hardware.camera.flash".equals(feature.name)) {
	                return true;
	            }
	        }
	        return false;
	}
}
