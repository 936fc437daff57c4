/*
 * Gathers the shared keys of the theme manager: broadcast action and extra names, column names and
 * projections, sort orders, content URIs, numeric status and type codes, and lookup tables.
 * Several arrays are index-aligned with the TYPE_ component codes, so a code can be used directly
 * as an array index. Most fields are compile-time constants; the storage path, the URIs, the maps
 * and sets, and five non-final fields are assigned when the class is initialized.
 */
package com.calvilor.launcher.thememanager.util;

import android.net.Uri;

import com.calvilor.launcher.R;

import java.util.HashMap;
import java.util.HashSet;

public class ThemeConstants {
    public static final String ACTION_DEL_THEME = "com.baidu.thememanager.ui.delete";
    public static final String ACTION_DOWNLOADED = "com.baidu.thememanager.ui.downloaded";
    public static final String ACTION_DOWNLOADING = "com.baidu.thememanager.ui.downloading";
    public static final String ACTION_DOWNLOADINGINFO = "com.baidu.thememanager.ui.download.info";
    public static final String ACTION_OPEN_APPLY = "com.baidu.thememanager.ui.open_apply";
    public static final String ACTION_OPEN_FILE = "com.baidu.thememanager.ui.openfile";
    public static final String ACTION_PARSED = "com.baidu.thememanager.ui.parsed";
    public static final String ACTION_PARSE_STATUS = "com.baidu.thememanager.ui.parsestatus";
    public static final String ACTION_PAUSE_DOWNLOAD = "com.baidu.thememanager.ui.pausedownload";
    public static final String ACTION_SCAN_APK = "com.baidu.thememanager.ui.scanapk";
    public static final String ACTION_START_CHANGE_THEME = "com.calvilor.launcher.theme.changed";
    public static final String ACTION_START_FINISH = "com.baidu.theme.app.start";
    public static final String AUTHOR = "author";
    /**
     * The four content URIs further down repeat this authority as literal text, so changing it
     * here alone leaves them on the old authority.
     */
    public static final String AUTHORITY = "com.calvilor.launcher.thememanager";
    /**
     * These positions match the first five columns of LOCAL_THEME_PROJECTION: _id at 0, title at
     * 1, path at 2, key at 3 and version at 4.
     */
    public static final int BUCKET_ID_INDEX = 0;
    public static final int BUCKET_ID_THEME = 9;
    public static final int BUCKET_KEY_INDEX = 3;
    public static final int BUCKET_PATH_INDEX = 2;
    public static final int BUCKET_TITLE_INDEX = 1;
    public static final int BUCKET_VERSION_INDEX = 4;
    public static final String COMPONENT_THUMB = "component_thumbnail";
    public static final String COMPONENT_TYPE = "component_type";
    /**
     * As an int this is -1, with all 32 bits set; comparisons see -1, not 4294967295.
     */
    public static final int COMPONENT_TYPE_THEME = 0xffffffff;
    public static final String CONTENT_COMPONENT = "component";
    public static final String CONTENT_PREVIEW = "preview";
    public static final String CONTENT_THEME_ID = "theme_id";
    public static final String CURRENT_ALARM_URI = "currentAlarmURI";
    public static final String CURRENT_NOTIFICATION_URI = "currentNotificationURI";
    public static final String CURRENT_RING_URI = "currentRingURI";
    public static final String DATEMODIFY = "datemodify";
    public static final boolean DEFAULT_BOOLEAN = false;
    public static final String DEFAULT_FOLDER_EXISTS_CHECK_THEME = "com.calvilor.launcher.thememanager.defaultFolder.exists_check";
    public static final String DEFAULT_FOLDER_EXISTS_CHECK_WALLPAPER = "com.calvilor.launcher.thememanager.defaultFolder.exists_check_wallpaper";
    /**
     * The same relative path that DEFAULT_FOLDER() appends to the disk root.
     */
    public static final String DEFAULT_FOLDER_SPARE = "/baidu/BaiduLauncher/ThemeResource/";
    public static final String DEFAULT_RINGTONE_ALARM = "defaultAlarm";
    public static final String DEFAULT_RINGTONE_NOTIFICATION = "defaultNotification";
    public static final String DEFAULT_RINGTONE_RING = "defaultRingtone";
    /**
     * In SQL, DESC binds only to _id, so rows sort by theme_level ascending and then by newest _id
     * within each level.
     */
    public static final String DEFAULT_SORT_ORDER = "theme_level,_id DESC";
    public static final String DEFAULT_THEME_FILE_NAME = "com.calvilor.launcher";
    public static final String DEFAULT_THEME_NAME = "\u9ED8\u8BA4V1";
    /**
     * Sorts by item_type ascending, then by _id descending inside each type.
     */
    public static final String DEFAULT_WALLPAPER_SORT_ORDER = "item_type,_id DESC";
    public static final String DESIGNER = "designer";
    public static final int DIALOG_COMFIRM = 1;
    public static final int DIALOG_PROGRESS = 2;
    public static final int DIALOG_SELECT = 0;
    public static final String DOWNLOADNUM = "download_num";
    public static final int DOWNLOADPREVIEW = 1;
    public static final int DOWNLOADTHEME = 0;
    public static final int DOWNLOAD_PROGRESS = 3;
    public static final String EXTRA_DOWNLOAD_PATH = "com.baidu.thememanager.extra.downloadpath";
    public static final String EXTRA_DOWNLOAD_RESULT = "com.baidu.thememanager.extra.downloadresult";
    public static final String EXTRA_DOWNLOAD_URL = "com.baidu.thememanager.extra.downloadurl";
    public static final String EXTRA_INSERT_RESULT = "com.baidu.thememanager.extra.insertresult";
    public static final String EXTRA_THEME_PATH = "com.baidu.thememanager.extra.filepath";
    public static final String EXTRA_THEME_TITLE = "com.baidu.thememanager.extra.themetitle";
    /**
     * The stored key is the literal text "firstLunch"; anything reading or writing it must use
     * exactly that string.
     */
    public static final String FLAG_FIRST_LAUNCH = "firstLunch";
    public static final String FRAGMENT_CURRENT_INDEX = "fragment_index";
    public static final int FRAGMENT_INDEX_LOCAL = 0;
    public static final int FRAGMENT_INDEX_ONLINE = 1;
    public static final String KEY = "key";
    public static final int LAUNCH_CONFIRM_REQUEST_CODE = 111;
    public static final int LAUNCH_CONFIRM_REQUEST_CODE2 = 122;
    public static final String LOCKMODE_TYPE_KEY = "lockscreen.lockmode_type";
    public static final int LOCKSCREEN_BAIDU_SEARCH = 2;
    public static final int LOCKSCREEN_DEFAULT = 1;
    public static final String PATH = "path";
    public static final String POSITION = "position";
    public static final String PREFERENCE_DEFAULT = "theme_default";
    public static final String PREVIEW = "theme_preview";
    public static final String PREVIEWLIST = "preview_url_list";
    public static final int RESOURCE_DEFAULT_LENGTH = 30;
    public static final int RESOURCE_LATEST_VERSION = 0;
    public static final int RESOURCE_NOT_EXIST = 2;
    public static final int RESOURCE_OLD_VERSION = 1;
    public static final int SHOW_IN_DETAIL = 1;
    public static final int SHOW_IN_LIST = 0;
    public static final String SIZE = "themesize";
    public static final String STARTDOWNLOAD = "startdownloading";
    public static final String STATE = "theme_state";
    /**
     * The four task states are 0, 1, 2 and 3, but they are declared out of numeric order; compare
     * by name, not by position.
     */
    public static final int TASK_FAIL = 0x00000001;
    public static final int TASK_GETTING = 0x00000000;
    public static final String TASK_ID = "taskid";
    public static final int TASK_NO_SDCARD = 0x00000003;
    public static final int TASK_SUCCESS = 0x00000002;
    public static final String THEMEID = "themeid";
    /**
     * Both this and THEME_INDEX equal 1000, so they cannot both appear as case labels in one
     * switch.
     */
    public static final int THEME_APK_RES_INDEX = 0x000003e8;
    public static final int THEME_BAIDU_INDEX = 0x00000064;
    public static final int THEME_DEFAULT_INDEX = 0x00000001;
    public static final String THEME_DOWNLOAD_WARNING = "download_warning";
    /**
     * Same text as CONTENT_THEME_ID, just as TYPE and THEME_TYPE both hold "theme_type"; either
     * name reaches the same column.
     */
    public static final String THEME_ID = "theme_id";
    public static final int THEME_INDEX = 0x000003e8;
    public static final String THEME_LEVEL = "theme_level";
    public static final String THEME_LOCAL = "theme_local";
    public static final String THEME_PROCESS_NAME = "com.calvilor.launcher.theme";
    public static final String THEME_TYPE = "theme_type";
    /**
     * In both families the default code is the base plus one, and the APK codes start at 100, so
     * they never collide with the zip codes 1 and 2.
     */
    public static final int THEME_TYPE_APK_BASE = 0x64;
    public static final int THEME_TYPE_APK_DEFAULT = 0x65;
    public static final int THEME_TYPE_ZIP_BASE = 0x1;
    public static final int THEME_TYPE_ZIP_DEFAULT = 0x2;
    public static final String THEME_URL = "theme_url";
    public static final int THREADCOUNT = 0x00000001;
    public static final String THUMBNAIL = "thumbnail";
    public static final String TITLE = "title";
    public static final String TYPE = "theme_type";
    /**
     * Two groups share these values: component codes run from lockscreen 0 to contacts 10, while
     * TYPE_LIST, TYPE_THUMBNAIL, TYPE_PREVIEW, TYPE_CATEGORY and TYPE_VERSION reuse 0 to 4. A
     * value alone does not tell which group it belongs to.
     */
    public static final int TYPE_ALARM = 0x00000008;
    public static final int TYPE_CATEGORY = 0x00000003;
    public static final int TYPE_CONTACTS = 0x0000000a;
    public static final int TYPE_FONTS = 0x00000003;
    public static final int TYPE_ICONS = 0x00000001;
    public static final int TYPE_LIST = 0;
    public static final int TYPE_LOCKSCREEN = 0;
    public static final int TYPE_LOCKWALLPAPER = 0x00000005;
    public static final int TYPE_MMS = 0x00000009;
    public static final int TYPE_NOTIFICATION = 0x00000007;
    public static final int TYPE_PREVIEW = 0x00000002;
    public static final int TYPE_RINGTONE = 0x00000006;
    public static final int TYPE_STATUSBAR = 0x00000002;
    public static final int TYPE_THUMBNAIL = 0x00000001;
    public static final int TYPE_VERSION = 0x00000004;
    public static final int TYPE_WALLPAPER = 0x00000004;
    public static final String UIVERSION = "uiVersion";
    public static final String UPLOAD_DATE = "upload_date";
    public static final String UPLOAD_TEL = "upload_tel";
    public static final String USERID = "userid";
    public static final String VERSION = "version";
    public static final String WALLPAPER_CATEGORY_NAME = "category_name";
    public static final String WALLPAPER_ITEM_AUTHOR = "item_author";
    public static final String WALLPAPER_ITEM_ID = "item_id";
    public static final String WALLPAPER_ITEM_NAME = "item_name";
    public static final String WALLPAPER_ITEM_ORIGINAL = "item_original";
    public static final String WALLPAPER_ITEM_PATH = "item_path";
    public static final String WALLPAPER_ITEM_SIZE = "item_size";
    public static final String WALLPAPER_ITEM_THUMBNAIL = "item_thumbnail";
    public static final String WALLPAPER_ITEM_TYPE = "item_type";
    public static final String WALLPAPER_PATH = "/system/media/wallpaper";
    public static final String WALLPAPER_PROCESS_NAME = "com.calvilor.launcher.wallpaper";
    public static final int WALLPAPER_TYPE_DEFAULT = 0x00000004;
    public static final int WALLPAPER_TYPE_OTHERS = 0x00000005;
    public static final String _ID = "_id";
    /**
     * Parsed once at class initialization; all four sit under the authority in AUTHORITY.
     */
    public static final Uri THEME_URI = Uri.parse("content://com.calvilor.launcher.thememanager/theme");
    public static final Uri THEME_CONTENT_URI = Uri.parse("content://com.calvilor.launcher.thememanager/theme_content");
    public static final Uri THEME_DISTINCT_URI = Uri.parse("content://com.calvilor.launcher.thememanager/themesdistinct");
    public static final Uri WALLPAPER_URI = Uri.parse("content://com.calvilor.launcher.thememanager/wallpaper");
    /**
     * The final modifier fixes only the reference, so any caller can still replace the array's
     * single element.
     */
    public static final String[] BAIDU_THEME_NAME = new String[]{"localTheme01.btp"};
    /**
     * Built once at class initialization, before the static block runs, so unlike DEFAULT_FOLDER()
     * it keeps the root StorageUtil returned at that moment; if that call throws, ThemeConstants
     * fails to initialize.
     */
    public static final String DOWNLOADED_THEME_PATH = StorageUtil.getDiskRoot() + "/theme/download/";
    /**
     * Thirteen distinct single-bit values, so any set of them can be ORed into one long and tested
     * with AND; for example 8 | 16 = 24, and 24 & 16 is non-zero.
     */
    public static final long[] sComponentFlags = new long[]{0x1000, 0x4000, 8, 0x2000, 16, 128, 2048, 2, 4, 64, 256, 512, 1024};
    /**
     * Indexed by the component codes TYPE_LOCKSCREEN (0) through TYPE_ALARM (8); ringtone,
     * notification and alarm all read "ringtones". There are only nine entries, so TYPE_MMS (9) or
     * TYPE_CONTACTS (10) would throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] sComponentEntry = new String[]{"lockscreen", "icons", "com.android.systemui", "fonts", "wallpaper", "lockwallpaper", "ringtones", "ringtones", "ringtones"};
    /**
     * Eleven entries covering component codes 0 to 10; for example TYPE_ALARM (8) gives
     * "ringtones/alarm" and TYPE_CONTACTS (10) gives "preview_contact_".
     */
    public static final String[] sComponentPreview = new String[]{"preview_lockscreen", "preview_icons_", "preview_statusbar", "preview_fonts_", "default_wallpaper", "default_lock_wallpaper", "ringtones/ringtone", "ringtones/notification", "ringtones/alarm", "preview_mms_", "preview_contact_"};
    /**
     * Aligned with component codes 0 to 8; TYPE_FONTS (3) gives "component_font", the same value
     * sComponentPreferenceMap holds for "fonts".
     */
    public static final String[] PREFERENCE_KEYS = new String[]{"component_lockstyle", "component_icon", "component_statusbar", "component_font", "component_wallpaper", "component_lockwallpaper", "component_ringtone", "component_notification", "component_alarm"};
    public static final String[] THEME_PROJECTION = new String[]{_ID, TITLE, "_data", "_size"};
    /**
     * Column order is fixed: cursor index i reads entry i, so inserting or moving a column shifts
     * what the BUCKET_ positions point at.
     */
    public static final String[] LOCAL_THEME_PROJECTION = new String[]{_ID, TITLE, PATH, KEY, VERSION, UIVERSION, AUTHOR, DESIGNER, SIZE, THEMEID, THUMBNAIL, THEME_LEVEL, THEME_TYPE};
    /**
     * Ten columns with _id first.
     */
    public static final String[] LOCAL_WALLPAPER_PROJECTION = new String[]{_ID, WALLPAPER_ITEM_TYPE, WALLPAPER_CATEGORY_NAME, WALLPAPER_ITEM_AUTHOR, WALLPAPER_ITEM_ID, WALLPAPER_ITEM_NAME, WALLPAPER_ITEM_ORIGINAL, WALLPAPER_ITEM_PATH, WALLPAPER_ITEM_SIZE, WALLPAPER_ITEM_THUMBNAIL};
    /**
     * Raw maps and sets, so values read back need casts; none of them is synchronized.
     */
    public static final HashMap sComponentPreferenceMap = new HashMap();
    public static final HashMap sUnComponentMap = new HashMap();
    public static final HashSet sUnComponentSet;
    public static final HashSet sBaiduComponentSet;
    public static final HashSet sThemeComponentSet;
    /**
     * These five are declared without a value and assigned in the static block, so they are
     * ordinary mutable fields that any code can reassign.
     */
    public static String THEME_CHANGE_TYPE;
    public static int THEME_CHANGE_TYPE_RESTORE;
    public static String EXTRA_DETAIL_CANNOT_BACK;
    public static String PREFERENCE_USE_BG;
    public static String PREFERENCE_USE_ACCESSORY;
    /**
     * Keys are drawable resource ids (boxed Integers), and values are names.
     */
    public static final HashMap LauncherDrawableMap;

    static {

        // The maps declared above were already created by their own initializers, which run
        // earlier in text order. This map has 13 keys; "statusbar" and "com.android.systemui" both
        // give "component_statusbar", and component_launcher, component_mms and component_contact
        // have no place in PREFERENCE_KEYS.
        ThemeConstants.sComponentPreferenceMap.put("lockscreen", "component_lockstyle");
        ThemeConstants.sComponentPreferenceMap.put("com.android.launcher", "component_launcher");
        ThemeConstants.sComponentPreferenceMap.put("icons", "component_icon");
        ThemeConstants.sComponentPreferenceMap.put("statusbar", "component_statusbar");
        ThemeConstants.sComponentPreferenceMap.put("fonts", "component_font");
        ThemeConstants.sComponentPreferenceMap.put("com.android.mms", "component_mms");
        ThemeConstants.sComponentPreferenceMap.put("com.android.contacts", "component_contact");
        ThemeConstants.sComponentPreferenceMap.put("wallpaper", "component_wallpaper");
        ThemeConstants.sComponentPreferenceMap.put("lockwallpaper", "component_lockwallpaper");
        ThemeConstants.sComponentPreferenceMap.put("ringtones", "component_ringtone");
        ThemeConstants.sComponentPreferenceMap.put("notification", "component_notification");
        ThemeConstants.sComponentPreferenceMap.put("alarm", "component_alarm");
        ThemeConstants.sComponentPreferenceMap.put("com.android.systemui", "component_statusbar");
        // Eight entry names mapped to boxed string resource ids.
        ThemeConstants.sUnComponentMap.put("com.android.systemui", R.string.systemui);
        ThemeConstants.sUnComponentMap.put("framework-res", R.string.framework);
        ThemeConstants.sUnComponentMap.put("framework-res-yi", R.string.framework_yi);
        ThemeConstants.sUnComponentMap.put("icons", R.string.icons);
        ThemeConstants.sUnComponentMap.put("fonts", R.string.fonts);
        ThemeConstants.sUnComponentMap.put("lockscreen", R.string.lockscreen);
        ThemeConstants.sUnComponentMap.put("wallpaper", R.string.wallpaper);
        ThemeConstants.sUnComponentMap.put("ringtones", R.string.ringtones);
        sUnComponentSet = new HashSet();
        // Neither of these two names is a key in sComponentPreferenceMap or sUnComponentMap.
        ThemeConstants.sUnComponentSet.add("preview");
        ThemeConstants.sUnComponentSet.add("description.xml");
        // Seven names; compared with sUnComponentMap it adds lockwallpaper and lacks the two
        // framework entries.
        sBaiduComponentSet = new HashSet();
        ThemeConstants.sBaiduComponentSet.add("icons");
        ThemeConstants.sBaiduComponentSet.add("com.android.systemui");
        ThemeConstants.sBaiduComponentSet.add("lockscreen");
        ThemeConstants.sBaiduComponentSet.add("wallpaper");
        ThemeConstants.sBaiduComponentSet.add("lockwallpaper");
        ThemeConstants.sBaiduComponentSet.add("ringtones");
        ThemeConstants.sBaiduComponentSet.add("fonts");

        sThemeComponentSet = new HashSet();
        // Only icons and wallpaper, both also in the seven-name set above.
        ThemeConstants.sThemeComponentSet.add("icons");
        ThemeConstants.sThemeComponentSet.add("wallpaper");
        THEME_CHANGE_TYPE = "change_type";
        THEME_CHANGE_TYPE_RESTORE = 0x00000001;
        EXTRA_DETAIL_CANNOT_BACK = "cannot_back";
        PREFERENCE_USE_BG = "use_bg";
        PREFERENCE_USE_ACCESSORY = "use_accessory";

        LauncherDrawableMap = new HashMap();
        ThemeConstants.LauncherDrawableMap.put(R.drawable.com_android_contacts_activities_DialtactsActivity, "com_android_contacts_activities_dialtactsactivity");
        ThemeConstants.LauncherDrawableMap.put(R.drawable.com_android_mms_ui_ConversationList, "com_android_mms_ui_conversationlist");
        ThemeConstants.LauncherDrawableMap.put(R.drawable.com_android_browser_BrowserActivity, "com_android_browser_browseractivity");
        ThemeConstants.LauncherDrawableMap.put(R.drawable.com_android_contacts_activities_PeopleActivity, "com_android_contacts_activities_peopleactivity");
        // Two ids map to "icons", so searching by that value finds both theme_icons_background and
        // theme_icons_frame.
        ThemeConstants.LauncherDrawableMap.put(R.drawable.theme_icons_background, "icons");
        ThemeConstants.LauncherDrawableMap.put(R.drawable.theme_icons_frame, "icons");
    }

    /**
     * Every member is static, so an instance carries no state.
     */
    public ThemeConstants()

    {
    }

    // Resolved on each call, since the disk root may change at runtime.
    public static String DEFAULT_FOLDER() {
        // A root of /sdcard yields /sdcard followed by the DEFAULT_FOLDER_SPARE text; a root
        // ending in a slash produces a doubled slash.
        return StorageUtil.getDiskRoot() + "/baidu/BaiduLauncher/ThemeResource/";
    }
}
