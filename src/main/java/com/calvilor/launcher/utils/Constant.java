/*
 * Shared constants for the launcher: the database file name and version, content URIs under one
 * authority, table and column names, broadcast actions and intent-extra keys, download and result
 * status codes, notification and business item codes, and a list of widget provider class names.
 * Only the URIs and the widget list are built at runtime. Both are created once, when the class is
 * initialised. Several groups reuse the same small integers, so a code only means something
 * together with the field or extra it came from.
 */
package com.calvilor.launcher.utils;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Every member is static, so callers read values as Constant.NAME without creating an instance.
 */
public class Constant {

    //database name
    public static final String DATABASE_NAME = "launcher.db";
    //database version
    public static final int DATABASE_VERSION = 18;
    //authority
    public static final String AUTHORITY = "com.calvilor.launcher";
    /**
     * Each URI joins the content scheme, AUTHORITY and one path segment, such as the authority
     * followed by /download. These are parsed once, during class initialisation.
     */
    public static final Uri DOWNLOAD_URI = Uri.parse("content://" + AUTHORITY + "/download");
    public static final Uri BUSINESS_URI = Uri.parse("content://" + AUTHORITY + "/business");
    public static final Uri STRATEGY_URI = Uri.parse("content://" + AUTHORITY + "/strategy");
    /**
     * The path segments favorites and allapplist equal TABLE_HOME and TABLE_APPLIST, just as
     * download, business and strategy equal their table names. Renaming one side without the other
     * breaks that match. TABLE_APPLIST_STRATEGY has no URI here.
     */
    public static final Uri HOME_URI = Uri.parse("content://" + AUTHORITY + "/favorites");
    public static final Uri APPLIST_URI = Uri.parse("content://" + AUTHORITY + "/allapplist");

    //_id
    public static final String ID = "_id";
    //type
    public static final String TYPE = "type";

    //table Names
    public static final String TABLE_DOWNLOAD = "download";
    public static final String TABLE_BUSINESS = "business";
    public static final String TABLE_STRATEGY = "strategy";
    public static final String TABLE_APPLIST_STRATEGY = "allapplist_strategy";
    
    //home table to write app shortcuts location 
    public static final String TABLE_HOME = "favorites";
    //applist table name
    public static final String TABLE_APPLIST = "allapplist";
    
    //table columns
    public static final String COLUMN_STRATEGY_TABLE_ID = "strategy_table_id";
    public static final String COLUMN_STRATEGY_KEY = "strategy_key";
    public static final String COLUMN_STRATEGY_START = "start";
    public static final String COLUMN_STRATEGY_END = "end";
    public static final String COLUMN_STRATEGY_CHANNELID = "channel_id";
    
    public static final String COLUMN_BUSINESS_STRATEGYID = "strategy_id";
    public static final String COLUMN_BUSINESS_PACKAGE_NAME = "package_name";
    public static final String COLUMN_BUSINESS_VERSION_CODE = "version_code";
    public static final String COLUMN_BUSINESS_VERSION_NAME = "version_name";
    public static final String COLUMN_BUSINESS_BUSINESS_ID = "business_id";
    public static final String COLUMN_BUSINESS_TITLE = "title";
    public static final String COLUMN_BUSINESS_DESCRIPTION = "description";
    public static final String COLUMN_BUSINESS_ICON_URL = "icon_url";
    public static final String COLUMN_BUSINESS_ICON = "icon";
    public static final String COLUMN_BUSINESS_APK_URL = "apk_url";
    public static final String COLUMN_BUSINESS_RANK = "rank";
    public static final String COLUMN_BUSINESS_CONTAINER_ID = "container_id";
    public static final String COLUMN_BUSINESS_LOCATE = "locate";
    public static final String COLUMN_BUSINESS_SPANX = "spanx";
    public static final String COLUMN_BUSINESS_SPANY = "spany";
    public static final String COLUMN_BUSINESS_ITEMTYPE = "item_type";
    /**
     * This column name is camel case, unlike most of the snake_case names around it. SQL must use
     * exactly this spelling.
     */
    public static final String COLUMN_BUSINESS_IS_IMPORT = "isImport";

    
    public static final String COLUMN_DOWNLOAD_URL = "url";
    /**
     * The title and description strings are the same as COLUMN_BUSINESS_TITLE and
     * COLUMN_BUSINESS_DESCRIPTION. Renaming a column in one table means editing only that table's
     * constant.
     */
    public static final String COLUMN_DOWNLOAD_TITLE = "title";
    public static final String COLUMN_DOWNLOAD_FILE_NAME = "file_name";
    public static final String COLUMN_DOWNLOAD_DESCRIPTION = "description";
    public static final String COLUMN_DOWNLOAD_DESTINATION = "dest";
    public static final String COLUMN_DOWNLOAD_STATUS = "status";
    public static final String COLUMN_DOWNLOAD_MIME_TYPE = "mime_type";
    public static final String COLUMN_DOWNLOAD_WIFIONLY = "wifionly";
    public static final String COLUMN_DOWNLOAD_DATE = "download_date";
    public static final String COLUMN_DOWNLOAD_TOTAL_SIZE = "total_size";
    public static final String COLUMN_DOWNLOAD_CURRENT_SIZE = "current_size";
    
    public static final String COLUMN_FAVORITES_CLICKCOUNT = "clickCount";
    /**
     * This is an alias. Both the favorites and allapplist tables use the one column name
     * clickCount, so changing COLUMN_FAVORITES_CLICKCOUNT renames the column for both.
     */
    public static final String COLUMN_ALLAPPLIST_CLICKCOUNT = COLUMN_FAVORITES_CLICKCOUNT;
    
    public static final String ACTION_BULLETIN_START = "com.baidu.bulletin.monitor.start";
    public static final String ACTION_BULLETIN_MONITOR_RELEASE = "com.baidu.bulletin.monitor.release";

    //download action
    public static final String ACTION_DOWNLOAD_START = "com.calvilor.launcher.independent.download_start";
    /**
     * Start, completed and progress share the .independent. infix, while stop and add do not.
     * Senders and receivers must use these exact strings, because intent actions match only on the
     * full value.
     */
    public static final String ACTION_DOWNLOAD_COMPOLETED = "com.calvilor.launcher.independent.download_completed";
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.calvilor.launcher.independent.download_progress";
    public static final String ACTION_DOWNLOAD_STOP = "com.calvilor.launcher.download.stop";
    public static final String ACTION_DOWNLOAD_ADD = "com.calvilor.launcher.download.add";
    public static final String ACTION_ALARM_ALERT = "com.calvilor.launcher.alarm";
    public static final String ACTION_ALARM_ALERT_STRATEGY = "com.calvilor.launcher.independent.alarm.strategy";
    public static final String ACTION_ALARM_ALERT_BUSINESS = "com.calvilor.launcher.independent.alarm.business";
    public static final String ACTION_UPDATE_CONFIRM = "com.calvilor.launcher.update_confirm";
    
    //launcher definition for apps
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT"; 
    public static final String ACTION_WORKSPACE_FLING = "com.baidu.home.intent.action.WORKSPACE_FLING";
    
    //extra definition for workspace fling animation
    public static final String WORKSPACE_FLING_EXTRA_MOVETORIGHT = "move_to_right";
    /**
     * These are extra keys read from the ACTION_WORKSPACE_FLING broadcast: a direction flag, a
     * distance and a duration.
     */
    public static final String WORKSPACE_FLING_EXTRA_MOVEDELTA = "move_delta";
    public static final String WORKSPACE_FLING_EXTRA_MOVETIME = "move_time";
    
    //download status
    public static final int DOWNLOAD_STATE_STOP = 100;
    public static final int DOWNLOAD_STATE_PAUSE = 101;
    public static final int DOWNLOAD_STATE_UNKNOWN_ERROR = 99;
    public static final int DOWNLOAD_STATE_RUNNING = 0x69;

    /**
     * These equal RESULT_SUCCESS, RESULT_FAILED and RESULT_CANCELLED (0, 1, 2). RESULT_ adds 3 to
     * 5 for storage and network failures, so a download result can be read with either set.
     */
    public static final int DOWNLOAD_STATE_RESULT_SUCCESS = 0;
    public static final int DOWNLOAD_STATE_RESULT_FAILED = 1;
    public static final int DOWNLOAD_STATE_RESULT_CANCELLED = 2;
    
    //various extras for intents
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MIMETYPE = "extra_mimetype";
    public static final String EXTRA_PROGRESS = "extra_progress";
    public static final String EXTRA_CURRENT = "extra_current";
    public static final String EXTRA_TOTAL = "extra_total";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_DEST_PATH = "extra_dest_path";
    public static final String EXTRA_RESULT = "extra_result";
    
    public static final String EXTRA_NOTIFY_TYPE = "extra_notify_type";
    public static final String EXTRA_TIME = "extra_time";
    
    //NOTIFY_TYPE
    public static final int NOTIFY_TYPE_BUSINESS_APK = 1;
    public static final int NOTIFY_TYPE_NEW_VERSION_UPDATE_APK = 2;
    public static final int NOTIFY_TYPE_BAIDUSEARCH_APK = 3;
    public static final int NOTIFY_TYPE_THEME_BASE = 10;
    /**
     * This is derived from the theme base: 10 + 1 = 11. Theme types sit from 10 up, apart from the
     * wallpaper and template types at 20 and 21.
     */
    public static final int NOTIFY_TYPE_THEME_ICON = NOTIFY_TYPE_THEME_BASE + 1;
    public static final int NOTIFY_TYPE_WALLPAPER = 20;
    public static final int NOTIFY_TYPE_FREEHOME_TEMPLATE = 21;
    
    /**
     * The locate values are bit flags. BOTH equals HOME | APPLIST, since 0x01 | 0x02 = 0x03. So
     * (locate & BUSINESS_LOCATE_HOME) != 0 holds for both 1 and 3, and the APPLIST test holds for
     * 2 and 3.
     */
    public static final int BUSINESS_LOCATE_HOME = 0x01;
    public static final int BUSINESS_LOCATE_APPLIST = 0x02;
    public static final int BUSINESS_LOCATE_BOTH = 0x03;
    /**
     * Item types are a plain list from 1 to 5, not flags. OR-ing FOLDER and APP gives 0x03, which
     * is WIDGET, so item types must never be combined.
     */
    public static final int BUSINESS_ITEM_TYPE_FOLDER = 0x01;
    public static final int BUSINESS_ITEM_TYPE_APP = 0x02;
    public static final int BUSINESS_ITEM_TYPE_WIDGET = 0x03;
    public static final int BUSINESS_ITEM_TYPE_APPSTORE = 0x04;
    public static final int BUSINESS_ITEM_TYPE_FOLDER_APP = 0x05;
    /**
     * The app states 1 to 4 reuse the numbers of the item types and locate flags. Compare them
     * only against a field known to hold an app state.
     */
    public static final int BUSINESS_APP_NULL = 0x01;
    public static final int BUSINESS_APP_INSTALL = 0x02;
    public static final int BUSINESS_APP_FIRSTRUN = 0x03;
    public static final int BUSINESS_APP_NORMAL = 0x04;

    //notify messages
    public static final int MESSAGE_SHORTCUT_INSTALLED = 100;
    public static final int MESSAGE_SHORTCUT_NOSPACE = 101;
    public static final int MESSAGE_SHORTCUT_UNINSTALLED = 102;
    public static final int MESSAGE_DOWNLOAD_FAILED = 103;

    /**
     * The RESULT_ codes also share 0 to 2 with DOWNLOAD_STATE_RESULT_. Values 3, 4 and 5 add the
     * storage, network and insufficient-space failures.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_CANCELLED = 2;
    public static final int RESULT_FAILED_SDCARD = 3;
    public static final int RESULT_FAILED_NO_NETWORK = 4;
    public static final int RESULT_FAILED_SDCARD_INSUFFICIENT = 5;
    
    public static final String MIME_TYPE_THEME_ICON = "theme/ICON";
    public static final String MIME_TYPE_WALLPAPER = "wallpaper";
    
    public static final String MIME_TYPE_BUSINESS_APK = "application";
    public static final String UPDATE_TARGET_MAEKET = "update_market";
    public static final String UPDATE_URL = "update_url";
    public static final String MIME_TYPE_PUSH = "apk";

    //app widget host ID constant number
    public static final int APPWIDGET_HOST_ID = 1024;
    
    //progress constant milliseconds
    public static final int PROGRESS_INTERVAL = 1000;
    
    public static final String CANCEL_UPDATE_TIME_KRY="cancel_update_time";
    
    /**
     * This is evaluated in int arithmetic, then widened to long: 1000*60*60 = 3,600,000. That is
     * far below the int limit. A factor large enough to pass 2,147,483,647 would overflow before
     * the widening unless one operand were written as a long.
     */
    public static final long ONE_HOUR=1000*60*60;
    
    public static final int WALLPAPER_WEIGHT=1024;
    public static final int WALLPAPER_HEIGHT=760;
    
    public static final String PREF_UBS = "ubs";
    public static final String PREF_UBS_TIME = "ubs_time";
    public static final String PREF_UBS_STARTING = "ubs_starting";
    
    //search apk download url and saved path
    public static final String BAIDUSEARCH_DOWNLOAD_URL = "http://downloads.example/searchbox/android/directd/release/search_1000715h.apk";
    public static final String BAIDUSEARCH_SAVED_PATH = "/BaiduLauncher/BaiduSearch.apk";
    //freehome template download
    public static final String TEMPLATE_DOWNLOAD_URL = "http://storage.example/zhuomian-template/constellationTemplates.zip";
    public static final String TEMPLATE_SAVED_NAME = "templates.zip";
    public static final String TEMPLATE_SAVE_DIR = "templates_bg";

    public static final String TABLE_EVENT_NUMBER = "event_number";
    public static final String TABLE_SUBMITDATA = "submitdata";
    
    //widget need change
    public static final ArrayList<String> mNeedChangeWidgetLayout;

    static {
        // The static block runs once, at class initialisation, so the list is filled before any
        // code can read mNeedChangeWidgetLayout. Each entry is a fully qualified widget provider
        // class name.
        ArrayList<String> list = new ArrayList<String>();
        list.add("com.baidu.searchbox.widget.QuickSearchWidgetProvider");
        list.add("com.android.mms.widget.MmsWidgetProvider");
        list.add("com.baidu.gallery3d.gadget.PhotoAppWidgetProvider");
        list.add("com.android.email.provider.WidgetProvider");
        list.add("com.android.calendar.widget.CalendarAppWidgetProvider");
        list.add("com.baidu.hao123.common.BRWidget4x4");
        list.add("com.asksven.betterbatterystats.widgetproviders.LargeWidgetProvider");
        list.add("com.asksven.betterbatterystats.widgetproviders.MediumWidgetProvider");
        list.add("com.asksven.betterbatterystats.widgetproviders.SmallWidgetProvider");
        // final fixes only the reference; the ArrayList itself can still be modified. An add or
        // remove by any caller changes what every other reader sees, process-wide.
        mNeedChangeWidgetLayout = list;
    }
  	
    public static final String ACTION_WIDGET_REFREDSH = "action_widget_refresh";
    
	public static final int MAX_COUNT = 6;
	/**
	 * The alarm types 1 to 3 and the check types 0 and 1 are separate groups. START_OFFSET shares
	 * the value 0 with AUTO_CHECK_TYPE without any link between them.
	 */
	public static final int ALARM_TYPE_SYNC_RECOMMEND_INFO = 1;
	public static final int ALARM_TYPE_START=2;
	public static final int ALARM_TYPE_END=3;
	public static final int START_OFFSET=0;
	public static final int AUTO_CHECK_TYPE = 0;
	public static final int CLICK_CHECK_TYPE = 1;
}
