/*
 * Counts the widgets that are placed, using one process-wide instance. It starts the update
 * service when the count goes from 0 to 1 and stops it when the count returns to 0. Add and remove
 * are synchronized, so concurrent calls update the count one at a time.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.utils.LogEx;

public class OneKeyWidgetManager {
    public static final String TAG = "OneKeyWidgetManager";
    
    private static OneKeyWidgetManager instance;
    
    private int widgetCount;
    
    private OneKeyWidgetManager(){
    }
    
    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static OneKeyWidgetManager getInstance(){
    	if(instance == null){
    		synchronized(OneKeyWidgetManager.class){
        		if(instance == null){
        			instance = new OneKeyWidgetManager();
        		}
    		}
    	}
    	return instance;
    }
    
    public int getWidgetCount(){
        return widgetCount;
    }

    public synchronized void onOneKeyWidgetAdd(Context context){
        widgetCount++;
        // Only the first add starts the service; later adds only count. A null context still
        // changes the count.
        if(1 == widgetCount) {
            LogEx.e(TAG,"startService");
            if (null != context) {
                Intent intent = new Intent(Constants.ACTION_OPTIMIZATION_UPDATE_SERVICE);
                intent.setPackage(context.getPackageName());
                context.startService(intent);
            }
        }
    }

    public synchronized void onOneKeyWidgetRemove(Context context){
        widgetCount--;
        // Only reaching exactly 0 stops the service, so every remove must match an earlier add.
        if(widgetCount == 0) {
            LogEx.e(TAG,"stopService");
            if (null != context) {
                Intent intent = new Intent(Constants.ACTION_OPTIMIZATION_UPDATE_SERVICE);
                intent.setPackage(context.getPackageName());
                context.stopService(intent);
            }
        }
    }
}
