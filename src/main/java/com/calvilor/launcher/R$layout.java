/*
 * Lists named integer identifiers for the launcher's layouts so other code can refer to each one
 * by name; the class holds constants only, with no methods or shared state. The 157 fields run
 * from 0x7f030000 to 0x7f03009c, each one more than the last, and the names are in alphabetical
 * order, so a field's value follows from its place in that order. No two fields share a value,
 * which lets callers compare them directly or use them as keys.
 */
package com.calvilor.launcher;

public final class R$layout {
    /**
     * Position in the list is the value minus 0x7f030000: this first field is entry 0, and
     * launcher further down, at 0x7f030029, is entry 41 counting from zero.
     */
    public static final int add_list_item = 0x7f030000;
    public static final int all_apps_list = 0x7f030001;
    public static final int app_store_item = 0x7f030002;
    public static final int app_store_list = 0x7f030003;
    public static final int appdownload_spec_layout = 0x7f030004;
    public static final int application = 0x7f030005;
    public static final int application_boxed = 0x7f030006;
    public static final int application_folder = 0x7f030007;
    public static final int application_selected = 0x7f030008;
    /**
     * Sorting compares characters and the underscore comes before lowercase letters, which is why
     * app_store_item and app_store_list precede appdownload_spec_layout, while applist_folder_icon
     * lands after application_selected because c sorts before l.
     */
    public static final int applist_folder_icon = 0x7f030009;
    public static final int appwidget_error = 0x7f03000a;
    public static final int clock_widget = 0x7f03000b;
    public static final int common_question_layout = 0x7f03000c;
    public static final int common_question_list_item = 0x7f03000d;
    public static final int custom_alert_dialog = 0x7f03000e;
    public static final int customize_action_bar = 0x7f03000f;
    public static final int desktop_setting_preference = 0x7f030010;
    public static final int dockbaritem = 0x7f030011;
    public static final int doubleclick_select_dialog = 0x7f030012;
    public static final int down_dialog = 0x7f030013;
    public static final int edit_view = 0x7f030014;
    public static final int edit_view_widget = 0x7f030015;
    public static final int edit_widget_view = 0x7f030016;
    public static final int effect_list = 0x7f030017;
    public static final int effect_list_item = 0x7f030018;
    public static final int feedback_commonquestion = 0x7f030019;
    public static final int fill_folder = 0x7f03001a;
    public static final int folder_icon = 0x7f03001b;
    public static final int folder_layer_content = 0x7f03001c;
    public static final int font_activity_layout = 0x7f03001d;
    public static final int font_appspec_layout = 0x7f03001e;
    public static final int font_list_fragment = 0x7f03001f;
    public static final int font_listview_item = 0x7f030020;
    /**
     * Grouping comes only from the leading word: the four freehome_ fields are consecutive,
     * 0x7f030021 to 0x7f030024, while widget_freehome sits far away at 0x7f030084, so a range
     * check on values never captures every layout related by name.
     */
    public static final int freehome_main_activity = 0x7f030021;
    public static final int freehome_tab = 0x7f030022;
    public static final int freehome_template = 0x7f030023;
    public static final int freehome_template_item = 0x7f030024;
    /**
     * guide_page_one and guide_page_two follow guide_page because a name that is a prefix of
     * another sorts first, the same rule that puts launcher at 0x7f030029 ahead of the four
     * launcher_menu_ fields.
     */
    public static final int guide_page = 0x7f030025;
    public static final int guide_page_one = 0x7f030026;
    public static final int guide_page_two = 0x7f030027;
    public static final int home = 0x7f030028;
    public static final int launcher = 0x7f030029;
    public static final int launcher_menu_app = 0x7f03002a;
    public static final int launcher_menu_app_new = 0x7f03002b;
    public static final int launcher_menu_app_new_two = 0x7f03002c;
    public static final int launcher_menu_home = 0x7f03002d;
    public static final int list_section_folder = 0x7f03002e;
    public static final int list_section_icon = 0x7f03002f;
    public static final int list_section_title = 0x7f030030;
    public static final int loading_progressbar = 0x7f030031;
    public static final int new_hint_checkbox_preference = 0x7f030032;
    public static final int notification_download = 0x7f030033;
    public static final int notification_download_success = 0x7f030034;
    public static final int notification_view = 0x7f030035;
    public static final int operation_recommand_dialog_layout = 0x7f030036;
    public static final int operation_view_pager_item = 0x7f030037;
    public static final int operation_warning_dialog_layout = 0x7f030038;
    public static final int preference_category = 0x7f030039;
    public static final int preference_has_next_menu = 0x7f03003a;
    public static final int preference_new_item = 0x7f03003b;
    public static final int preference_widget_checkbox = 0x7f03003c;
    public static final int preview_item = 0x7f03003d;
    public static final int progress_dialog = 0x7f03003e;
    public static final int pull_listview_footer = 0x7f03003f;
    public static final int quick_launch_icon = 0x7f030040;
    public static final int quick_launch_widget = 0x7f030041;
    public static final int search_city_list_item = 0x7f030042;
    public static final int search_view = 0x7f030043;
    public static final int search_widget = 0x7f030044;
    public static final int select_app_dialog = 0x7f030045;
    public static final int select_app_multi = 0x7f030046;
    /**
     * select_dialog_holo and its three variants, 0x7f030047 to 0x7f03004a, are separate entries
     * from the yi_select_dialog family at 0x7f030099 to 0x7f03009c; the names run parallel, but
     * swapping one field for its counterpart picks a different layout.
     */
    public static final int select_dialog_holo = 0x7f030047;
    public static final int select_dialog_item_holo = 0x7f030048;
    public static final int select_dialog_multichoice_holo = 0x7f030049;
    public static final int select_dialog_singlechoice_holo = 0x7f03004a;
    public static final int selected_item = 0x7f03004b;
    public static final int set_default_dialog = 0x7f03004c;
    public static final int share_homeview_layout = 0x7f03004d;
    public static final int snapshot_item = 0x7f03004e;
    public static final int status_bar_ongoing_event_progress_bar = 0x7f03004f;
    /**
     * The eight store_ fields occupy 0x7f030050 to 0x7f030057 in a single run, since nothing else
     * sorts between store_activity_layout and store_listview_item.
     */
    public static final int store_activity_layout = 0x7f030050;
    public static final int store_appspec_layout = 0x7f030051;
    public static final int store_best_list_fragment = 0x7f030052;
    public static final int store_download_mannager_layout = 0x7f030053;
    public static final int store_game_all_fragment = 0x7f030054;
    public static final int store_game_change_list_fragment = 0x7f030055;
    public static final int store_game_list_fragment = 0x7f030056;
    public static final int store_listview_item = 0x7f030057;
    public static final int switchcell = 0x7f030058;
    /**
     * theme_action_bar_tabs precedes theme_actionbar because the underscore sorts before b; the
     * twenty theme_ fields span 0x7f030059 to 0x7f03006c.
     */
    public static final int theme_action_bar_tabs = 0x7f030059;
    public static final int theme_actionbar = 0x7f03005a;
    public static final int theme_apply_theme_progress = 0x7f03005b;
    public static final int theme_detail = 0x7f03005c;
    public static final int theme_detail_fullscreen = 0x7f03005d;
    public static final int theme_detailonline_loading = 0x7f03005e;
    public static final int theme_dialog_detail = 0x7f03005f;
    public static final int theme_dialog_detail_fullscreen = 0x7f030060;
    public static final int theme_download_theme_warning = 0x7f030061;
    public static final int theme_icon_popupwindow = 0x7f030062;
    public static final int theme_imagelist = 0x7f030063;
    public static final int theme_imagelist_fullscreen = 0x7f030064;
    public static final int theme_list_item = 0x7f030065;
    public static final int theme_local_list = 0x7f030066;
    public static final int theme_main_activity = 0x7f030067;
    public static final int theme_online_list = 0x7f030068;
    public static final int theme_open_dialog = 0x7f030069;
    public static final int theme_tab_local = 0x7f03006a;
    public static final int theme_tab_online = 0x7f03006b;
    public static final int theme_titlebar = 0x7f03006c;
    public static final int title1 = 0x7f03006d;
    public static final int title2 = 0x7f03006e;
    public static final int torch_widget = 0x7f03006f;
    /**
     * The weather city list layouts are scattered by their leading words:
     * transparent_weather_city_list_item is 0x7f030071, weather_city_list_item 0x7f030082 and
     * widget_weather_city_list 0x7f030094, so related names do not imply nearby values.
     */
    public static final int transparent_search_city_list_item = 0x7f030070;
    public static final int transparent_weather_city_list_item = 0x7f030071;
    public static final int transparent_widget_weather_city_list = 0x7f030072;
    public static final int user_agreement = 0x7f030073;
    public static final int user_feedback_appwidget_layout = 0x7f030074;
    public static final int user_feedback_layout = 0x7f030075;
    public static final int user_feedback_popup_window = 0x7f030076;
    public static final int user_folder = 0x7f030077;
    /**
     * The ten wallpaper_ fields form one run from 0x7f030078 to 0x7f030081;
     * wallpaper_pull_girdview_footer keeps its spelling, and any reference must match it exactly
     * to compile.
     */
    public static final int wallpaper_detail_layout = 0x7f030078;
    public static final int wallpaper_gridview = 0x7f030079;
    public static final int wallpaper_gridview_item = 0x7f03007a;
    public static final int wallpaper_loading = 0x7f03007b;
    public static final int wallpaper_main = 0x7f03007c;
    public static final int wallpaper_pull_girdview_footer = 0x7f03007d;
    public static final int wallpaper_tab_local = 0x7f03007e;
    public static final int wallpaper_tab_online = 0x7f03007f;
    public static final int wallpaper_titlebar = 0x7f030080;
    public static final int wallpaper_viewpager_layout = 0x7f030081;
    public static final int weather_city_list_item = 0x7f030082;
    /**
     * Every field beginning with widget_ falls between 0x7f030083 and 0x7f030094, eighteen in all,
     * and the eight widget_onekey_ fields among them run from 0x7f030085 to 0x7f03008c;
     * user_feedback_appwidget_layout, at 0x7f030074, is outside that range because it starts with
     * user_.
     */
    public static final int widget_ads_banner_layout = 0x7f030083;
    public static final int widget_freehome = 0x7f030084;
    public static final int widget_onekey_activity = 0x7f030085;
    public static final int widget_onekey_activity_footer = 0x7f030086;
    public static final int widget_onekey_activity_header = 0x7f030087;
    public static final int widget_onekey_activity_loading = 0x7f030088;
    public static final int widget_onekey_app_item = 0x7f030089;
    public static final int widget_onekey_medium = 0x7f03008a;
    public static final int widget_onekey_progressbar = 0x7f03008b;
    public static final int widget_onekey_small = 0x7f03008c;
    public static final int widget_preset = 0x7f03008d;
    public static final int widget_searchbox = 0x7f03008e;
    public static final int widget_switch_ext = 0x7f03008f;
    public static final int widget_switch_layout = 0x7f030090;
    public static final int widget_theme = 0x7f030091;
    public static final int widget_weather_appwidget_layout = 0x7f030092;
    public static final int widget_weather_appwidget_transparent_layout = 0x7f030093;
    public static final int widget_weather_city_list = 0x7f030094;
    /**
     * workspace_screen follows all widget_ names because o sorts after i, which gives it
     * 0x7f030095, just before the yi_ run.
     */
    public static final int workspace_screen = 0x7f030095;
    /**
     * The seven yi_ fields close the list at 0x7f030096 to 0x7f03009c; the last offset, 0x9c or
     * 156, confirms 157 entries counting from zero.
     */
    public static final int yi_alert_dialog = 0x7f030096;
    public static final int yi_alert_dialog_baidu = 0x7f030097;
    public static final int yi_preference_baidu = 0x7f030098;
    public static final int yi_select_dialog = 0x7f030099;
    public static final int yi_select_dialog_item = 0x7f03009a;
    public static final int yi_select_dialog_multichoice = 0x7f03009b;
    public static final int yi_select_dialog_singlechoice = 0x7f03009c;
}
