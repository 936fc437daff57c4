package com.calvilor.launcher.operation.constants;

public interface Constants$OperationPoint {
    /**
     * Shares 21 with WIDGET_SEARCH_KEYWORDS, so the two cannot be told apart by value.
     */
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

    /**
     * FONTS, 33, is the resource id FontListFragment uses and the id in its list URL.
     */
    public static final int LOCATION = 25;
}
