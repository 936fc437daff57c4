package com.calvilor.launcher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.net.URISyntaxException;

/**
 * The launcher's settings as static fields, read once from the default SharedPreferences by
 * init() and kept in step by the screens that change them (which also write the preference).
 * Fields are not final because callers assign them.
 */
public class LauncherPreferenceHelper {

    /** Workspace grid, set from the resources by the application. */
    public static int NUMBER_CELLS_X = 4;
    public static int NUMBER_CELLS_Y = 4;

    /** Number of home pages and the page the home key returns to ("screen_count", "default_screen"). */
    public static int screenCount = 5;
    public static int defaultScreen = 2;
    /** Page shown now; not stored. */
    public static int currentScreen = 2;

    /** Page-turn effect, 0..5, or 6 for a random one each time ("scroll_type"). */
    public static int scrollType;
    /** Icon scale, 1.0 by default ("scale_icon"). */
    public static float iconScale = 1.0F;
    /** Home pages wrap around ("loop"). */
    public static boolean loop = true;
    /** App list pages wrap around ("app_list_loop"). */
    public static boolean app_list_loop = true;
    /** The wallpaper scrolls with the pages ("slide_wallpaper"). */
    public static boolean sildeWallpaper = true;
    /** Icons stand on a floor shadow ("show_icon_floor"). */
    public static boolean show_icon_floor = true;
    /** Swiping down opens the notification panel ("gesture_down"). */
    public static boolean gestureDown;

    /**
     * App list mode: 0 grid, 1 grid hiding apps, 2 grid drag, 3 index list, 4 index hiding apps,
     * 5 index adding. Only the base modes 0 and 3 are stored ("app_list_mode").
     */
    public static int AppListMode;
    /** Grid sort: 0 time up, 1 time down, 2 name, 3 frequency ("SORT"). */
    public static int sortTypeGrid;
    /** Index list sort: 2 by letter, 0 by time ("SORT_LIST"). */
    public static int sortTypeList = 2;

    /** One-time hints and flags. */
    public static boolean hasApplistUpload;
    public static boolean hasNewVersion;
    public static boolean hasNewDesktopSetting = true;
    public static boolean hasNotifyFreehome;
    public static boolean hasUseListTimeSort;
    public static boolean hasUseIndexMode;
    public static boolean isPromptFont = true;
    public static boolean promptToInstallBaiduKeyguard = true;
    /** True until the first-run guide has been shown ("launcher_first"). */
    public static boolean firstLunch = true;

    /** Double-tap on the home screen: 0 off, 1 start an app, 2 start a shortcut. */
    private static int doubleclickType;
    private static String doubleclickName;
    private static Intent doubleclickAction;

    public static void init(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        screenCount = sp.getInt("screen_count", screenCount);
        defaultScreen = sp.getInt("default_screen", defaultScreen);
        currentScreen = defaultScreen;
        scrollType = sp.getInt("scroll_type", 0);
        iconScale = sp.getFloat("scale_icon", 1.0F);
        loop = sp.getBoolean("loop", true);
        app_list_loop = sp.getBoolean("app_list_loop", true);
        sildeWallpaper = sp.getBoolean("slide_wallpaper", true);
        show_icon_floor = sp.getBoolean("show_icon_floor", true);
        gestureDown = sp.getBoolean("gesture_down", false);
        AppListMode = sp.getInt("app_list_mode", 0);
        sortTypeGrid = sp.getInt("SORT", 0);
        sortTypeList = sp.getInt("SORT_LIST", 2);
        hasApplistUpload = sp.getBoolean("applist_upload", false);
        hasNewVersion = sp.getBoolean("new_version", false);
        hasNewDesktopSetting = sp.getBoolean("desktop_update", true);
        hasNotifyFreehome = sp.getBoolean("has_notify_freehome", false);
        hasUseListTimeSort = sp.getBoolean("has_use_list_time_sort", false);
        hasUseIndexMode = sp.getBoolean("has_use_index_mode", false);
        isPromptFont = sp.getBoolean("key_prompt_font", true);
        promptToInstallBaiduKeyguard = sp.getBoolean("prompt_to_install_baidu_keyguard", true);
        firstLunch = sp.getBoolean("launcher_first", true);

        Intent action = null;
        String uri = sp.getString("doubleclick_action", "");
        if (uri.length() > 0) {
            try {
                action = Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                LogEx.w("LauncherPreferenceHelper", "bad doubleclick_action " + uri);
            }
        }
        initDoubleclickGesture(sp.getInt("doubleclick_type", 0), action,
                sp.getString("doubleclick_name", ""));
    }

    public static void setBooleanToDefaultPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Sets and stores the page count and the default page.
     */
    public static void updateScreenConfig(int count, int defaultScreenIndex, Context context) {
        screenCount = count;
        defaultScreen = defaultScreenIndex;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("screen_count", count)
                .putInt("default_screen", defaultScreenIndex)
                .commit();
    }

    /**
     * Holds the double-tap setting in memory; the callers store it themselves.
     */
    public static void initDoubleclickGesture(int type, Intent action, String name) {
        doubleclickType = type;
        doubleclickAction = action;
        doubleclickName = name;
    }

    public static int getDoubleclickType() {
        return doubleclickType;
    }

    public static Intent getDoubleclickAction() {
        return doubleclickAction;
    }

    public static String getDoubleclickName() {
        return doubleclickName;
    }

    public static boolean getLauncherFirst(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("launcher_first", true);
    }

    public static void setLauncherFirst(Context context, boolean first) {
        setBooleanToDefaultPref(context, "launcher_first", first);
    }

    /**
     * Stores the app list's mode and sort orders. A mode in progress (hiding, dragging, adding)
     * is stored as the grid or index mode it belongs to.
     */
    public static void SaveAppListPref(Context context) {
        int mode = (AppListMode >= 3) ? 3 : 0;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("app_list_mode", mode)
                .putInt("SORT", sortTypeGrid)
                .putInt("SORT_LIST", sortTypeList)
                .commit();
    }
}
