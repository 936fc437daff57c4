/*
 * Holds fixed strings shared by the store and launcher operation features: one set of server
 * addresses and one set of configuration names, each covering a resource kind from the home page
 * app and banner areas to widgets, weather icons and fonts. Both sets are nested interfaces, so
 * every field is implicitly public, static and final and is read without any instance.
 */
package com.calvilor.launcher.operation.store.constants;

/**
 * Each URL constant has a Config twin with the same name minus the _URL suffix, such as
 * LIST_FONT_CONFIG_URL and LIST_FONT_CONFIG. Config also holds LIST_UNINSTALL_APP_CONFIG and
 * LIST_WIDGET_GPS_CONFIG, which have no address here, so code pairing the two sets must allow for
 * a name with no matching URL. The class declares nothing but these two interfaces.
 */
public class StoreConstants {
    
    /**
     * All addresses share one host and path and differ only in the id query parameter, so pointing
     * the store at another server means editing every entry. As compile-time constants, these
     * strings are inlined into the classes that use them, so a change takes effect only after
     * those classes are recompiled.
     */
    public interface URL {
        /** 首页精彩应用 */
        String LIST_BEST_CONFIG_URL = "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=14";
        /** 应用界面 */
        String LIST_APP_CONFIG_URL = "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=15";
        /** 游戏界面 */
        String LIST_GAME_CONFIG_URL = "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=16";
        /** 游戏中心换一批 */
        String LIST_GAME_CHANGE_CONFIG_URL = 
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=17";
        /** 首页精彩应用的海报区域 */
        String LIST_BANNER_BEST_CONFIG_URL =
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=18";
        /** 应用界面的海报区域 */
        String LIST_BANNER_APP_CONFIG_URL =
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=19";
        /** 游戏中心的海报轮播区域 */
        String LIST_BANNER_GAME_CONFIG_URL =
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=20";
        /** 一键清理（首页） */
        String LIST_ONE_KEY_CLEAR_CONFIG_URL =
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=22";
        /** 更换壁纸（首页） */
        String LIST_CHANGE_WALL_PAPER_CONFIG_URL =
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=23";
        /** 更换主题（首页） */
        String LIST_CHANGE_THEME_CONFIG_URL =
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=24";
        /** 更改位置定制 */
        String LIST_LOCATION_CONFIG_URL =
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=25";
        /** 更多的天气定制 */
        String LIST_MORE_WEATHER_CONFIG_URL = 
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=26";
        /** 四步骤一键清理按钮定制 */
        String LIST_FOUR_ONE_ONE_KEY_CLEAR_CONFIG_URL = 
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=27";
        /** WIFI WIDGET */
        String LIST_WIDGET_WIFI_CONFIG_URL = 
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=28";
        /** DATA WIDGET */
        String LIST_WIDGET_DATA_CONFIG_URL = 
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=30";
        /** 天气预报ICON */
        String LIST_WEATHER_ICON_CONFIG_URL =
                "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=32";
        /** 字体 */
        String LIST_FONT_CONFIG_URL = "http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=33";
    }
    
    /**
     * 运营资源的配置名
     */
    public interface Config {
        /** 首页精彩应用 */ 
        String LIST_BEST_CONFIG = "store_best";
        /** 应用界面 */
        String LIST_APP_CONFIG = "store_app";
        /** 游戏界面 */
        String LIST_GAME_CONFIG = "store_games";
        /** 游戏换一批 */
        String LIST_GAME_CHANGE_CONFIG = "store_games_change";
        /** 首页精彩应用的海报区域 */
        String LIST_BANNER_BEST_CONFIG = "store_banner_best";
        /** 应用界面的海报区域 */
        String LIST_BANNER_APP_CONFIG = "store_banner_app";
        /** 游戏中心的海报轮播区域 */
        String LIST_BANNER_GAME_CONFIG = "store_banner_games";
        /** 一键清理（首页） */
        String LIST_ONE_KEY_CLEAR_CONFIG = "operation_one_key_clear";
        /** 更换壁纸（首页） */
        String LIST_CHANGE_WALL_PAPER_CONFIG = "operation_change_wall_paper";
        /** 更换主题（首页） */
        String LIST_CHANGE_THEME_CONFIG = "operation_change_theme";
        /** 更改位置定制 */
        String LIST_LOCATION_CONFIG = "operation_location";
        /** 更改更多天气定制 */
        String LIST_MORE_WEATHER_CONFIG = "operation_more_weather";
        /** 四步骤一键清理按钮定制 */
        String LIST_FOUR_ONE_ONE_KEY_CLEAR_CONFIG = "operation_four_one_one_key_clear";
        /** WIFI WIDGET */
        String LIST_WIDGET_WIFI_CONFIG = "operation_widget_wifi";
        /** DATA WIDGET */
        String LIST_WIDGET_DATA_CONFIG = "operation_widget_data";
        /** 卸载应用定制 */
        String LIST_UNINSTALL_APP_CONFIG = "operation_uninstall_app";
        /** 天气预报ICON */
        String LIST_WEATHER_ICON_CONFIG = "operation_change_weather_ICON";
        /** 字体 */
        String LIST_FONT_CONFIG = "font";
        /** WIDGET GPS */
        String LIST_WIDGET_GPS_CONFIG = "operation_widget_gps";
    }
    
}
