/*
 * Gathers the string constants for operations content. URL holds the endpoints queried on the
 * operations server, and each differs only in its id query parameter. Config holds string keys.
 * Each URL joins OPS_HOST with a literal, so all of them are compile-time constants and a change
 * to OPS_HOST reaches every endpoint at once.
 */
package com.calvilor.launcher.operation.utils;

public class StoreConstants {
	/**
	 * Scheme, host and port of the operations server that every URL below points at. Here it is
	 * the local stand-in (stubs/com/calvilor/launcher/stub/OpsServer.java).
	 */
	public static final String OPS_HOST = "http://127.0.0.1:18082";

	/**
	 * Members of an interface are implicitly public, static and final. The ids in use run from 14
	 * to 33, with 29 and 31 absent.
	 */
	public interface URL {
		/**
		 * The first seven endpoints, ids 14 to 20, have names that mirror the store_ keys in
		 * Config.
		 */
		public static final String LIST_BEST_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=14";
		public static final String LIST_APP_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=15";
		public static final String LIST_GAME_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=16";
		public static final String LIST_GAME_CHANGE_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=17";
		public static final String LIST_BANNER_BEST_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=18";
		public static final String LIST_BANNER_APP_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=19";
		public static final String LIST_BANNER_GAME_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=20";
		/**
		 * Operation point 21, shared by the ads banner widget and the search bar keywords; it has
		 * no Config key, each reader keeps its own file.
		 */
		public static final String LIST_WIDGET_ADS_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=21";
		public static final String LIST_ONE_KEY_CLEAR_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=22";
		public static final String LIST_CHANGE_WALL_PAPER_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=23";
		public static final String LIST_CHANGE_THEME_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=24";
		public static final String LIST_LOCATION_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=25";
		public static final String LIST_MORE_WEATHER_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=26";
		public static final String LIST_FOUR_ONE_ONE_KEY_CLEAR_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=27";
		public static final String LIST_WIDGET_WIFI_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=28";
		public static final String LIST_WIDGET_DATA_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=30";
		public static final String LIST_WEATHER_ICON_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=32";
		public static final String LIST_FONT_CONFIG_URL = OPS_HOST + "/LauncherOpsApi/yunying/resources?id=33";
	}

	/**
	 * Config values are plain strings, and string equality is case-sensitive, so the upper-case
	 * ICON suffix in LIST_WEATHER_ICON_CONFIG is part of the value.
	 */
	public interface Config {
		public static final String LIST_BEST_CONFIG = "store_best";
		public static final String LIST_APP_CONFIG = "store_app";
		public static final String LIST_GAME_CONFIG = "store_games";
		public static final String LIST_GAME_CHANGE_CONFIG = "store_games_change";
		public static final String LIST_BANNER_BEST_CONFIG = "store_banner_best";
		public static final String LIST_BANNER_APP_CONFIG = "store_banner_app";
		public static final String LIST_BANNER_GAME_CONFIG = "store_banner_games";


		/**
		 * Keys from here on use an operation_ prefix, while those above use store_.
		 * LIST_FONT_CONFIG is plain font.
		 */
		public static final String LIST_ONE_KEY_CLEAR_CONFIG = "operation_one_key_clear";
		public static final String LIST_CHANGE_WALL_PAPER_CONFIG = "operation_change_wall_paper";
		public static final String LIST_CHANGE_THEME_CONFIG = "operation_change_theme";
		public static final String LIST_LOCATION_CONFIG = "operation_location";
		public static final String LIST_MORE_WEATHER_CONFIG = "operation_more_weather";
		public static final String LIST_FOUR_ONE_ONE_KEY_CLEAR_CONFIG = "operation_four_one_one_key_clear";
		public static final String LIST_WIDGET_WIFI_CONFIG = "operation_widget_wifi";
		/**
		 * LIST_WIDGET_GPS_CONFIG and LIST_UNINSTALL_APP_CONFIG have no URL constant of matching
		 * name, unlike the other operation_ keys here.
		 */
		public static final String LIST_WIDGET_GPS_CONFIG = "operation_widget_gps";
		public static final String LIST_WIDGET_DATA_CONFIG = "operation_widget_data";
		public static final String LIST_WEATHER_ICON_CONFIG = "operation_change_weather_ICON";
		public static final String LIST_FONT_CONFIG = "font";
		public static final String LIST_UNINSTALL_APP_CONFIG = "operation_uninstall_app";


	}
}
