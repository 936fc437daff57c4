/*
 * Holds constants shared across the widget: the update service action, memory thresholds in
 * percent, update intervals, memory info keys, and message codes.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

public final class Constants {
    /**
     * OneKeyWidgetManager starts and stops the service with this action, limited to its own
     * package.
     */
    public static final String ACTION_OPTIMIZATION_UPDATE_SERVICE = "com.calvilor.launcher.onekeywidget.optimization_update_service";
    /**
     * CircleProgressBar switches colours at these same values, 80 and 90.
     */
    public static final int MEMORY_LEVEL_1  			= 80;
    public static final int MEMORY_LEVEL_2  			= 90;
    public static final int MEMORY_INFO_UPDATE_MILLS   	= 5000;
    public static final String MEMORY_USED_SIZE = "com.calvilor.launcher.memoryUsedSize";
    public static final String MEMORY_FREE_SIZE = "com.calvilor.launcher.memoryFreeSize";
    public static final String MEMORY_INFO = "com.calvilor.launcher.memoryInfo";
    /**
     * These message codes run from 10000 to 10004. SHOW_PERCENT_TIPS (1005) lies outside that
     * range.
     */
    public static final int CLEAN_ALL_APPS_FINISH  		= 10000;
    public static final int CLEAN_ONE_APP_FINISH   		= CLEAN_ALL_APPS_FINISH+1;
    public static final int GET_ALL_APPS_LIST_FINISH 	= CLEAN_ONE_APP_FINISH+1;
    public static final int UPDATE_MEMORY_INFO 			= CLEAN_ALL_APPS_FINISH+3;
    public static final int UPDATE_ANIMATION 			= CLEAN_ALL_APPS_FINISH+4;
    public static final int SHOW_PERCENT_TIPS 			= 1005;
    public static final int	PROGRESSBAR_TEXT_SHORTEST_WIDTH 			= 50;
    public static final int ANIMATION_UPDATE_MILLSECS = 40;
    public static final int TIME_RELEASED_TIPS = 5000;
}
