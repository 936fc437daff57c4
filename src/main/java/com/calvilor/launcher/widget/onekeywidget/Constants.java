package com.calvilor.launcher.widget.onekeywidget;

public final class Constants {

	/**
	 * Handler message codes; they must stay distinct within one handler.
	 */
	public static final int CLEAN_ALL_APPS_FINISH= 10000;
	public static final int CLEAN_ONE_APP_FINISH= 10001;
	public static final int GET_ALL_APPS_LIST_FINISH= 10002;
	public static final int UPDATE_MEMORY_INFO= 10003;
	public static final int UPDATE_ANIMATION = 10004;
    public static final int SHOW_PERCENT_TIPS = 1005;
    
    /**
     * Animation tick in milliseconds, about 25 steps per second.
     */
    public static final int ANIMATION_UPDATE_MILLSECS = 40;
    /**
     * Milliseconds between memory info updates.
     */
    public static final int MEMORY_INFO_UPDATE_MILLS = 5000;
    
    public static final int TIME_RELEASED_TIPS = 5000;

    /**
     * progressbar percent text shortest width
     */
    public static final int PROGRESSBAR_TEXT_SHORTEST_WIDTH = 50;
    /**
     *  Memory level 1
     */
    public static final int MEMORY_LEVEL_1 = 80;
    /**
     * Memory level 2
     */
    public static final int MEMORY_LEVEL_2 = 90;
    
    /**
     * To save information about memory used in bundle
     */
    public static final String MEMORY_INFO = "com.baidu.launcher.memoryInfo";
    /**
     * To save information about memory used 
     */
    public static final String MEMORY_USED_SIZE = "com.baidu.launcher.memoryUsedSize";
    /**
     * To save information about memory free 
     */
    public static final String MEMORY_FREE_SIZE = "com.baidu.launcher.memoryFreeSize";
    
    /**
     * One key widget optimization service update action.
     */
    public static final String ACTION_OPTIMIZATION_UPDATE_SERVICE = "com.baidu.launcher.onekeywidget.optimization_update_service";
    
}
