/*
 * Static helpers that turn launcher UI, store and download events into analytics records. Most
 * methods send one StatService.onEvent with a fixed event id and label, then write a debug line
 * through LogEx under TAG. A few also pass the same event to UBSUtils. The store and operation
 * methods pick the event id from the AppDownloadItem's yyid through a switch, and a yyid with no
 * matching case sends no StatService event. reportMessage2UBC takes a separate path: it builds a
 * MetricBuilder and submits it to the UBCStatistic instance. The class keeps no state apart from
 * its constants.
 */
package com.calvilor.launcher.ubc;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.baidu.yi.sdk.ubc.MetricBuilder;
import com.baidu.yi.sdk.ubc.UBCStatistic;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.UBSUtils;

/**
 * Every member is static and no instance state is kept, so the class serves only as a namespace
 * for reporting calls.
 */
public class UBC {

    /**
     * Every LogEx.d call here passes this tag, so all debug output from these reports can be
     * filtered under one name.
     */
    public static final String TAG = "UBC";

	/**
	 * Event ids are the second argument of StatService.onEvent; the LABEL_ constants below are the
	 * third argument, which splits each event into sub-counts.
	 */
	public static final String EVENT_WALLPAPER = "wallpaper";
	public static final String EVENT_THEME = "theme";
	public static final String EVENT_SEARCH = "searchbox";
	public static final String EVENT_WIDGET = "widget";
	public static final String EVENT_BAIDU_WIDGET = "baiduwidget";

	
    /**
     * These labels are shared across event ids; for example reportWallpaperUse and reportThemeUse
     * both send LABEL_USE, but under different events.
     */
    public static final String LABEL_BROWSE = "browse";
    public static final String LABEL_DOWNLOAD = "download";
	public static final String LABEL_USE = "use";
	public static final String LABEL_CLICK = "click";
	public static final String LABEL_ADD = "add";
	public static final String LABEL_REMOVE = "remove";
	public static final String LABEL_APPLIST_DOWNLOAD = "downloadapplist";
	
	/**
	 * Only the glorify reporters below send these labels, and always under EVENT_BAIDU_WIDGET.
	 */
	public static final String LABEL_GLORIFY_WALLPAPER = "glorify_wallpaper";
	public static final String LABEL_GLORIFY_THEME = "glorify_theme";
	public static final String LABEL_GLORIFY_WIDGET = "glorify_widget";
	public static final String LABEL_GLORIFY_EFFECTS = "glorify_effects";
	
	/**
	 * These are also sent under EVENT_BAIDU_WIDGET; LABEL_OPTIMIZE_ONEKEY is sent a second time
	 * under the literal event "operation_one_key".
	 */
	public static final String LABEL_OPTIMIZE_ONEKEY = "optimize_one";
	public static final String LABEL_OPTIMIZE_FOUR_APP = "optimize_four_app";
	public static final String LABEL_OPTIMIZE_FOUR = "optimize_four";
	public static final String LABEL_OPTIMIZE_TORCH = "torch";
	
	/**
	 * These strings suit the free-form toolName of reportBaiduWidgetSwitchTool, which sends
	 * whatever label it receives.
	 */
	public static final String LABEL_SWITCHTOOL_WIFI = "switchWifi";
	public static final String LABEL_SWITCHTOOL_BLUETOOTH = "switchBluetooth";
	public static final String LABEL_SWITCHTOOL_SCREEN = "switchScreen";
	public static final String LABEL_SWITCHTOOL_AIRPLANEMODE = "switchAireplane";
	public static final String LABEL_SWITCHTOOL_RINGER = "switchRinger";
	public static final String LABEL_SWITCHTOOL_LIGHT = "switchLight";
	public static final String LABEL_SWITCHTOOL_SYNC = "switchSync";
	public static final String LABEL_SWITCHTOOL_DATA = "switchData";
	public static final String LABEL_SWITCHTOOL_GPS = "switchGps";
	
	/**
	 * Status codes kept as strings; reportOperationInstallSuccess passes its status argument to
	 * UBSUtils unchanged, so these values reach it only through the caller.
	 */
	public static final String UBC_STATUS_DOWNLOAD_OK = "0";
    public static final String UBC_STATUS_INSTALL_OK = "1";
    
	/**
	 * A banner save is recorded twice: once as StatService event "banner_save" with label "1", and
	 * once as a UBSUtils look/keep report with its own keys.
	 */
	public static void reportBannerSave(Context context){
	    StatService.onEvent(context, "banner_save", "1");
        UBSUtils.reportLookKeep(context, "ban_lc", "ban");
        LogEx.d(TAG, "reportBannerSave : " );
	}
	
	/**************************************** widget ********************************************/
	public static void reportSearchAdd(Context context){
        // The search box reporters all use EVENT_SEARCH and differ only in label, so a new one
        // needs just another onEvent call with a new LABEL_ constant.
        StatService.onEvent(context, EVENT_SEARCH, LABEL_ADD);
        LogEx.d(TAG, "reportSearchAdd");
	}
	public static void reportSearchRemove(Context context){
        StatService.onEvent(context, EVENT_SEARCH, LABEL_REMOVE);
        LogEx.d(TAG, "reportSearchRemove");
	}
	
	public static void reportSearchClick(Context context){
        StatService.onEvent(context, EVENT_SEARCH, LABEL_CLICK);
        LogEx.d(TAG, "reportSearchClick");
	}
	
	public static void reportSearchDownloadApplist(Context context){
        StatService.onEvent(context, EVENT_SEARCH, LABEL_APPLIST_DOWNLOAD);
        LogEx.d(TAG, "reportSearchDownloadApplist");
	}
	
	public static void reportSearchUse(Context context){
        StatService.onEvent(context, EVENT_SEARCH, LABEL_USE);
        LogEx.d(TAG, "reportSearchUse");
	}
	
	public static void reportSearchDownload(Context context){
        StatService.onEvent(context, EVENT_SEARCH, LABEL_DOWNLOAD);
        LogEx.d(TAG, "reportSearchDownload");
	}
	
	/************************************ baidu widget ******************************************/
	public static void reportBaiduWidgetGlorifyWallpaper(Context context){
        // Each baidu widget reporter sends EVENT_BAIDU_WIDGET with a label for the control that
        // was tapped.
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, LABEL_GLORIFY_WALLPAPER);
        LogEx.d(TAG, "reportBaiduWidgetGlorifyWallpaper");
	}
	
	public static void reportBaiduWidgetGlorifyTheme(Context context){
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, LABEL_GLORIFY_THEME);
        LogEx.d(TAG, "reportBaiduWidgetGlorifyTheme");
	}
	
	public static void reportBaiduWidgetGlorifyWidgetClick(Context context){
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, LABEL_GLORIFY_WIDGET);
        LogEx.d(TAG, "reportBaiduWidgetGlorifyWidgetClick");
	}
	
	public static void reportBaiduWidgetGlorifyEffects(Context context){
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, LABEL_GLORIFY_EFFECTS);
        LogEx.d(TAG, "reportBaiduWidgetGlorifyEffects");
	}
	
	public static void reportBaiduWidgetOptimizeOne(Context context){
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, LABEL_OPTIMIZE_ONEKEY);
        // The one-key optimize is counted under two event ids: the widget event and
        // "operation_one_key". The second is the same id the yyid 22 operation reports below use,
        // so dropping either call changes one of those totals.
        StatService.onEvent(context, "operation_one_key", LABEL_OPTIMIZE_ONEKEY);
        LogEx.d(TAG, "reportBaiduWidgetOptimizeOne");
	}
	
	public static void reportBaiduWidgetOptimizeFourApp(Context context){
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, LABEL_OPTIMIZE_FOUR_APP);
        LogEx.d(TAG, "reportBaiduWidgetOptimizeFourApp");
	}
	
	public static void reportBaiduWidgetOptimizeFour(Context context){
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, LABEL_OPTIMIZE_FOUR);
        LogEx.d(TAG, "reportBaiduWidgetOptimizeFour");
	}
	
	public static void reportBaiduWidgetTorch(Context context){
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, LABEL_OPTIMIZE_TORCH);
        LogEx.d(TAG, "reportBaiduWidgetTorch");
	}
	
	public static void reportBaiduWidgetSwitchTool(Context context, String toolName){
        // toolName is used as the label with no check; a null or unexpected string is sent as
        // given.
        StatService.onEvent(context, EVENT_BAIDU_WIDGET, toolName);
        LogEx.d(TAG, "reportBaiduWidgetSwitchTool : " + toolName);
	}
	
	/**************************************** default launcher ********************************************/
	public static final void reportDefaultLauncherSettingClick(Context context){
		// The three default launcher reporters share the event "default_launcher" and differ only
		// in label.
		StatService.onEvent(context, "default_launcher", "setting_click");
		LogEx.d(TAG, "reportDefaultLauncherSettingClick : setting_click " );
	}
	
	public static final void reportDefaultLauncherAppListClick(Context context){
		StatService.onEvent(context, "default_launcher", "applist_click");
		LogEx.d(TAG, "reportDefaultLauncherSettingClick : applist_click " );
	}
	
	public static final void reportDefaultLauncherISee(Context context){
		StatService.onEvent(context, "default_launcher", "i_see");
		LogEx.d(TAG, "reportDefaultLauncherISee : i_see " );
	}
	
	/**************************************** search key ********************************************/
	/**
	 * widget search key word click
	 * 
	 * @param context
	 */
	public static final void reportKeyWordClick(Context context){
		// The search key reporters all use the event "our_search", each with its own fixed label.
		StatService.onEvent(context, "our_search", "word_click");
		LogEx.d(TAG, "reportKeyWordClick : word_click " );
	}
	
	public static final void reportSearchAppListClick(Context context){
		StatService.onEvent(context, "our_search", "search_applist");
		LogEx.d(TAG, "reportSearchAppListClick : search_applist " );
	}
	
	public static final void reportSearchBarClick(Context context){
		StatService.onEvent(context, "our_search", "bar_click");
		LogEx.d(TAG, "reportSearchBarClick : bar_click " );
	}
	
	public static final void reportWordSearch(Context context){
		StatService.onEvent(context, "our_search", "word_search");
		LogEx.d(TAG, "reportWordSearch : word_search " );
	}
	
	public static final void reportNoWordSearch(Context context){
		StatService.onEvent(context, "our_search", "no_word_search");
		LogEx.d(TAG, "reportNoWordSearch : no_word_search " );
	}
	
	/**************************************** store ********************************************/
	/**
	 * store enter from icon
	 * 
	 * @param context
	 */
	public static void reportStoreEnterInIcon(Context context){
        // Both store entry reporters use "store_click", and the label says where the user came
        // from.
        StatService.onEvent(context, "store_click", "icon");
        LogEx.d(TAG, "reportStoreEnterInIcon : icon");
	}
	
	/**
	 * store enter from menu
	 * 
	 * @param context
	 */
	public static void reportStoreEnterInMenu(Context context){
        StatService.onEvent(context, "store_click", "menu");
        LogEx.d(TAG, "reportStoreEnterInMenu : menu");
	}
	
	/**
	 * store list item click
	 * 
	 * @param context
	 * @param item
	 */
	public static void reportStoreListClick(Context context, AppDownloadItem item){
		// The label is a fixed prefix plus the app name; an item named Foo gives "list_click Foo".
		// item must be non-null, because getAppName runs before the switch.
		String msg = "list_click " + item.getAppName();
		// yyid picks the event id: 14 gives store_best, 15 store_app, 16 store_game and 17
		// store_game_change. Any other yyid reaches the empty default, which sends nothing and
		// logs nothing.
		switch(item.getYyid()){
		case 14:
			StatService.onEvent(context, "store_best", msg);
            LogEx.d(TAG, "reportStoreListClick : " + msg );
			break;
		case 15:
			StatService.onEvent(context, "store_app", msg);
            LogEx.d(TAG, "reportStoreListClick : " + msg );
			break;
		case 16:
			StatService.onEvent(context, "store_game", msg);
            LogEx.d(TAG, "reportStoreListClick : " + msg );
			break;
		case 17:
			StatService.onEvent(context, "store_game_change", msg);
            LogEx.d(TAG, "reportStoreListClick : " + msg );
			break;
            default:
		}
	}
	
	/**
	 * store banner click
	 * 
	 * @param context
	 * @param item
	 */
	public static void reportStoreBannerClick(Context context, AppDownloadItem item){
		String msg = "list_click " + item.getAppName();
		// Banner clicks reuse the same label text and the store event ids, but pick them from yyid
		// 18, 19 and 20. A yyid from 14 to 17 sends nothing here.
		switch(item.getYyid()){
		case 18:
			StatService.onEvent(context, "store_best", msg);
            LogEx.d(TAG, "reportStoreBannerClick : " + msg );
			break;
		case 19:
			StatService.onEvent(context, "store_app", msg);
            LogEx.d(TAG, "reportStoreBannerClick : " + msg );
			break;
		case 20:
			StatService.onEvent(context, "store_game", msg);
            LogEx.d(TAG, "reportStoreBannerClick : " + msg );
			break;
            default:
		}
	}

	/**
	 * font detail click
	 * 
	 * @param context
	 * @param item
	 */
	public static void reportFontDetailClick(Context context,
			AppDownloadItem item) {
		// The label is only the app name, so each font is its own sub-count under
		// "operation_font_click".
		StatService.onEvent(context, "operation_font_click", item.getAppName());
		LogEx.d(TAG, "reportFontDetailClick : " + item.getAppName());
	}

	/**
	 * report operation download success
	 *
	 * @param context
	 * @param item
	 */
	public static void reportOperationDownloadSuccess(Context context, AppDownloadItem item){
		// msg is LABEL_DOWNLOAD, a space and the app name; for example "download Foo".
		String msg = LABEL_DOWNLOAD + " " + item.getAppName();
		// This yyid-to-event table (22 to 28, 30 and 32) is repeated in the dialog cancel, never,
		// wait-for-wifi and dialog show reporters. Adding a yyid means adding it to each switch
		// that should report it.
		switch(item.getYyid()){
		case 22:
			StatService.onEvent(context, "operation_one_key", msg);
			break;
		case 23:
			StatService.onEvent(context, "operation_exit_wallpaper", msg);
			break;
		case 24:
			StatService.onEvent(context, "operation_exit_theme", msg);
			break;
		case 25:
			StatService.onEvent(context, "operation_location", msg);
			break;
		case 26:
			StatService.onEvent(context, "operation_weather_more_days", msg);
			break;
		case 27:
			StatService.onEvent(context, "operation_four_one_key_clear", msg);
			break;
		case 28:
			StatService.onEvent(context, "operation_widget_wifi", msg);
			break;
		case 30:
			StatService.onEvent(context, "operation_wiget_data", msg);
			break;
		case 32:
			StatService.onEvent(context, "operation_weather_icon", msg);
			break;
		// Only this method handles yyid 33, and it sends the bare app name under
		// "operation_font_dsuccess" rather than msg.
		case 33: {
			StatService.onEvent(context,
					"operation_font_dsuccess",
					item.getAppName());
			break;
		}
		default:
			break;
		}
	    // This runs after the switch for every yyid, including those with no case, so UBSUtils
	    // records each download success even when StatService gets nothing.
	    UBSUtils.reportAppDownloadSuccess(context, item);
		// The log shows the package name, while the labels above use the app name.
		LogEx.d(TAG, "reportAppActivated : download " + item.getPackagename());
	}
	
	public static void reportOperationDialogCancel(Context context, AppDownloadItem item){
		// Same yyid table with the fixed label "dialog_cancel"; yyid 33 and unknown yyids send
		// nothing, but the log line still runs.
		switch(item.getYyid()){
		case 22:
			StatService.onEvent(context, "operation_one_key", "dialog_cancel");
			break;
		case 23:
			StatService.onEvent(context, "operation_exit_wallpaper", "dialog_cancel");
			break;
		case 24:
			StatService.onEvent(context, "operation_exit_theme", "dialog_cancel");
			break;
		case 25:
			StatService.onEvent(context, "operation_location", "dialog_cancel");
			break;
		case 26:
			StatService.onEvent(context, "operation_weather_more_days", "dialog_cancel");
			break;
		case 27:
			StatService.onEvent(context, "operation_four_one_key_clear", "dialog_cancel");
			break;
		case 28:
			StatService.onEvent(context, "operation_widget_wifi", "dialog_cancel");
			break;
		case 30:
			StatService.onEvent(context, "operation_wiget_data", "dialog_cancel");
			break;
		case 32:
			StatService.onEvent(context, "operation_weather_icon", "dialog_cancel");
			break;
		default:
			break;
		}
		LogEx.d(TAG, "reportAppActivated : dialog cancel  " + item.getYyid());
	}
	
	public static void reportOperationNever(Context context, AppDownloadItem item){
		// Same yyid table with the fixed label "never"; only StatService is told, not UBSUtils.
		switch(item.getYyid()){
		case 22:
			StatService.onEvent(context, "operation_one_key", "never");
			break;
		case 23:
			StatService.onEvent(context, "operation_exit_wallpaper", "never");
			break;
		case 24:
			StatService.onEvent(context, "operation_exit_theme", "never");
			break;
		case 25:
			StatService.onEvent(context, "operation_location", "never");
			break;
		case 26:
			StatService.onEvent(context, "operation_weather_more_days", "never");
			break;
		case 27:
			StatService.onEvent(context, "operation_four_one_key_clear", "never");
			break;
		case 28:
			StatService.onEvent(context, "operation_widget_wifi", "never");
			break;
		case 30:
			StatService.onEvent(context, "operation_wiget_data", "never");
			break;
		case 32:
			StatService.onEvent(context, "operation_weather_icon", "never");
			break;
		default:
			break;
		}
		LogEx.d(TAG, "reportAppActivated : never " + item.getYyid());
	}
	
	public static void reportOperationWeatherThreeDayClick(Context context){
		// Sent under the event id that yyid 26 maps to, so no item is needed and it adds to that
		// event's totals.
		StatService.onEvent(context, "operation_weather_more_days", "3_days_click");
		LogEx.d(TAG, "reportAppActivated : 3 days click");
	}
	
	public static void reportOperationWeatherSunClick(Context context){
		StatService.onEvent(context, "operation_weather_more_days", "sun_rise");
		LogEx.d(TAG, "reportAppActivated : sun click");
	}
	
	public static void reportOperationLocationChanged(Context context){
		// Sent under the event id that yyid 25 maps to, next to that item's dialog and download
		// reports.
		StatService.onEvent(context, "operation_location", "location_change");
		LogEx.d(TAG, "reportAppActivated : location changed");
	}
	
	public static void reportOperationtDialogShow(Context context, int yyid){
		// Takes the yyid directly instead of an AppDownloadItem, but switches over the same table
		// as the item-based reporters.
		switch(yyid){
		case 22:
			StatService.onEvent(context, "operation_one_key", "show_dialog");
			break;
		case 23:
			StatService.onEvent(context, "operation_exit_wallpaper", "show_dialog");
			break;
		case 24:
			StatService.onEvent(context, "operation_exit_theme", "show_dialog");
			break;
		case 25:
			// Only yyid 25 uses the four-argument onEvent here, with 1 as the count; the other
			// cases use the three-argument form.
			StatService.onEvent(context, "operation_location", "show_dialog", 1);
			break;
		case 26:
			StatService.onEvent(context, "operation_weather_more_days", "show_dialog");
			break;
		case 27:
			StatService.onEvent(context, "operation_four_one_key_clear", "show_dialog");
			break;
		case 28:
			StatService.onEvent(context, "operation_widget_wifi", "show_dialog");
			break;
		case 30:
			StatService.onEvent(context, "operation_wiget_data", "show_dialog");
			break;
		case 32:
			StatService.onEvent(context, "operation_weather_icon", "show_dialog");
			break;
		default:
			break;
		}
        // Sent for every yyid, unknown ones included, as its decimal string; for example 25
        // becomes "25".
        UBSUtils.reportDialogShow(context, String.valueOf(yyid));
        LogEx.d(TAG, "reportAppActivated : show dialog");
	}
	
	public static void reportOpertaionAdWidgetClick(Context context, AppDownloadItem item){
		// The label is "banner_click", a space and the app name, e.g. "banner_click Foo"; item
		// must be non-null.
		StatService.onEvent(context, "operation_ad_widget", "banner_click" + " " + item.getAppName());
		LogEx.d(TAG, "reportOpertaionAdWidgetClick : banner_click");
	}
	
	public static void reportOpertaionAdWidgetRemove(Context context){
		StatService.onEvent(context, "operation_ad_widget", "banner_remove");
		LogEx.d(TAG, "reportOpertaionAdWidgetRemove : banner_remove");
	}

	/**
	 * report font download
	 * 
	 * @param context
	 * @param downloadItem
	 */
	public static void reportFontDownload(Context context,
			AppDownloadItem downloadItem) {
		StatService.onEvent(context,
				"operation_font_download",
				downloadItem.getAppName());
		LogEx.d(TAG, "reportFontDownload : " + downloadItem.getAppName());
	}

	/**
	 * report install success
	 * 
	 * @param context
	 * @param appName
	 * @param packageName
	 * @param versionName
	 * @param status
	 */
	public static void reportOperationInstallSuccess(Context context, String appName, String packageName, String versionName, String status) {
		// The StatService label joins app and package name with a space, e.g. "Foo
		// com.example.foo"; UBSUtils then gets all the fields together with the status.
		StatService.onEvent(context, "operation_install", appName + " " + packageName);
		UBSUtils.reportAppInstallSuccess(context, status, packageName, appName, versionName);
		LogEx.d(TAG, "reportAppActivated : install " + appName);
	}

    /**
     * report uninstall
     * 
     * @param context
     * @param appName
     * @param packageName
     * @param versionName
     * @param versionCode
     */
    public static void reportOperationUninstall(Context context, String appName, String packageName, String versionName, String versionCode) {
        // The UBSUtils uninstall report runs before StatService here, the opposite order from the
        // install method. versionCode arrives as a String and is passed on unchanged.
        UBSUtils.reportAppUninstall(context, packageName, appName, versionName, versionCode);
        StatService.onEvent(context, "operation_uninstall", appName + " " + packageName);
        LogEx.d(TAG, "reportAppActivated : uninstall " + appName);
    }

	/**
	 * report font apply
	 * 
	 * @param context
	 * @param downloadItem
	 */
	public static void reportFontApply(Context context,
			AppDownloadItem downloadItem) {
		StatService.onEvent(context, "operation_font_apply",
				downloadItem.getAppName());
		LogEx.d(TAG, "reportFontApply : " + downloadItem.getAppName());
	}

	/**
	 * report font enter from settings activity
	 * 
	 * @param context
	 */
	public static void reportFontEnterFromSetting(Context context) {
		StatService.onEvent(context, "operation_font_enter",
				"setting");
		LogEx.d(TAG, "reportFontEnterFromSetting : "
				+ "setting");
	}

	/**
	 * report font enter from glorify
	 * 
	 * @param context
	 */
	public static void reportFontEnterFromGlorify(Context context) {
		StatService.onEvent(context, "operation_font_enter",
				"glorify");
		LogEx.d(TAG, "reportFontEnterFromGlorify : "
				+ "glorify");
	}
	
	/**
	 * report 3g waiting for wifi
	 * 
	 * @param context
	 * @param item
	 */
	public static void report3GWaitingForWifi(Context context, AppDownloadItem item){
		// Same yyid table with the fixed label "wait_wifi"; only matched yyids reach StatService,
		// but every call is logged.
		switch(item.getYyid()){
		case 22:
			StatService.onEvent(context, "operation_one_key", "wait_wifi");
			break;
		case 23:
			StatService.onEvent(context, "operation_exit_wallpaper", "wait_wifi");
			break;
		case 24:
			StatService.onEvent(context, "operation_exit_theme", "wait_wifi");
			break;
		case 25:
			StatService.onEvent(context, "operation_location", "wait_wifi");
			break;
		case 26:
			StatService.onEvent(context, "operation_weather_more_days", "wait_wifi");
			break;
		case 27:
			StatService.onEvent(context, "operation_four_one_key_clear", "wait_wifi");
			break;
		case 28:
			StatService.onEvent(context, "operation_widget_wifi", "wait_wifi");
			break;
		case 30:
			StatService.onEvent(context, "operation_wiget_data", "wait_wifi");
			break;
		case 32:
			StatService.onEvent(context, "operation_weather_icon", "wait_wifi");
			break;
		default:
			break;
		}
		LogEx.d(TAG, "report3GWaitingForWifi : " + "wait_wifi " + item.getYyid());
	}
	
	public static void reportWifiEnable(Context context){
        // Sent under the event id that yyid 28 maps to, so it adds to the same totals as that
        // item's dialog and download reports.
        StatService.onEvent(context, "operation_widget_wifi", "wifi_enable");
        LogEx.d(TAG, "reportWifiEnable : ");
	}
	
	public static void reportWallpaperUse(Context context){
		// The wallpaper and theme reporters pair EVENT_WALLPAPER or EVENT_THEME with the use,
		// download or browse label.
		StatService.onEvent(context, EVENT_WALLPAPER, LABEL_USE);
        LogEx.d(TAG, "reportWallpaperUse");
	}
	
	public static void reporWallpaperDownload(Context context){
		StatService.onEvent(context, EVENT_WALLPAPER, LABEL_DOWNLOAD);
        LogEx.d(TAG, "reporWallpaperDownload");
	}
	
	public static void reportWallpaperBrowse(Context context){
		StatService.onEvent(context, EVENT_WALLPAPER, LABEL_BROWSE);
        LogEx.d(TAG, "reportWallpaperBrowse");
	}
	
	public static void reportThemeUse(Context context){
		StatService.onEvent(context, EVENT_THEME, LABEL_USE);
        LogEx.d(TAG, "reportThemeUse");
	}
	
	public static void reportThemeDownload(Context context){
		StatService.onEvent(context, EVENT_THEME, LABEL_DOWNLOAD);
        LogEx.d(TAG, "reportThemeDownload");
	}
	
	public static void reportThemeBrowse(Context context){
		StatService.onEvent(context, EVENT_THEME, LABEL_BROWSE);
        LogEx.d(TAG, "reportThemeBrowse");
	}
	
	public static void onResume(Context context) {
		// Passes the lifecycle call straight to StatService with the same Context, then logs it.
		StatService.onResume(context);
		LogEx.d(TAG, "onResume");
	}
	
	public static void onPause(Context context) {
		StatService.onPause(context);
		LogEx.d(TAG, "onPause");
	}
	
	public static void sendEvent(Context context, String eventCat, String content) {
		// Event id and label both come from the caller, and the count of 1 is passed explicitly.
		// The log joins eventCat and content with no separator, so "a" and "b" log as "sendEvent :
		// ab".
		StatService.onEvent(context, eventCat, content, 1);
		LogEx.d(TAG, "sendEvent : " + eventCat + content);
	}

    public static void reportMessage2UBC(Context context, String eventId, String content, String count) {
        Context ctx = context;
        // Current time in whole seconds, later cast to int for the MetricBuilder constructor.
        long timestamp = System.currentTimeMillis() / 1000;
        // Content and count joined by a colon; "show" and "3" give "show:3". A null content or
        // count shows up as the text "null".
        String str1 = content + ":" + count;
        String str3 =  "" + str1;
        // The MetricBuilder gets the long value 1001, the seconds timestamp, the joined text,
        // eventId and the short value 1, in the order the SDK constructor takes them.
        MetricBuilder metricBuilder = new MetricBuilder(1001L, (int) timestamp,
                str3, eventId, (short) 1);
        // The UBCStatistic instance is fetched on each call with the SDK's own uid and channel id,
        // and submit passes the metric to it. This method sends no StatService event.
        UBCStatistic.getInstance(ctx, UBCStatistic.getUID(),
                UBCStatistic.getChannelId()).submit(metricBuilder);
        LogEx.d(TAG, "reportMessage2UBC : status " + eventId + " ||| target : " + str3);
    }
}
