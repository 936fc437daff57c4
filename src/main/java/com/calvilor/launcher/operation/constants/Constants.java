/*
 * Groups shared integer and string constants by topic in nested interfaces: intent actions and
 * extra keys, banner launch actions, resource types, warning types, list buffering limits, and
 * numeric operation points. The font list, for example, uses OperationPoint.FONTS (33) as its
 * resource id and Resource.RESOURCE_FONT (3) to recognise font items.
 */
package com.calvilor.launcher.operation.constants;

public class Constants {

    public interface Ability {
        /**
         * Both arrays list the values 1 to 4, the same range as the Resource codes and the
         * BannerLaunchAction codes.
         */
        public static final int[] SHOW = new int[] { 1, 2, 3, 4 };
        public static final int[] RESOURCE = new int[] { 1, 2, 3, 4 };
    }

    public interface Action {
        public static final String ACTION_REPORT_BANNER_SAVE = "com.calvilor.launcher.independent.BANNER_SAVE";
        public static final String ACTION_START_OPERATION_DIALOG = "com.calvilor.launcher.independent.START_OPERATION_DIALOG";
    }

    public interface BannerLaunchAction {
        public static final int ACTION_SHOW_DIALOG = 1;
        public static final int ACTION_SHOW_DETAIL = 2;
        public static final int ACTION_SHOW_WEB = 3;
        public static final int ACTION_SHOW_SELF_BROWSER = 4;
    }

    public interface Data {
        /**
         * 5 * 1000 * 60 = 300000 milliseconds, which is five minutes. The L suffix makes the last
         * multiplication long.
         */
        public static final long BUFFER_TIME = 5 * 1000 * 60L;
        public static final int BANNER_MAX_NUM = 8;
        public static final int RETRY_DATA_TIME = 3;
    }

    /**
     * Keys for Intent extras; the sender and the receiver must use the same string for a value to
     * be found.
     */
    public interface IntentExtra {
        public static final String OPERATION_POINT = "operation_point";
        public static final String APP_SIZE = "app_size";
        public static final String APP_NAME = "app_name";
        public static final String APP_ID = "app_id";
        public static final String URL = "url";
        public static final String SHOW_NEVER = "show_never";
        public static final String APP_ITEM = "app_download_item";

        public static final String WARNING_TYPE = "warning_type";
    }

    public interface OperationPoint {
        public static final int WIDGHT_ADS = 21;
        public static final int WIDGET_WIFI = 28;
        public static final int WEATHER_MORE_DAYS = 26;
        public static final int WIDGET_DATA = 30;
        public static final int WIDGET_SEARCH_KEYWORDS = 21;

        public static final int WEATHER_ICON = 32;

        public static final int ONE_KEY_CLEAR = 22;
        public static final int FOUR_ONE_ONE_KEY_CLEAR = 27;

        public static final int STORE_BEST = 14;
        public static final int STORE_APPS = 15;
        public static final int STORE_GAMES = 16;
        public static final int STORE_GAME_CHANGES = 17;
        public static final int STORE_BEST_BANNER = 18;
        public static final int STORE_APP_BANNER = 19;
        public static final int STORE_GAME_BANNER = 20;

        public static final int CHANGE_WALL_PAPER = 23;
        public static final int CHANGE_THEME = 24;
        public static final int FONTS = 33;

        public static final int LOCATION = 25;
    }

    public interface Resource {
        public static final int RESOURCE_APP = 1;
        public static final int RESOURCE_WEB = 2;
        public static final int RESOURCE_FONT = 3;
        public static final int RESOURCE_KEYWORDS = 4;
    }

    public interface Warning {
        public static final int WARNING_TYPE_3G = 1;
        public static final int WARNING_TYPE_RETRY = 2;
    }
}
