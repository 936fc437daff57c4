package com.calvilor.launcher.widget.onekeywidget;

import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.utils.LogEx;

/**
 * One key widget manager.
 */
public class OneKeyWidgetManager {
    /**
     * Counts attached widgets so the update service runs only while at least one is on screen.
     */
    private static OneKeyWidgetManager sInstance;
    
    /**
     * Number of one key widgets on screen.
     */
    private int widgetCount;
    
    public static final String TAG = "OneKeyWidgetManager";
    
    private OneKeyWidgetManager() {
    }
    
    /**
     * Get the one key widget manager instance.
     * 
     * @return One key widget manager.
     */
    public static OneKeyWidgetManager getInstance() {
        
        if (null == sInstance) {
            // The second check inside the lock keeps two callers from each creating an instance.
            synchronized (OneKeyWidgetManager.class) {
                if (null == sInstance) {
                    sInstance = new OneKeyWidgetManager();
                    return sInstance;
                }
            }
        }
        return sInstance;
    }
    
    /**
     * Get the number of one key widget on screen.
     * 
     * @return The number of one key widget.
     */
    public int getWidgetCount() {
        return widgetCount;
    }
    
    /**
     * When a one key widget is added.
     * 
     * @param context The context.
     */
    public synchronized void onOneKeyWidgetAdd(Context context) {
        widgetCount++;
        // Only the first widget starts the service; later adds only raise the count.
        if (1 == widgetCount) {
            LogEx.e(TAG, "startService");
            // With a null context the count still changes but no service is started.
            if (null != context) {
                context.startService(new Intent(Constants.ACTION_OPTIMIZATION_UPDATE_SERVICE));
            }
        }
    }

    /**
     * When a one key widget is removed.
     * 
     * @param context The context.
     */
    public synchronized void onOneKeyWidgetRemove(Context context) {
        // The count is not clamped, so every add must be paired with one remove. Otherwise the
        // service never stops or is stopped too early.
        widgetCount--;
        if (0 == widgetCount) {
            LogEx.e(TAG, "stopService");
            if (null != context) {
                context.stopService(new Intent(Constants.ACTION_OPTIMIZATION_UPDATE_SERVICE));
            }
        }
    }
}
