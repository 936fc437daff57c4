/*
 * Holds the constants shared across the theme manager: theme component names, intent and bundle
 * keys for browsing wallpapers, cache sizes, request codes and upload handler messages. NOTIFYID
 * and THEME_CACHE_DIR are not final, so code can change them at run time.
 */
package com.calvilor.launcher.thememanager.util;

import android.os.Build;

public class Constants {
    public final static String PACKAGE_NAME = "com.calvilor.launcher";
	/**
	 * Component name strings.
	 */
	public static final String COMPONENT_WALLPAPER = "wallpaper";
	public static final String COMPONENT_LOCKSCREENPAPER = "lockwallpaper";
    public static final String COMPONENT_LOCKSCREEN = "lockscreen";
    public static final String COMPONENT_FONTS = "fonts";
    public static final String COMPONENT_FREVIEW = "preview";
    public static final String COMPONENT_FRMRES = "framework-res";
    public static final String COMPONENT_HOME = "com.baidu.home2";
    public static final String COMPONENT_ICONS = "icons";
    public static final String COMPONENT_STATUSBAR = "com.android.systemui";
    public static final String COMPONENT_RINGTONES = "ringtones";
    
    /**
     * Keys for passing wallpaper browsing state between screens.
     */
    public static final String WALLPAPER_COUNT = "wallpaperCount";
    public static final String WALLPAPER_LOCAL = "local";
    public static final String CURRENT_CATEGORY = "currentCategory";
    public static final String CURRENT_INDEX = "currentIndex";
    public static final String CURRENT_WALLPAPER_LIST = "currentWallpaperList";  
    public static final String CURRENT_ITEM = "currentItem";  
    
    public static final String SHOW_TAB = "show_tab";

    
    public static final int THEMEDETAIL_RESULT_ID = 1;
    /**
     * Not final, so it can be changed at run time.
     */
    public static int NOTIFYID = 1000;

    /**
     * Octal literal, decimal 511, which is read, write and execute permission for owner, group and
     * others.
     */
    public static final int FILE_AUTHORITY_CODE = 0777;

    /**
     * Read once, when the class is first initialised.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Not final, so it can be changed at run time.
     */
    public static String THEME_CACHE_DIR = "/.BaiduLauncherTheme/";

    public static final String SUFFIX = "_title";

    /**
     * 4 MiB (4194304 bytes) for the memory LRU in BitmapCache; the disk cache below gets 15 MiB
     * (15728640 bytes).
     */
    public static final int BITMAP_CACHE_SIZE =  4 * 1024 * 1024;
	public static final int DISK_CACHE_SIZE = 15 * 1024 * 1024;
    
    /**
     * Values that tell which screen started an action.
     */
    public static final int FROM_ONLINE_FRAGMENT = 1;
    public static final int FROM_ONLINE_DETAIL = 2;

    public static final String DEFAULT_HOST_NAME = "http://127.0.0.1:18083/theme";

    /**
     * Keys and message codes used by the upload flow.
     */
    public static final String SERVICE_INTENT_DATA = "data";

    /** 上传文件时，从外界传文件路径的key.*/
    public static final String INTENT_UPLOAD_FILE_PATH = "filepath";

    /** 网络不可用时的message.*/
    public static final int MESSAGE_UPLOAD_NETWORK_UNAVAILABLE = 0;

    /** 上传开始，进度条出现的message.*/
    public static final int MESSAGE_UPLOAD_START = 1;

    /** 上传时，每过一秒钟更新进度条.*/
    public static final int UPLOAD_PROGRESS_INTERVAL = 1000;
    

    

}
