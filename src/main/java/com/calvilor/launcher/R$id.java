/*
 * Holds the view identifiers for the launcher as public static final int fields of one final
 * class, with no methods and no mutable state, so no call order applies. Each value follows the
 * Android resource ID layout: a package byte, a type byte, then a 16-bit entry index. All but one
 * field lie in one block that starts at 2131230720 (0x7F080000). For any of those fields, the
 * entry index is the value minus 2131230720, or equivalently value & 0xFFFF. The same value also
 * gives package byte 0x7F through value >>> 24 and type byte 0x08 through (value >>> 16) & 0xFF.
 */
package com.calvilor.launcher;

/**
 * Every field is a compile-time constant, because it is static, final and initialised with an int
 * literal. Java inlines such values into any class that references them and allows them as switch
 * case labels. If a value here changes, classes compiled against the old value keep the old number
 * until they are recompiled. Two names sharing one value would be indistinguishable wherever the
 * IDs are compared.
 */
public final class R$id
{
  /**
   * Fields are not listed in value order. LAB is 2131230722 (0x7F080002, entry 2) and RAB is entry
   * 3. LAB2 is entry 4, RAB2 entry 5 and MAB entry 6. The textual order LAB, LAB2, MAB, RAB, RAB2
   * therefore says nothing about the numeric order. Sorting or inserting lines must keep each name
   * paired with its own literal.
   */
  public static final int LAB = 2131230722;
  public static final int LAB2 = 2131230724;
  public static final int MAB = 2131230726;
  public static final int RAB = 2131230723;
  public static final int RAB2 = 2131230725;
  /**
   * actionBar and actionbar differ only in letter case, and Java treats them as separate fields.
   * Their values differ as well: actionBar is entry 99 (0x63) and actionbar is entry 57 (0x39).
   * Swapping one name for the other compiles without error but yields a different ID.
   */
  public static final int actionBar = 2131230819;
  public static final int actionbar = 2131230777;
  /**
   * actionbar_group and the six action_bar_* fields below it take consecutive entries.
   * actionbar_group is 2131230976, which is 0x7F080100 (entry 256). The run continues through
   * action_bar_oper at 2131230982 (entry 262, 0x106).
   */
  public static final int actionbar_group = 2131230976;
  public static final int action_bar_backView = 2131230977;
  public static final int action_bar_navigator = 2131230978;
  public static final int action_bar_icon = 2131230979;
  public static final int action_bar_text = 2131230980;
  public static final int action_bar_operView = 2131230981;
  public static final int action_bar_oper = 2131230982;
  /**
   * all_apps_view is entry 11. It belongs to a consecutive run from status (entry 7) through
   * goto_home (entry 19) that is spread across this list. In that run, delete is 8, stroke 9, fill
   * 10, bottom_panel 12, app_search 13, back_home 14 and app_menu 15.
   */
  public static final int all_apps_view = 2131230731;
  public static final int app_brief_content = 2131230755;
  public static final int app_brief_title = 2131230754;
  public static final int app_btn = 2131230750;
  public static final int app_btn_container = 2131230749;
  public static final int app_gallery = 2131230756;
  public static final int app_icon = 2131230752;
  public static final int app_name = 2131230753;
  public static final int app_menu = 2131230735;
  public static final int app_search = 2131230733;
  public static final int app_size = 2131230834;
  public static final int app_store_list = 2131230747;
  public static final int app_tips = 2131230751;
  public static final int appdownload_spec_main = 2131230748;
  public static final int appdownload_spec_progressbar = 2131230757;
  public static final int anim_view = 2131230832;
  public static final int appIcon = 2131230951;
  public static final int appdownload_error = 2131230840;
  public static final int appdownload_listview = 2131230960;
  public static final int appdownload_progressbar = 2131230839;
  public static final int appdownload_retry = 2131230841;
  public static final int apply = 2131230989;
  public static final int apply_bar = 2131230983;
  public static final int apply_progress_txt = 2131230984;
  public static final int apply_propotion_txt = 2131230985;
  /**
   * Worked decode for age: 2131231063 - 2131230720 = 343, which is 0x157. The full value is
   * therefore 0x7F080157. Masking with 0xFFFF gives the same 343, because the low 16 bits of the
   * base are zero.
   */
  public static final int age = 2131231063;
  public static final int advancedBtn = 2131231128;
  public static final int alertTitle = 2131231213;
  public static final int bg_all = 2131230892;
  public static final int ampm = 2131231172;
  public static final int animation_bg = 2131231009;
  /**
   * apps_customize_pane_content is entry 20. The three index fields that follow, apps_indexview,
   * apps_indexlistview and apps_indexIndicator, are entries 21, 22 and 23. That keeps them
   * adjacent to the run that ends at goto_home with entry 19.
   */
  public static final int apps_customize_pane_content = 2131230740;
  public static final int apps_customize_progress_bar = 2131230907;
  public static final int apps_indexview = 2131230741;
  public static final int apps_indexlistview = 2131230742;
  public static final int apps_indexIndicator = 2131230743;
  public static final int author = 2131230999;
  public static final int auto_location = 2131231209;
  /**
   * backView is entry 379 (0x17B). It shares no value with action_bar_backView (entry 257) or
   * titleBarBack (entry 380). Each of these similarly named fields is a separate ID.
   */
  public static final int backView = 2131231099;
  public static final int back = 2131231178;
  public static final int backarea = 2131231179;
  public static final int back_banner = 2131231198;
  public static final int back_area = 2131231044;
  public static final int back_home = 2131230734;
  public static final int back_temperature = 2131231200;
  public static final int back_tmpcondition = 2131231199;
  public static final int back_pm25 = 2131231202;
  public static final int back_pm = 2131231201;
  public static final int back_pmvalue = 2131231203;
  public static final int behind_weather_icon_layout = 2131231194;
  public static final int body = 2131230923;
  public static final int bottom_button = 2131230946;
  public static final int bottom_panel = 2131230732;
  public static final int brownian = 2131231155;
  public static final int btn_game = 2131230965;
  public static final int btn_game_change = 2131230966;
  public static final int btn_clear = 2131230962;
  public static final int btn_apply = 2131230818;
  public static final int btn_clear_container = 2131230961;
  public static final int btn_download = 2131231027;
  /**
   * Numeric suffixes do not follow value order. button1 is entry 499, button2 is entry 501 and
   * button3 is entry 500, so button3 lies numerically between the other two. leftSpacer (498) and
   * rightSpacer (502) sit in the same range, together with divider1 and divider2 (503 and 504).
   */
  public static final int button1 = 2131231219;
  public static final int button2 = 2131231221;
  public static final int button3 = 2131231220;
  public static final int buttonPanel = 2131231217;
  public static final int button_area = 2131230964;
  public static final int button_divider = 2131230774;
  public static final int cancel_button = 2131230947;
  public static final int category_search_widget = 2131230937;
  public static final int center_tab = 2131230875;
  public static final int checkBox = 2131230950;
  public static final int cityname_back = 2131231180;
  public static final int ckx_no_warning_again = 2131231005;
  public static final int clock = 2131231166;
  public static final int commonquestion = 2131230821;
  public static final int condition = 2131231161;
  public static final int container = 2131231134;
  public static final int content = 2131230765;
  public static final int contentPanel = 2131231114;
  public static final int content_button = 2131230847;
  public static final int content_delete = 2131230846;
  public static final int content_process = 2131230845;
  public static final int content_progress = 2131230843;
  public static final int content_subtitle = 2131230844;
  public static final int content_title = 2131230842;
  public static final int content_icon = 2131230969;
  public static final int content_des = 2131230970;
  public static final int cursor = 2131230958;
  public static final int custom = 2131231216;
  public static final int customPanel = 2131231215;
  public static final int date = 2131231174;
  public static final int dateframe = 2131231173;
  /**
   * dayone (entry 484) does not share a range with its dayonedate, dayoneicon, dayonecondition and
   * dayonetemp fields, which are entries 462 to 465. The same split holds for daytwo (485) against
   * entries 466 to 469, and for daythree (486) against entries 470 to 473.
   */
  public static final int dayone = 2131231204;
  public static final int dayonedate = 2131231182;
  public static final int dayoneicon = 2131231183;
  public static final int dayonecondition = 2131231184;
  public static final int dayonetemp = 2131231185;
  public static final int daytwo = 2131231205;
  public static final int daytwodate = 2131231186;
  public static final int daytwoicon = 2131231187;
  public static final int daytwocondition = 2131231188;
  public static final int daytwotemp = 2131231189;
  public static final int daythree = 2131231206;
  public static final int daythreedate = 2131231190;
  public static final int daythreeicon = 2131231191;
  public static final int daythreecondition = 2131231192;
  public static final int daythreetemp = 2131231193;
  public static final int delete_zone = 2131230877;
  public static final int delete_zone_icon = 2131230878;
  public static final int delete = 2131230728;
  public static final int description = 2131230953;
  public static final int detail_view = 2131230986;
  public static final int detail_bottom = 2131230987;
  public static final int detail_indicators = 2131230988;
  public static final int detail_loading_ticker = 2131231107;
  public static final int dialog_btn = 2131230919;
  public static final int dialog_checkbox = 2131230772;
  public static final int dialog_message = 2131230771;
  /**
   * The dialog-related names form one consecutive run. title is entry 44, content 45, parentPanel
   * 46, title_template 47, dialog_title_image 48 and dialog_title 49. After those come scrollView
   * 50, dialog_message 51, dialog_checkbox 52, positive_btn 53, button_divider 54, neutral_btn 55
   * and negative_btn 56.
   */
  public static final int dialog_title = 2131230769;
  public static final int dialog_title_image = 2131230768;
  public static final int divider = 2131230850;
  public static final int divider1 = 2131231223;
  public static final int divider2 = 2131231224;
  public static final int dockbar = 2131230865;
  public static final int dot = 2131231169;
  /**
   * down_layout is entry 62. It is followed by down_title_txt, down_progress_txt and down_name_txt
   * at 63 to 65, and then down_bar at 66. The img_divider_horizontal (67) and img_divider_vertical
   * (69) fields are interleaved with down_cancel_btn (68) and down_hide_btn (70).
   */
  public static final int down_bar = 2131230786;
  public static final int down_cancel_btn = 2131230788;
  public static final int down_hide_btn = 2131230790;
  public static final int down_layout = 2131230782;
  public static final int down_name_txt = 2131230785;
  public static final int down_progress_txt = 2131230784;
  public static final int down_title_txt = 2131230783;
  public static final int download_manager_listview = 2131230963;
  public static final int download_remark = 2131231006;
  public static final int downloading = 2131230925;
  public static final int drag_layer = 2131230866;
  public static final int edit_view_indicator = 2131230806;
  public static final int edit_applist_left = 2131230793;
  public static final int edit_applist_right = 2131230794;
  public static final int edit_view = 2131230791;
  public static final int effect_grid_view = 2131230811;
  public static final int effect_list_item = 2131230812;
  public static final int effect_list_item_image = 2131230813;
  public static final int effect_thumbnail = 2131230814;
  public static final int effect_thumbnail_title = 2131230816;
  public static final int effect_thumbnail_mark = 2131230817;
  public static final int empty = 2131230761;
  public static final int emptyprompt = 2131230763;
  public static final int enter_home = 2131230861;
  public static final int error_msg = 2131230935;
  public static final int feedback = 2131230820;
  public static final int feedbackarea = 2131231061;
  public static final int fill = 2131230730;
  public static final int folder_layer = 2131230867;
  public static final int folder_layout = 2131230831;
  public static final int folder_layer_bg = 2131230830;
  public static final int folder_title_layout = 2131231068;
  public static final int folder_title_edit = 2131230823;
  public static final int folder_edit = 2131231070;
  public static final int folder_title = 2131231069;
  /**
   * fill_folder_title is entry 104, fill_folder_panel 105, fill_folder_indicator 106 and
   * fill_folder_btn_divider 107. fill_folder_ok is 108, one below fill_folder_cancel at 109, even
   * though it is listed after it here.
   */
  public static final int fill_folder_panel = 2131230825;
  public static final int fill_folder_cancel = 2131230829;
  public static final int fill_folder_ok = 2131230828;
  public static final int fill_folder_btn_divider = 2131230827;
  public static final int fill_folder_title = 2131230824;
  public static final int fill_folder_indicator = 2131230826;
  public static final int folder_content = 2131231071;
  public static final int font_list_container = 2131230837;
  public static final int font_list = 2131230838;
  public static final int font_default_item = 2131230836;
  public static final int font_preview = 2131230835;
  public static final int footer_onekeyBtn = 2131231119;
  public static final int fragment_content = 2131230975;
  public static final int front = 2131231154;
  public static final int front_banner = 2131231195;
  public static final int fl_setlocation = 2131231048;
  public static final int game = 2131230967;
  public static final int game_change = 2131230968;
  public static final int gallery_pager = 2131230991;
  public static final int gamecenter_mainlayout = 2131230959;
  public static final int gender = 2131231064;
  public static final int goto_home = 2131230739;
  public static final int grayLayer = 2131230856;
  /**
   * gridView (entry 132, 0x84), gridview (entry 316, 0x13C) and gridView1 (entry 225) are three
   * distinct IDs. Their names differ only by case or by a suffix.
   */
  public static final int gridView = 2131230852;
  public static final int gridview = 2131231036;
  public static final int guideLine = 2131230860;
  public static final int gridView1 = 2131230945;
  public static final int header_text = 2131230901;
  public static final int hideapp = 2131230736;
  public static final int hideapp_cancel_btn = 2131230737;
  public static final int hideapp_true_btn = 2131230738;
  public static final int home_indicator = 2131230864;
  public static final int horizontal = 2131230721;
  /**
   * hour1 is entry 447. It opens a consecutive run with hour2 448, dot 449, minute1 450, minute2
   * 451, ampm 452, dateframe 453, date 454 and week 455. clock, at 446, sits just before that run.
   */
  public static final int hour1 = 2131231167;
  public static final int hour2 = 2131231168;
  public static final int icon = 2131231212;
  public static final int icon1 = 2131230903;
  public static final int icon2 = 2131230904;
  public static final int icon3 = 2131230905;
  public static final int icon4 = 2131230906;
  public static final int image = 2131230920;
  public static final int imageView = 2131231108;
  public static final int image_delete_screen = 2131230804;
  public static final int image_screen = 2131230802;
  public static final int image_set_home = 2131230803;
  /**
   * home is listed among the image_* fields, out of alphabetical order. Its value, entry 142, is
   * independent of where the line appears.
   */
  public static final int home = 2131230862;
  public static final int img_divider_horizontal = 2131230787;
  public static final int img_divider_vertical = 2131230789;
  public static final int info = 2131230917;
  public static final int item_app_icon = 2131231123;
  public static final int item_app_name = 2131231124;
  public static final int item_app_operate = 2131231125;
  public static final int item_icon = 2131230745;
  public static final int item_view = 2131230746;
  public static final int iv_category_cover = 2131231076;
  public static final int iv_location = 2131231052;
  public static final int launcher_edit_tab_app = 2131230796;
  public static final int launcher_edit_tab_shortcut = 2131230798;
  public static final int launcher_edit_tab_widget = 2131230797;
  public static final int launcher_edit_top_pane = 2131230795;
  public static final int layout_icon = 2131230902;
  public static final int leftSpacer = 2131231218;
  public static final int lefttop = 2131231156;
  public static final int leftbottom = 2131231196;
  public static final int left_title_text = 2131231045;
  public static final int linearLayout1 = 2131230955;
  public static final int list = 2131230760;
  public static final int loadingLayout = 2131231080;
  public static final int local_line = 2131231090;
  public static final int local_text = 2131231089;
  public static final int location = 2131230932;
  public static final int location_area = 2131231159;
  public static final int ll_setlocation = 2131231049;
  public static final int mailnumber = 2131231065;
  public static final int main_bar = 2131231126;
  public static final int memoryBar = 2131231131;
  public static final int menu_add = 2131230894;
  public static final int menu_app = 2131230884;
  public static final int menu_appearance_settings = 2131230886;
  public static final int menu_bg = 2131230893;
  /**
   * The menu_* fields from menu_icon_sort (entry 159) through menu_share (entry 180) take
   * consecutive entries. The sort_* and bg/menu_bg fields also fall inside that stretch.
   * menu_detail_theme_component and menu_theme_restore are entries 505 and 506 (0x1F9 and 0x1FA),
   * far from the rest of the menu group.
   */
  public static final int menu_desktop = 2131230895;
  public static final int menu_detail_theme_component = 2131231225;
  public static final int menu_grid_mode = 2131230880;
  public static final int menu_hide_app = 2131230885;
  public static final int menu_icon_sort = 2131230879;
  public static final int menu_index_mode = 2131230881;
  public static final int menu_new_folder = 2131230882;
  public static final int menu_screen = 2131230896;
  public static final int menu_settings = 2131230883;
  public static final int menu_wallpaper = 2131230897;
  public static final int menu_update = 2131230898;
  public static final int menu_helper = 2131230887;
  public static final int menu_theme = 2131230899;
  public static final int menu_theme_restore = 2131231226;
  public static final int menu_share = 2131230900;
  public static final int message = 2131230924;
  public static final int minute1 = 2131231170;
  public static final int minute2 = 2131231171;
  public static final int moreIcon = 2131230778;
  public static final int main_info = 2131230833;
  public static final int neutral_btn = 2131230775;
  /**
   * neutral_btn is entry 55 and negative_btn entry 56, while positive_btn is entry 53. In this
   * listing, the position of these three lines does not reflect their numeric order.
   */
  public static final int negative_btn = 2131230776;
  public static final int never = 2131230918;
  public static final int new_effect_hint = 2131230815;
  /**
   * new_hint is the only value outside the 0x7F package. 16842752 is 0x01010000: package byte
   * 0x01, type 0x01, entry 0. Package 0x01 is the platform's own resource package. So this
   * constant does not follow the 0x7F08xxxx pattern of its neighbours, and it must not be
   * renumbered into that range.
   */
  public static final int new_hint = 16842752;
  public static final int notification_view = 2131230915;
  public static final int onekeyBtn = 2131231127;
  public static final int online_line = 2131231093;
  public static final int online_text = 2131231092;
  public static final int pageTitle = 2131230851;
  public static final int paged_view_indicator = 2131230744;
  public static final int paused_text = 2131230954;
  public static final int parent = 2131230933;
  public static final int parentPanel = 2131230766;
  public static final int pager = 2131230822;
  public static final int pager_container = 2131230990;
  public static final int phonenumber = 2131231066;
  public static final int pmindex = 2131231181;
  public static final int pmvalue = 2131231162;
  public static final int pop_content = 2131231111;
  public static final int pop_content_header = 2131231112;
  public static final int pop_content_footer = 2131231118;
  public static final int pop_tips_tv = 2131231120;
  public static final int pop_mode_btn = 2131231121;
  public static final int pop_gridview = 2131231115;
  public static final int popular_city_layout = 2131231055;
  public static final int popular_list = 2131231056;
  public static final int positive_btn = 2131230773;
  public static final int tipsTV = 2131231129;
  public static final int preview = 2131230876;
  public static final int preview_bottom = 2131230922;
  public static final int preview_image = 2131230921;
  public static final int progress = 2131230926;
  public static final int progressBar = 2131231077;
  public static final int progressLayout = 2131231130;
  public static final int progressPanel = 2131231116;
  public static final int progressText = 2131231135;
  public static final int progress_bar = 2131230916;
  public static final int progress_text = 2131230952;
  public static final int progress_view = 2131231110;
  public static final int progressbar = 2131231122;
  /**
   * pull_girdview_footer_content, ..._progressbar and ..._hint_textview are entries 366, 367 and
   * 368, in that order. The similarly shaped pull_listview_footer_* fields are entries 207, 208
   * and 209. Both groups keep the content, progressbar, hint order.
   */
  public static final int pull_girdview_footer_content = 2131231086;
  public static final int pull_girdview_footer_hint_textview = 2131231088;
  public static final int pull_girdview_footer_progressbar = 2131231087;
  public static final int pull_listview_footer_content = 2131230927;
  public static final int pull_listview_footer_hint_textview = 2131230929;
  public static final int pull_listview_footer_progressbar = 2131230928;
  /**
   * qucik_launcher_layer is entry 150. quick_laucnher_container is 151, and the three
   * quick_laucnher_expend_layout fields are 152, 153 and 154. Code must use the spellings exactly
   * as written here.
   */
  public static final int qucik_launcher_layer = 2131230870;
  public static final int quick_laucnher_container = 2131230871;
  public static final int quick_laucnher_expend_layout_1 = 2131230872;
  public static final int quick_laucnher_expend_layout_2 = 2131230873;
  public static final int quick_laucnher_expend_layout_3 = 2131230874;
  public static final int refresh = 2131230762;
  public static final int remainTV = 2131231133;
  public static final int remainnumber = 2131231062;
  public static final int rightSpacer = 2131231222;
  public static final int rightbottom = 2131231197;
  public static final int rl_city = 2131231050;
  public static final int rotateboard = 2131231153;
  public static final int row1 = 2131231142;
  public static final int scan_progress = 2131231037;
  public static final int scan_progress_text = 2131231038;
  public static final int scrollView = 2131230770;
  public static final int search = 2131231139;
  public static final int search_bar = 2131231137;
  public static final int search_bar_widget = 2131230936;
  public static final int search_city_fail = 2131231058;
  public static final int search_city_input = 2131231054;
  public static final int search_city_layout = 2131231053;
  public static final int search_city_title = 2131231208;
  public static final int search_list = 2131231057;
  public static final int select_dialog_listview = 2131230942;
  public static final int select_app_cancel = 2131230781;
  public static final int select_app_indicator = 2131230780;
  public static final int select_app_ok = 2131230941;
  public static final int select_app_title = 2131230938;
  public static final int select_app_view = 2131230939;
  public static final int select_pane = 2131230779;
  public static final int select_app_button_divider = 2131230940;
  public static final int setWallpaperBtn = 2131231075;
  public static final int set_default_button = 2131230944;
  public static final int settingBtn = 2131231147;
  public static final int setting_btn_id = 2131231046;
  public static final int settingLayout = 2131231146;
  public static final int set_back = 2131231210;
  public static final int sfv = 2131231047;
  public static final int shapshot = 2131230949;
  public static final int share_button = 2131230948;
  public static final int sort_frequency = 2131230891;
  public static final int sort_name = 2131230890;
  public static final int sort_time_down = 2131230889;
  public static final int sort_time_up = 2131230888;
  public static final int split_line_1 = 2131231113;
  public static final int split_line_2 = 2131231117;
  public static final int status = 2131230727;
  /**
   * The statusbar_* values are consecutive. root is 188, download_icon 189, download_title 190,
   * time 191, download_progress 192, progress 193 and download_info 194. That order is not the
   * order of the lines.
   */
  public static final int statusbar_download_icon = 2131230909;
  public static final int statusbar_progress = 2131230913;
  public static final int statusbar_download_progress = 2131230912;
  public static final int statusbar_download_title = 2131230910;
  public static final int statusbar_download_info = 2131230914;
  public static final int statusbar_root = 2131230908;
  public static final int statusbar_time = 2131230911;
  public static final int stroke = 2131230729;
  public static final int submit = 2131231067;
  public static final int switchExt_layer = 2131230869;
  public static final int switch_body = 2131230971;
  public static final int switch_title = 2131230974;
  public static final int switch_icon = 2131230972;
  public static final int switch_indicator = 2131230973;
  public static final int switchHolder = 2131231145;
  /**
   * switchHolder1 (entry 423) and switchHolder2 (entry 424) come before the unsuffixed
   * switchHolder (entry 425). switchpage is 421 and row1 is 422, which sit just below them.
   */
  public static final int switchHolder1 = 2131231143;
  public static final int switchHolder2 = 2131231144;
  public static final int switchpage = 2131231141;
  public static final int tab_alphabet = 2131230848;
  public static final int tab_local = 2131231039;
  public static final int tab_pager = 2131231031;
  public static final int theme_detail = 2131230998;
  public static final int theme_detailonline_loading = 2131230992;
  public static final int theme_detailonline_loading_progress = 2131230993;
  public static final int theme_detailonline_loading_error = 2131230995;
  public static final int theme_loading_progress = 2131230994;
  public static final int theme_error_image = 2131230996;
  public static final int theme_error_msg = 2131230997;
  public static final int temperature = 2131231158;
  /**
   * tab_host and tab_pager are entries 310 and 311. tab_local is 319 and tab_online is 371, so the
   * tab fields do not form one block.
   */
  public static final int tab_host = 2131231030;
  public static final int tab_online = 2131231091;
  public static final int templateItem = 2131230853;
  public static final int templateName = 2131230855;
  public static final int templatePreview = 2131230854;
  public static final int text1 = 2131230943;
  public static final int text2 = 2131230956;
  public static final int text3 = 2131230957;
  public static final int text = 2131230849;
  public static final int text_search = 2131231138;
  public static final int theme_item = 2131231021;
  public static final int theme_item_image = 2131231022;
  /**
   * theme_popup_bg is entry 287 and theme_popup_center is 288. The edge fields run top_left 295,
   * top 296, top_right 297, right 298 and left 299. Between those two groups, widget_center
   * through widget_freehome occupy entries 290 to 294.
   */
  public static final int theme_popup_bg = 2131231007;
  public static final int theme_popup_center = 2131231008;
  public static final int theme_popup_left = 2131231019;
  public static final int theme_popup_right = 2131231018;
  public static final int theme_popup_top = 2131231016;
  public static final int theme_popup_top_left = 2131231015;
  public static final int theme_popup_top_right = 2131231017;
  public static final int theme_preview = 2131231020;
  public static final int theme_text_size = 2131231024;
  public static final int theme_thumbnail = 2131231023;
  public static final int theme_thumbnail_mark = 2131231026;
  public static final int theme_thumbnail_title = 2131231025;
  public static final int theme_title_bar = 2131231040;
  public static final int theme_titleBarLogo = 2131231041;
  public static final int theme_titleBarIcon = 2131231042;
  public static final int theme_titleBarAppText = 2131231043;
  public static final int themeinfo_id_downloadtimes = 2131231003;
  public static final int themeinfo_id_filesize = 2131231000;
  public static final int themeinfo_id_source = 2131231004;
  public static final int themelist = 2131231029;
  public static final int thumbnail_group_edit_view = 2131230801;
  public static final int thumbnail_next = 2131230805;
  public static final int thumbnail_previous = 2131230800;
  public static final int title = 2131230764;
  /**
   * The title-bar fields are consecutive from title_bar (374) through titleBarMore (384). Within
   * that run, backView takes 379 and titleBarBack 380. The theme_-prefixed copies, such as
   * theme_titleBarLogo at 321, are separate IDs.
   */
  public static final int titleBarBack = 2131231100;
  public static final int titleBarAppText = 2131231097;
  public static final int titleBarContent = 2131231098;
  public static final int titleBarContentIcon = 2131231101;
  public static final int titleBarContentText = 2131231102;
  public static final int titleBarDel = 2131231103;
  public static final int titleBarIcon = 2131231096;
  public static final int titleBarLogo = 2131231095;
  public static final int titleBarMore = 2131231104;
  public static final int titleDivider = 2131231214;
  public static final int title_bar = 2131231094;
  public static final int title_template = 2131230767;
  public static final int topPanel = 2131231211;
  public static final int topright = 2131231176;
  public static final int tv_category_name = 2131231079;
  public static final int tv_city = 2131231051;
  public static final int tv_loading_ticker = 2131231078;
  public static final int update = 2131231164;
  public static final int updatezone = 2131231163;
  public static final int updatetime = 2131231165;
  public static final int update_location = 2131231160;
  public static final int update_tag = 2131230858;
  public static final int useTV = 2131231132;
  public static final int version_tag = 2131230859;
  public static final int version = 2131231001;
  public static final int vPager = 2131230857;
  /**
   * vertical equals the block base itself, 2131230720, and is entry 0. horizontal is entry 1.
   * Every other field except new_hint lies above these.
   */
  public static final int vertical = 2131230720;
  public static final int viewPager = 2131231072;
  public static final int view_Loading = 2131231035;
  public static final int view_add_list_pane = 2131230792;
  public static final int view_disable = 2131231028;
  public static final int view_download = 2131231002;
  public static final int view_edit_snapshot = 2131230799;
  public static final int view_error = 2131231032;
  /**
   * wallpaper_detail_load is entry 385 and wallaper_detail_preview is entry 386, spelled as
   * declared. Nearby, wallpaperSizeTitle, wallpaperSize and setWallpaperBtn are 353, 354 and 355.
   */
  public static final int wallaper_detail_preview = 2131231106;
  public static final int wallpaper_detail_load = 2131231105;
  public static final int wallpaperSizeTitle = 2131231073;
  public static final int wallpaperSize = 2131231074;
  public static final int wallpaper_error = 2131231081;
  public static final int wallpaper_error_msg = 2131231083;
  public static final int wallpaper_error_reload = 2131231082;
  public static final int wallpaper_loading = 2131231084;
  public static final int wallpaper_loading_msg = 2131231085;
  public static final int weather_frame = 2131231109;
  /**
   * weather_grid is entry 432. It is followed by rotateboard 433, front 434, brownian 435, lefttop
   * 436, weatherinfo 437 and temperature 438. Those values are consecutive even though the lines
   * are scattered.
   */
  public static final int weather_grid = 2131231152;
  public static final int weather_layout = 2131231207;
  public static final int weathericon = 2131231177;
  public static final int weatherinfo = 2131231157;
  public static final int webview = 2131230934;
  public static final int webview_error_msg = 2131231034;
  public static final int webview_error_reload = 2131231033;
  public static final int week = 2131231175;
  public static final int widget_cell = 2131230809;
  public static final int widget_center = 2131231010;
  public static final int widget_font = 2131231013;
  public static final int widget_freehome = 2131231014;
  public static final int widget_image = 2131231136;
  public static final int widget_name = 2131230810;
  public static final int widget_theme = 2131231012;
  public static final int widget_wallpaper = 2131231011;
  public static final int widget_theme_icon = 2131231148;
  public static final int widget_theme_layout = 2131231149;
  public static final int widget_theme_logo = 2131231150;
  public static final int widget_theme_text = 2131231151;
  public static final int widget_feedback_icon = 2131231059;
  public static final int widget_feedback_text = 2131231060;
  public static final int widget_preview = 2131230808;
  public static final int widget_preview_container = 2131230807;
  public static final int widget_quick_launch_icon = 2131230930;
  public static final int widget_quick_launch_text = 2131230931;
  public static final int widget_setlocationlayer = 2131230868;
  public static final int widget_torch_icon = 2131230758;
  public static final int widget_torch_text = 2131230759;
  public static final int words_scroll = 2131231140;
  /**
   * workspace is entry 143 and starts a consecutive run. home_indicator is 144, dockbar 145,
   * drag_layer 146, folder_layer 147, widget_setlocationlayer 148 and switchExt_layer 149. That
   * leads into qucik_launcher_layer at 150.
   */
  public static final int workspace = 2131230863;
}
