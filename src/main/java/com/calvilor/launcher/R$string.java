/*
 * Holds a flat table of named int constants and nothing else: there are no methods and no instance
 * state, so there is no call order to respect. Other code reads a value by field name. Because
 * each field is a static final int set from a literal, the Java compiler copies the number into
 * every class that uses it instead of reading it here at run time. All 803 values lie between
 * 2131558400 and 2131559202. Fields that share a name prefix usually occupy one numerically
 * contiguous block, even where the order in the file differs from the numeric order.
 */
package com.calvilor.launcher;

/**
 * The class is final, so no subclass can add or shadow entries. It still has the implicit public
 * no-argument constructor, but an instance carries nothing, because every member is static. A
 * changed value reaches only classes compiled after the edit, since each reader holds its own
 * inlined copy. These are constant variables, so they can serve as switch case labels, and such a
 * switch compiles only while the values it names differ.
 */
public final class R$string {
    /**
     * Ticket_Text (2131558490) sits one above Ticket_Text_Lable (2131558489), although it is
     * declared first. Both belong to the run 2131558489–2131558496, which continues with
     * widget_text, default_scroll_format, widget_dims_format, remove_default_screen, menu_hide_app
     * and hide_preset_folder_hint.
     */
    public static final int Ticket_Text         = 2131558490;
    public static final int Ticket_Text_Lable   = 2131558489;
    /**
     * Used_memory (2131558744) falls inside the block 2131558742–2131558748 with tips_50M,
     * tips_100M, tips_after_opti_head, tips_after_opti_end, tips_optimum_status and
     * tips_system_clean_status. Those are declared much later, so its numeric neighbours are not
     * its neighbours in the file.
     */
    public static final int Used_memory         = 2131558744;
    /**
     * activity_not_found (2131558408) lies in the lowest run of values. That run starts at
     * sharedUserId (2131558400) and climbs without gaps to all_apps_home_button_label
     * (2131558434).
     */
    public static final int activity_not_found  = 2131558408;
    public static final int add_clock           = 2131558424;
    public static final int add_folder          = 2131558423;
    public static final int add_photo_frame     = 2131558425;
    /**
     * advancedBtn (2131558735) follows onekeyBtn (2131558734), and tipsTV (2131558736) comes next.
     * The pop_tips_* fields then take 2131558737 through 2131558740.
     */
    public static final int advancedBtn         = 2131558735;
    /**
     * airplane_mode is one of nine consecutive values that are scattered alphabetically through
     * the file. In numeric order they are wifi 2131558894, light 895, bluetooth 896, airplane_mode
     * 897, data 898, ringtone_mode 899, gps 900, screen_rotate 901 and sync 902.
     */
    public static final int airplane_mode       = 2131558897;
    public static final int alarm_settings_title    = 2131558628;
    public static final int alert_no_browse         = 2131558753;
    /**
     * all_apps_button_label (2131558433) and all_apps_home_button_label (2131558434) are adjacent.
     * The latter is the top of the lowest unbroken run. menu_all_apps, at 2131558479, is a
     * separate value.
     */
    public static final int all_apps_button_label   = 2131558433;
    public static final int all_apps_home_button_label      = 2131558434;
    public static final int alphabet        = 2131559112;
    /**
     * app_brief (2131559102) ends the run 2131559097–2131559102. In numeric order that run is
     * appitem_root_title, appitem_default_title, appdownload_launch_error, appdownload_loading,
     * appdownload_error and app_brief. The file declares them in a different order.
     */
    public static final int app_brief       = 2131559102;
    public static final int app_unavailable     = 2131558935;
    public static final int appdownload_error   = 2131559101;
    public static final int appdownload_launch_error	= 2131559099;
    public static final int appdownload_loading = 2131559100;
    public static final int appitem_default_title    = 2131559098;
    public static final int appitem_root_title       = 2131559097;
    public static final int application_name    = 2131558402;
    public static final int applications        = 2131558468;
    public static final int applist_menu_appearance_settings    = 2131559110;
    public static final int applist_menu_apps   = 2131559109;
    /**
     * apply (2131558625) begins the run ringtone_settings_title 626, notification_settings_title
     * 627 and alarm_settings_title 628. apply_theme (2131558648) and apply_wallpaper (2131558694)
     * are unrelated values.
     */
    public static final int apply               = 2131558625;
    public static final int apply_complete      = 2131558649;
    public static final int apply_theme         = 2131558648;
    public static final int apply_wallpaper     = 2131558694;
    /**
     * The six aqi fields hold consecutive values from 2131558903 to 2131558908 in the order
     * aqigood, aqimoderate, aqislightunhealthy, aqiunhealthy, aqiveryunhealthy, aqihazardous. That
     * is not the order of the file. For example, aqihazardous is declared second but has the
     * highest value. Adding an index k from 0 to 5 to aqigood reaches them in that order: aqigood
     * + 3 = 2131558906 = aqiunhealthy.
     */
    public static final int aqigood             = 2131558903;
    public static final int aqihazardous        = 2131558908;
    public static final int aqimoderate         = 2131558904;
    public static final int aqislightunhealthy  = 2131558905;
    public static final int aqiunhealthy        = 2131558906;
    public static final int aqiveryunhealthy    = 2131558907;
    /**
     * aquarius belongs to a twelve-value block from 2131558960 (aries) to 2131558971 (pisces). Its
     * numeric order is aries, taurus, gemini, cancer, leo, virgo, libra, scorpio, sagittarius,
     * capricornus, aquarius, pisces, and constellation sits one below at 2131558959. For example,
     * aries + 4 = 2131558964 = leo. The alphabetical file order does not follow these offsets.
     */
    public static final int aquarius            = 2131558970;
    public static final int aries               = 2131558960;
    /**
     * author (2131558631) is part of the run title 629, version 630, author 631, designer 632,
     * path 633, picture 634, sound 635 and tips 636. Most of these are declared far apart in the
     * file.
     */
    public static final int author              = 2131558631;
    public static final int auto_check_update   = 2131558566;
    public static final int baidu_keyguard_description  = 2131558549;
    public static final int baidu_keyguard_dialog_msg   = 2131558551;
    public static final int baidu_keyguard_dialog_title = 2131558550;
    public static final int baidu_search        = 2131559019;
    public static final int baidu_search_download_begin = 2131558712;
    public static final int baidu_search_download_failure   = 2131558713;
    public static final int baidu_search_downloading        = 2131558716;
    public static final int baidu_shoujizhushou             = 2131558911;
    public static final int baidu_widget_freehome           = 2131558942;
    public static final int baidu_widget_onekey_medium      = 2131558733;
    public static final int baidu_widget_onekey_small       = 2131558749;
    public static final int baidu_widget_onkey_small        = 2131558914;
    public static final int baidu_widget_searchbox          = 2131558710;
    public static final int baidu_widget_switch             = 2131558916;
    public static final int baidu_widget_system             = 2131558752;
    public static final int baidu_widget_theme_icon         = 2131558580;
    public static final int baidu_widget_weather            = 2131558928;
    /**
     * base_server_pm_url (2131558839) is one above base_server_url (2131558838) despite being
     * declared first. They share a run with default_server_address 840, template_user_agent 841,
     * invalid_value 842, delimiter 843 and clear 844. Only the int is stored here; the text it
     * names is not in this class.
     */
    public static final int base_server_pm_url              = 2131558839;
    public static final int base_server_url                 = 2131558838;
    public static final int blizzard        = 2131558861;
    public static final int bluetooth       = 2131558896;
    /**
     * The btn_ fields are fourteen consecutive values, from btn_onekey_install 2131559076 to
     * btn_using 2131559089. Their numeric order is onekey_install, clear, download, start, pause,
     * wait, install, error_install, error_download, installing, continue, retry, usable, using.
     * The file follows neither that order nor strict alphabetical order: btn_start (2131559079) is
     * declared after btn_wait (2131559081).
     */
    public static final int btn_clear       = 2131559077;
    public static final int btn_continue    = 2131559086;
    public static final int btn_download    = 2131559078;
    public static final int btn_error_download    = 2131559084;
    public static final int btn_error_install  = 2131559083;
    public static final int btn_install     = 2131559082;
    public static final int btn_installing  = 2131559085;
    public static final int btn_onekey_install   = 2131559076;
    public static final int btn_pause       = 2131559080;
    public static final int btn_wait        = 2131559081;
    public static final int btn_start       = 2131559079;
    public static final int btn_retry       = 2131559087;
    public static final int btn_usable      = 2131559088;
    public static final int btn_using       = 2131559089;
    public static final int build_verison_title   = 2131559020;
    /**
     * button_queue_for_wifi (2131558767), button_cancel_download (772) and button_start_now (773)
     * lie inside the run 2131558756–2131558774. That run also holds the dialog_*,
     * notification_download_* and wifi_required/wifi_recommended fields and ends with
     * deselect_all.
     */
    public static final int button_cancel_download   = 2131558772;
    public static final int button_queue_for_wifi = 2131558767;
    public static final int button_start_now      = 2131558773;
    /**
     * Three cancel-named fields hold different values: cancel (2131558592, one above ok at
     * 2131558591), cancel_action (2131558413) and cancel_download (2131558589). A comparison
     * against one will never match the others.
     */
    public static final int cancel                = 2131558592;
    public static final int cancel_action         = 2131558413;
    public static final int cancel_download       = 2131558589;
    public static final int cancer                = 2131558963;
    public static final int capricornus           = 2131558969;
    public static final int check_update_fail     = 2131558570;
    public static final int chooser_wallpaper     = 2131558405;
    public static final int circle          = 2131558954;
    public static final int clear           = 2131558844;
    public static final int click_refresh   = 2131558680;
    public static final int click_to_add_template   = 2131558973;
    public static final int click_to_view_template  = 2131558974;
    public static final int cloud           = 2131558870;
    public static final int cloudy          = 2131558846;
    /**
     * cold_boot_loading (2131559057) closes the run 2131559033–2131559057, which mostly holds the
     * post_body_attr and post_boby_attr fields.
     */
    public static final int cold_boot_loading   = 2131559057;
    /**
     * The common_question fields fill 2131558827–2131558830 in the order title, empty_prompt,
     * loading, refresh. They sit between user_feedback_send_failed (826) and user_feedback_age_15
     * (831), so the user_feedback numbering is split around them.
     */
    public static final int common_question_empty_prompt    = 2131558828;
    public static final int common_question_loading         = 2131558829;
    public static final int common_question_refresh         = 2131558830;
    public static final int common_question_title           = 2131558827;
    /**
     * The completed_notification fields fill 2131559061–2131559065 in the order title, bare
     * completed_notification, success, failed, waiting. start_download (059) and end_download
     * (060) sit just below, and downloading_notification (066) sits just above.
     */
    public static final int completed_notification          = 2131559062;
    public static final int completed_notification_failed   = 2131559064;
    public static final int completed_notification_success  = 2131559063;
    public static final int completed_notification_title    = 2131559061;
    public static final int completed_notification_waiting  = 2131559065;
    public static final int component_theme_settings_label    = 2131558708;
    public static final int configure_wallpaper               = 2131558409;
    public static final int confirm_delete_theme              = 2131558650;
    public static final int confirm_delete_using_theme        = 2131558651;
    /**
     * The confirm_hotword fields run title 2131558797, content 798, yes 799, no 800. The file
     * lists content first, so file order and numeric order differ here.
     */
    public static final int confirm_hotword_content				= 2131558798;
    public static final int confirm_hotword_no					= 2131558800;
    public static final int confirm_hotword_title				= 2131558797;
    public static final int confirm_hotword_yes					= 2131558799;
    public static final int confirm_to_install           = 2131558909;
    /**
     * confirm_wallpaper_yes (2131558697) is one below confirm_wallpaper_no (698). Both are inside
     * the wallpaper run 2131558677–2131558706.
     */
    public static final int confirm_wallpaper_no        = 2131558698;
    public static final int confirm_wallpaper_yes       = 2131558697;
    public static final int constellation   = 2131558959;
    public static final int cur_version_tip    = 2131558559;
    public static final int data               = 2131558898;
    /**
     * dateformat (2131558888) ends the run that starts at search_city_title (878). That run
     * continues through search_city_hint, search_return_null, updatefail, nolocationservice,
     * locationfail, temperaturemeasure, updatetime, updating and locationdefault, and
     * operator_yidong follows at 889.
     */
    public static final int dateformat         = 2131558888;
    /**
     * default_browser_url (2131558464) sits between gadget_error_text (463) and
     * toast_widgets_not_supported (465).
     */
    public static final int default_browser_url   = 2131558464;
    public static final int default_channel_number   = 2131559052;
    /**
     * default_percent (2131558750) and percent (751) are adjacent. default_progress (664) and
     * default_propotion (665) form a separate adjacent pair.
     */
    public static final int default_percent     = 2131558750;
    public static final int default_progress    = 2131558664;
    public static final int default_propotion   = 2131558665;
    public static final int default_scroll_format   = 2131558492;
    public static final int default_server_address  = 2131558840;
    /**
     * delete (2131558505) and delete_confirm (506) are followed by shortcut_mms 507,
     * shortcut_phone 508, shortcut_browser 509, shortcut_contacts 510 and i_konw 511.
     */
    public static final int delete              = 2131558505;
    public static final int delete_app_notice   = 2131558475;
    public static final int delete_app_notice_title     = 2131558480;
    public static final int delete_app_ready    = 2131559096;
    public static final int delete_confirm      = 2131558506;
    public static final int delete_default_theme= 2131558646;
    public static final int delete_default_wallpapwe    = 2131558699;
    public static final int delete_error        = 2131558483;
    /**
     * The delete_zone fields directly follow desktop_move_success_complete (728). They run
     * delete_zone_preview 729, delete_zone_home 730, delete_zone_launhcher 731 and
     * delete_folder_zone_launhcher 732.
     */
    public static final int delete_folder_zone_launhcher    = 2131558732;
    public static final int delete_wallpaper_title          = 2131558695;
    public static final int delete_walppaper_content        = 2131558696;
    public static final int delete_widget_notice            = 2131558482;
    public static final int delete_widget_notice_title      = 2131558481;
    public static final int delete_zone_home                = 2131558730;
    public static final int delete_zone_launhcher   = 2131558731;
    public static final int delete_zone_preview     = 2131558729;
    public static final int delimiter       = 2131558843;
    /**
     * The description_ fields fill 2131558793–2131558796 in the order direction_left,
     * direction_right, target_unlock, target_camera. target_camera is declared before
     * target_unlock but is one higher.
     */
    public static final int description_direction_left      = 2131558793;
    public static final int description_direction_right     = 2131558794;
    public static final int description_target_camera       = 2131558796;
    public static final int description_target_unlock       = 2131558795;
    public static final int deselect_all         = 2131558774;
    public static final int designer             = 2131558632;
    /**
     * The desktop_move fields fill 2131558719–2131558728. Their numeric order is desktop_move,
     * confirm, check, empty, select_title, progress, failure, failure_full, success_partial,
     * success_complete. For example, desktop_move_check (721) is declared before
     * desktop_move_confirm (720).
     */
    public static final int desktop_move         = 2131558719;
    public static final int desktop_move_check   = 2131558721;
    public static final int desktop_move_confirm = 2131558720;
    public static final int desktop_move_empty   = 2131558722;
    public static final int desktop_move_failure = 2131558725;
    public static final int desktop_move_failure_full        = 2131558726;
    public static final int desktop_move_progress            = 2131558724;
    public static final int desktop_move_select_title        = 2131558723;
    public static final int desktop_move_success_complete    = 2131558728;
    public static final int desktop_move_success_partial     = 2131558727;
    public static final int desktop_theme                    = 2131558670;
    /**
     * scroll_effect (2131558755) is not part of the effect_ sequence. effect_title, declared
     * further down at 2131558919, precedes eight consecutive values in the order declared here:
     * effect_classic 920, bounce_back 921, fade 922, in_turn 923, out_turn 924, windmill 925,
     * random 926, slide 927. For example, effect_classic + 7 = 2131558927 = effect_slide.
     */
    public static final int scroll_effect                    = 2131558755;
    public static final int effect_classic                   = 2131558920;
    public static final int effect_bounce_back               = 2131558921;
    public static final int effect_fade                      = 2131558922;
    public static final int effect_in_turn                   = 2131558923;
    public static final int effect_out_turn                  = 2131558924;
    public static final int effect_windmill                  = 2131558925;
    public static final int effect_random                    = 2131558926;
    public static final int effect_slide                     = 2131558927;
    public static final int detail_component_theme           = 2131558707;
    public static final int dialog_cannot_resume             = 2131558766;
    public static final int dialog_download_text             = 2131558931;
    public static final int dialog_download_title            = 2131558930;
    public static final int dialog_file_already_exists       = 2131558762;
    /**
     * dialog_insufficient_space_on_cache (2131558764) is one above
     * dialog_insufficient_space_on_external (763), even though it is declared first.
     */
    public static final int dialog_insufficient_space_on_cache       = 2131558764;
    public static final int dialog_insufficient_space_on_external    = 2131558763;
    public static final int dialog_media_not_found           = 2131558765;
    /**
     * yidong 790, dianxin 791 and liantong 792 do not share the order of the operator_ fields:
     * operator_yidong 889, operator_liantong 890, operator_dianxin 891, then operator_unknown 892
     * and operator_other 893. A fixed offset between the groups pairs the wrong names. yidong + 99
     * = operator_yidong, but dianxin + 99 = 2131558890 = operator_liantong.
     */
    public static final int dianxin            = 2131558791;
    public static final int dockbar_widget_message          = 2131558936;
    public static final int download                        = 2131558599;
    public static final int download_begin                  = 2131558758;
    /**
     * download_config_error (2131559092) lies in the run download_mag_str 090, no_new_version 091,
     * download_config_error 092, download_update_package_error 093, download_space_not_enought
     * 094, space_not_enought 095, delete_app_ready 096. The two similarly named space fields are
     * distinct values, one apart.
     */
    public static final int download_config_error           = 2131559092;
    public static final int download_connect                = 2131558569;
    public static final int download_dialog_content         = 2131558715;
    public static final int download_dialog_title           = 2131558714;
    public static final int download_failed_memory_low      = 2131558624;
    public static final int download_failed_toast           = 2131558932;
    /**
     * The download notify titles and their results interleave: download_success_notify_title 613,
     * downloaded_success 614, download_failure_notify_title 615, downloaded_failure 616.
     * downloading_notify (612) sits just below them.
     */
    public static final int download_failure_notify_title          = 2131558615;
    public static final int download_later                  = 2131558718;
    public static final int download_mag_str                = 2131559090;
    public static final int download_network_invalid_toast  = 2131558933;
    public static final int download_no_application_title   = 2131558761;
    public static final int download_not_warning_again      = 2131558608;
    public static final int download_now                    = 2131558717;
    public static final int download_process                = 2131558568;
    public static final int download_remark                 = 2131558610;
    public static final int download_sdcard_status_error    = 2131558622;
    public static final int download_shoujizhushou_hit      = 2131558912;
    public static final int download_shoujizhushou_msg      = 2131558913;
    public static final int download_space_not_enought      = 2131559094;
    public static final int download_success_notify_title   = 2131558613;
    public static final int download_template_hint          = 2131558975;
    public static final int download_theme                  = 2131558605;
    public static final int download_title                  = 2131558567;
    public static final int download_unknown_title          = 2131558756;
    public static final int download_update_package_error   = 2131559093;
    public static final int download_wallpaper              = 2131558692;
    public static final int download_warning                = 2131558607;
    public static final int download_warning_settings       = 2131558609;
    public static final int downloaded                      = 2131558601;
    public static final int downloaded_failure              = 2131558616;
    public static final int downloaded_process              = 2131558711;
    public static final int downloaded_success              = 2131558614;
    public static final int downloading                     = 2131558602;
    public static final int downloading_notification        = 2131559066;
    public static final int downloading_notify              = 2131558612;
    public static final int downloading_theme               = 2131558611;
    public static final int downloading_wallpaper           = 2131558693;
    public static final int downloadnum                     = 2131558603;
    public static final int downloadwaiting                 = 2131558606;
    public static final int dust            = 2131558866;
    public static final int dusty1          = 2131558873;
    public static final int dusty2          = 2131558874;
    /**
     * effect_title (2131558919) is the value directly below effect_classic. An offset counted from
     * effect_title is therefore one larger than the same offset counted from effect_classic.
     */
    public static final int effect_title                    = 2131558919;
    public static final int end_download                    = 2131559060;
    public static final int fivepointstar                   = 2131558955;
    public static final int flashlight_cant_open            = 2131558938;
    public static final int fog                             = 2131558862;
    public static final int foggy                           = 2131558875;
    public static final int folder_is_full                  = 2131558478;
    public static final int folder_name                     = 2131558404;
    public static final int folder_title_box                = 2131558484;
    public static final int font_confirm_message            = 2131558579;
    public static final int font_confirm_title              = 2131558578;
    public static final int font_count_message              = 2131558577;
    public static final int font_default                    = 2131558574;
    public static final int font_default_summary            = 2131558575;
    public static final int font_size_message               = 2131558576;
    public static final int font_show_des                   = 2131558946;
    public static final int font_show_title                 = 2131558945;
    public static final int font_summary                    = 2131558573;
    public static final int font_title                      = 2131558572;
    /**
     * fonts (2131558660) is one of eight consecutive values in the order systemui 654, framework
     * 655, framework_yi 656, icons 657, lockscreen 658, wallpaper 659, fonts 660, ringtones 661.
     * loading (662) follows after theme_resource_replacement? No: ringtones is followed by loading
     * at 662 and theme_resource_replacement at 663.
     */
    public static final int fonts            = 2131558660;
    public static final int framework        = 2131558655;
    public static final int framework_yi     = 2131558656;
    public static final int freehome_show_des            = 2131558944;
    public static final int freehome_show_title          = 2131558943;
    public static final int freehome_template            = 2131558972;
    public static final int gadget_error_text   = 2131558463;
    public static final int game_center         = 2131559103;
    public static final int gemini              = 2131558962;
    public static final int gps            = 2131558900;
    /**
     * The shape fields fill 2131558952–2131558958 in the order graph, heartshaped, circle,
     * fivepointstar, hexagram, triangle, pentagon. The run just below holds
     * select_freehome_template 947, select_alphabet 948, select_graph 949, select_constellation
     * 950 and preview_effect 951.
     */
    public static final int graph          = 2131558952;
    /**
     * The group_ fields fill 2131558415–2131558422 in the order applications, shortcuts, folders,
     * folder, live_folders, widgets, apps, wallpapers. group_folders (417) is one below
     * group_folder (418).
     */
    public static final int group_applications   = 2131558415;
    public static final int group_apps           = 2131558421;
    public static final int group_folder         = 2131558418;
    public static final int group_folders        = 2131558417;
    public static final int group_live_folders   = 2131558419;
    public static final int group_shortcuts      = 2131558416;
    public static final int group_wallpapers     = 2131558422;
    public static final int group_widgets        = 2131558420;
    public static final int guide_text           = 2131558809;
    public static final int guide_update_log     = 2131558802;
    /**
     * The weather word fields occupy 33 consecutive values, from sun_cloud 2131558845 to turn
     * 2131558877. heavyrainstorm1/heavyrainstorm2 (855/856) and dusty1/dusty2 (873/874) are
     * adjacent pairs within that range.
     */
    public static final int hail = 2131558849;
    public static final int haze = 2131558876;
    public static final int heartshaped = 2131558953;
    public static final int heavyrain = 2131558853;
    public static final int heavyrainstorm1 = 2131558855;
    public static final int heavyrainstorm2 = 2131558856;
    public static final int hexagram = 2131558956;
    public static final int hide = 2131558590;
    public static final int hide_preset_folder_hint = 2131558496;
    public static final int hottest = 2131558667;
    public static final int i_konw  = 2131558511;
    public static final int icon_scale         = 2131558937;
    public static final int icons              = 2131558657;
    public static final int image_des          = 2131558741;
    public static final int installing         = 2131558600;
    public static final int inthesnow          = 2131558859;
    public static final int invalid_value      = 2131558842;
    public static final int jansa              = 2131558865;
    /**
     * jump_keyword_cn (2131559198) and jump_keyword_en (199) are adjacent. wind_level_cn 200,
     * wind_level_en 201 and wind_cn 202 follow, the last being the highest value in the class.
     */
    public static final int jump_keyword_cn  = 2131559198;
    public static final int jump_keyword_en  = 2131559199;
    public static final int latest             = 2131558666;
    public static final int leo                = 2131558964;
    public static final int liantong           = 2131558792;
    public static final int libra              = 2131558966;
    public static final int light              = 2131558895;
    public static final int lightrain          = 2131558851;
    public static final int lightsnow          = 2131558858;
    public static final int load_more          = 2131558689;
    public static final int load_wallpaper_failure  = 2131558685;
    public static final int loading            = 2131558662;
    public static final int loading_failure_hint  = 2131558681;
    public static final int loading_hint       = 2131558682;
    public static final int loading_wallpaper_hint  = 2131558683;
    public static final int local_theme        = 2131558668;
    public static final int local_wallpaper    = 2131558678;
    public static final int locationdefault    = 2131558887;
    public static final int locationfail       = 2131558883;
    public static final int lockscreen         = 2131558658;
    /**
     * The lockscreen_ message fields fill 2131558775–2131558784. Their numeric order is
     * plugged_in, charged, battery_short, low_battery, network_locked_message,
     * unknown_sim_message, missing_sim_message_short, sim_locked_message, sim_pin_locked_message,
     * sim_puk_locked_message. The lone lockscreen field at 658 belongs to a different run.
     */
    public static final int lockscreen_battery_short      = 2131558777;
    public static final int lockscreen_charged            = 2131558776;
    public static final int lockscreen_low_battery        = 2131558778;
    public static final int lockscreen_missing_sim_message_short  = 2131558781;
    public static final int lockscreen_network_locked_message     = 2131558779;
    public static final int lockscreen_plugged_in                 = 2131558775;
    public static final int lockscreen_sim_locked_message         = 2131558782;
    public static final int lockscreen_sim_pin_locked_message     = 2131558783;
    public static final int lockscreen_sim_puk_locked_message     = 2131558784;
    public static final int lockscreen_unknown_sim_message = 2131558780;
    public static final int long_press_app_to_add          = 2131558487;
    public static final int long_press_widget_to_add       = 2131558488;
    public static final int max_select_count               = 2131558977;
    /**
     * The menu_ fields form two blocks. The first, 2131558435–2131558454, runs from menu_add to
     * menu_custom_sort_hint; the second, 2131558497–2131558504, runs from menu_launcher_settings
     * to menu_about_launcher_settings. menu_item_add_item (414), menu_all_apps (479) and
     * menu_hide_app (495) stand outside both blocks.
     */
    public static final int menu_about_launcher_settings   = 2131558504;
    public static final int menu_add                       = 2131558435;
    public static final int menu_advances_settings         = 2131558502;
    public static final int menu_all_apps                  = 2131558479;
    public static final int menu_appearance_settings       = 2131558501;
    public static final int menu_common_settings           = 2131558500;
    public static final int menu_custom_sort_hint          = 2131558454;
    public static final int menu_edit_mode                 = 2131558445;
    public static final int menu_exit_edit_mode            = 2131558446;
    public static final int menu_gestures                  = 2131558443;
    public static final int menu_grid_mode                 = 2131558449;
    public static final int menu_hide_app                  = 2131558495;
    public static final int menu_icon_sort                 = 2131558451;
    public static final int menu_index_mode                = 2131558450;
    public static final int menu_item_add_item             = 2131558414;
    public static final int menu_launcher_feedback         = 2131558499;
    public static final int menu_launcher_settings         = 2131558497;
    public static final int menu_launcher_update           = 2131558498;
    public static final int menu_list_mode                 = 2131558453;
    public static final int menu_manage_apps               = 2131558438;
    public static final int menu_manage_screens            = 2131558439;
    public static final int menu_new_folder                = 2131558452;
    public static final int menu_notifications             = 2131558442;
    public static final int menu_other_settings            = 2131558503;
    public static final int menu_search                    = 2131558441;
    public static final int menu_settings                  = 2131558444;
    public static final int menu_sort_alphabet             = 2131558447;
    public static final int menu_sort_time                 = 2131558448;
    public static final int menu_theme                     = 2131558436;
    public static final int menu_user_feedback             = 2131558437;
    public static final int menu_wallpaper                 = 2131558440;
    public static final int moderaterain                   = 2131558852;
    public static final int more_third_widgets             = 2131559018;
    public static final int more_wallpaper                 = 2131558679;
    public static final int need_not_warning               = 2131558618;
    public static final int need_warning                   = 2131558617;
    public static final int network_error                  = 2131558910;
    public static final int network_exception              = 2131558704;
    public static final int network_exception_hint         = 2131558705;
    public static final int new_tag                        = 2131558939;
    public static final int new_version_tip                = 2131558560;
    public static final int new_version_updateing          = 2131558929;
    public static final int no_new_version                 = 2131559091;
    public static final int no_space                       = 2131558485;
    public static final int no_update                      = 2131558555;
    public static final int nolocationservice              = 2131558882;
    public static final int notification_download_complete   = 2131558759;
    public static final int notification_download_failed    = 2131558760;
    public static final int notification_need_wifi_for_size = 2131558757;
    public static final int notification_settings_title     = 2131558627;
    public static final int notification_update_ask         = 2131558563;
    /**
     * numeric_date_format (2131558788) and numeric_date_template (789) directly follow
     * twelve_hour_time_format (786) and twenty_four_hour_time_format (787).
     */
    public static final int numeric_date_format         = 2131558788;
    public static final int numeric_date_template       = 2131558789;
    public static final int ok                          = 2131558591;
    public static final int onekeyBtn                   = 2131558734;
    public static final int online_theme                = 2131558669;
    public static final int online_wallpaper            = 2131558677;
    /**
     * The operation_ fields mostly fill 2131559024–2131559032 in the order never_show, warning_3g,
     * warning_retry, btn_turn_on_wifi, btn_continue_download, btn_download_retry, btn_download,
     * btn_cancel, ads_retry. operation_ads_banner_name (058) and
     * operation_warning_btn_to_download_queue (113) stand apart from that block.
     */
    public static final int operation_ads_banner_name   = 2131559058;
    public static final int operation_ads_retry		      = 2131559032;
    public static final int operation_never_show        = 2131559024;
    public static final int operation_warning_3g        = 2131559025;
    public static final int operation_warning_btn_cancel = 2131559031;
    public static final int operation_warning_btn_continue_download = 2131559028;
    public static final int operation_warning_btn_download = 2131559030;
    public static final int operation_warning_btn_download_retry = 2131559029;
    public static final int operation_warning_btn_to_download_queue = 2131559113;
    public static final int operation_warning_btn_turn_on_wifi = 2131559027;
    public static final int operation_warning_retry     = 2131559026;
    public static final int operator_dianxin            = 2131558891;
    public static final int operator_liantong           = 2131558890;
    public static final int operator_other              = 2131558893;
    public static final int operator_unknown            = 2131558892;
    public static final int operator_yidong             = 2131558889;
    public static final int out_of_space                = 2131558426;
    public static final int path                        = 2131558633;
    public static final int pentagon               = 2131558958;
    public static final int percent                = 2131558751;
    /**
     * Each permlab field is an odd value, and its permdesc partner is the next integer. The pairs
     * are install_shortcut 455/456, uninstall_shortcut 457/458, read_settings 459/460 and
     * write_settings 461/462. For example, permlab_write_settings + 1 = 2131558462 =
     * permdesc_write_settings.
     */
    public static final int permdesc_install_shortcut   = 2131558456;
    public static final int permdesc_read_settings      = 2131558460;
    public static final int permdesc_uninstall_shortcut = 2131558458;
    public static final int permdesc_write_settings     = 2131558462;
    public static final int permlab_install_shortcut    = 2131558455;
    public static final int permlab_read_settings       = 2131558459;
    public static final int permlab_uninstall_shortcut  = 2131558457;
    public static final int permlab_write_settings      = 2131558461;
    public static final int pick_wallpaper              = 2131558407;
    public static final int picture                     = 2131558634;
    public static final int pisces                      = 2131558971;
    /**
     * The pop_tips fields run normal_mode 2131558737, lock_mode 738, lock_mode_head 739,
     * lock_mode_end 740. The file declares _end before _head, so the head value is the lower one.
     */
    public static final int pop_tips_lock_mode          = 2131558738;
    public static final int pop_tips_lock_mode_end      = 2131558740;
    public static final int pop_tips_lock_mode_head     = 2131558739;
    public static final int pop_tips_normal_mode        = 2131558737;
    /**
     * The three post_boby_attr fields use their own prefix, so a search for post_body_attr does
     * not find them. Numerically they sit between default_channel_number (052) and
     * post_body_attr_imei (056), in the order yydid 053, type_id 054, count 055.
     */
    public static final int post_boby_attr_count       = 2131559055;
    public static final int post_boby_attr_type_id     = 2131559054;
    public static final int post_boby_attr_yydid       = 2131559053;
    /**
     * Most post_body_attr fields fill 2131559033–2131559047 in the order brand, device,
     * androidver, devicever, mac, ip, channel, rootapps, oldver, newver, mbtime, mbuid, mbmac,
     * rootmethod, cause. post_body_attr_version (051) and post_body_attr_imei (056) lie outside
     * that block. rootapp_packagename (048), rootapp_allow (049) and stat_docid_string (050) sit
     * between them.
     */
    public static final int post_body_attr_androidver  = 2131559035;
    public static final int post_body_attr_brand       = 2131559033;
    public static final int post_body_attr_cause       = 2131559047;
    public static final int post_body_attr_channel     = 2131559039;
    public static final int post_body_attr_device      = 2131559034;
    public static final int post_body_attr_devicever   = 2131559036;
    public static final int post_body_attr_imei        = 2131559056;
    public static final int post_body_attr_ip      = 2131559038;
    public static final int post_body_attr_mac     = 2131559037;
    public static final int post_body_attr_mbmac   = 2131559045;
    public static final int post_body_attr_mbtime  = 2131559043;
    public static final int post_body_attr_mbuid   = 2131559044;
    public static final int post_body_attr_newver  = 2131559042;
    public static final int post_body_attr_oldver  = 2131559041;
    public static final int post_body_attr_rootapps = 2131559040;
    public static final int post_body_attr_rootmethod   = 2131559046;
    public static final int post_body_attr_version      = 2131559051;
    /**
     * The preference_ fields occupy 2131558512–2131558548, but titles and summaries do not keep a
     * fixed offset from each other. preference_update_title (522) is directly followed by its
     * summary (523). preference_set_default (512) and preference_set_default_summary (524) are
     * twelve apart. preference_set_loop_title (513) and preference_set_loop_summary (515) are
     * separated by preference_set_app_list_loop_title (514).
     */
    public static final int preference_apperence_summary= 2131558525;
    public static final int preference_baidu_keyguard    = 2131558546;
    public static final int preference_contact_us        = 2131559022;
    public static final int preference_contact_us_summary    = 2131559023;
    public static final int preference_copyright_summary = 2131558529;
    public static final int preference_copyright_title   = 2131558528;
    public static final int preference_desktop_move_summary  = 2131558527;
    public static final int preference_exit                  = 2131558531;
    public static final int preference_free_home_summary     = 2131558545;
    public static final int preference_free_home_title       = 2131558544;
    public static final int preference_gesture           = 2131558532;
    /**
     * The double-click gesture fields fill 2131558537–2131558543 in the order title, none, lock,
     * app, shortcut, select_app, select_shortcut. Just before them, the up and down gestures use
     * title/summary pairs at 533/534 and 535/536.
     */
    public static final int preference_gesture_doubleclick_app     = 2131558540;
    public static final int preference_gesture_doubleclick_lock    = 2131558539;
    public static final int preference_gesture_doubleclick_none    = 2131558538;
    public static final int preference_gesture_doubleclick_shortcut = 2131558541;
    public static final int preference_gesture_doubleclick_title   = 2131558537;
    public static final int preference_gesture_down_summary        = 2131558536;
    public static final int preference_gesture_down_title          = 2131558535;
    public static final int preference_gesture_select_app          = 2131558542;
    public static final int preference_gesture_select_shortcut     = 2131558543;
    public static final int preference_gesture_summary             = 2131558526;
    public static final int preference_gesture_up_summary          = 2131558534;
    public static final int preference_gesture_up_title            = 2131558533;
    public static final int preference_hotword_lockscreen          = 2131558521;
    public static final int preference_icon_flore_summary          = 2131558520;
    public static final int preference_keyguard_setting      = 2131558548;
    public static final int preference_keyguard_startup      = 2131558547;
    public static final int preference_set_app_list_loop_summary      = 2131558516;
    public static final int preference_set_app_list_loop_title        = 2131558514;
    public static final int preference_set_default                    = 2131558512;
    public static final int preference_set_default_summary            = 2131558524;
    public static final int preference_set_loop_summary               = 2131558515;
    public static final int preference_set_loop_title                 = 2131558513;
    public static final int preference_show_icon_floor                = 2131558518;
    public static final int preference_slide_wallpaper_summary        = 2131558519;
    public static final int preference_slide_wallpaper_title          = 2131558517;
    public static final int preference_update_summary = 2131558523;
    public static final int preference_update_title   = 2131558522;
    public static final int preference_user_agreement  = 2131558530;
    public static final int preview_effect             = 2131558951;
    public static final int preview_loading            = 2131558701;
    public static final int process                    = 2131558401;
    /**
     * pull_grid_waitting_label (2131558672) is one below pull_grid_refreshing_label (673). The
     * pull_wallpaper_gridview_loading_label (700) and loading_end (702) fields have
     * preview_loading (701) between them.
     */
    public static final int pull_grid_refreshing_label = 2131558673;
    public static final int pull_grid_waitting_label   = 2131558672;
    public static final int pull_wallpaper_gridview_loading_end    = 2131558702;
    public static final int pull_wallpaper_gridview_loading_label  = 2131558700;
    public static final int qucik_launch          = 2131558915;
    public static final int rainsnow              = 2131558850;
    public static final int rainstorm             = 2131558854;
    public static final int rainy                 = 2131558869;
    public static final int recomm_title          = 2131558996;
    public static final int remove_action         = 2131558476;
    public static final int remove_app_icon_notice   = 2131558474;
    public static final int remove_default_screen    = 2131558494;
    public static final int remove_widget_notice     = 2131558477;
    public static final int rename_action            = 2131558412;
    public static final int rename_folder_label      = 2131558410;
    public static final int rename_folder_title      = 2131558411;
    /**
     * The replace_ fields fill 2131558997–2131559012 as eight key/value pairs. Each value is its
     * key + 1, and the pairs run in the order search, browser, map, netdisk, market, voice,
     * reader, bbs. For example, replace_map_key 2131559001 + 1 = 2131559002 = replace_map_value.
     * recomm_title (996) sits just below the first key.
     */
    public static final int replace_bbs_key          = 2131559011;
    public static final int replace_bbs_value        = 2131559012;
    public static final int replace_browser_key      = 2131558999;
    public static final int replace_browser_value    = 2131559000;
    public static final int replace_map_key          = 2131559001;
    public static final int replace_map_value        = 2131559002;
    public static final int replace_market_key       = 2131559005;
    public static final int replace_market_value     = 2131559006;
    public static final int replace_netdisk_key      = 2131559003;
    public static final int replace_netdisk_value    = 2131559004;
    public static final int replace_reader_key       = 2131559009;
    public static final int replace_reader_value     = 2131559010;
    public static final int replace_search_key       = 2131558997;
    public static final int replace_search_value     = 2131558998;
    public static final int replace_voice_key        = 2131559007;
    public static final int replace_voice_value      = 2131559008;
    public static final int reset_double_click_tip   = 2131558934;
    public static final int retry                    = 2131558706;
    public static final int ringtone_mode            = 2131558899;
    public static final int ringtone_settings_title  = 2131558626;
    public static final int ringtones                = 2131558661;
    public static final int rootapp_allow            = 2131559049;
    public static final int rootapp_packagename      = 2131559048;
    public static final int sagittarius              = 2131558968;
    public static final int sandstorm                = 2131558864;
    public static final int scorpio                  = 2131558967;
    public static final int screen_drop_full         = 2131558472;
    public static final int screen_full              = 2131558471;
    public static final int screen_is_full           = 2131558473;
    public static final int screen_rotate            = 2131558901;
    /**
     * The sdcard_status fields run remove 2131558619, share 620, error 621.
     * download_sdcard_status_error (622) and sdcard_unmount (623) follow them. sd_card_not_mounted
     * (565) and sdcard_not_available (690) are separate values.
     */
    public static final int sd_card_not_mounted       = 2131558565;
    public static final int sdcard_not_available      = 2131558690;
    public static final int sdcard_status_error       = 2131558621;
    public static final int sdcard_status_remove      = 2131558619;
    public static final int sdcard_status_share       = 2131558620;
    public static final int sdcard_unmount            = 2131558623;
    public static final int search_baidu_web          = 2131558785;
    public static final int search_city_hint          = 2131558879;
    public static final int search_city_title         = 2131558878;
    public static final int search_error_message       = 2131559111;
    public static final int search_return_null         = 2131558880;
    public static final int select_alphabet            = 2131558948;
    public static final int select_app_title           = 2131558976;
    public static final int select_constellation       = 2131558950;
    public static final int select_freehome_template   = 2131558947;
    public static final int select_graph               = 2131558949;
    public static final int self_define_theme          = 2131558645;
    public static final int set_wallpaper              = 2131558691;
    public static final int set_wallpaper_failure      = 2131558688;
    public static final int set_wallpaper_going        = 2131558687;
    public static final int set_wallpaper_hint         = 2131558684;
    public static final int set_wallpaper_success      = 2131558686;
    public static final int settings_safetylegal_activity_loading   = 2131559067;
    public static final int shady                      = 2131558871;
    /**
     * The share fields fill 2131558988–2131558995 in the order share_menu_title,
     * share_screen_title, share_button, share_type, share_comment, snapshot_comment, share_fail,
     * share_no_sd_fail. snapshot_comment falls inside this block even though its name lacks the
     * share_ prefix.
     */
    public static final int share_button      = 2131558990;
    public static final int share_comment     = 2131558992;
    public static final int share_fail        = 2131558994;
    public static final int share_menu_title  = 2131558988;
    public static final int share_no_sd_fail  = 2131558995;
    public static final int share_screen_title  = 2131558989;
    public static final int share_type          = 2131558991;
    /**
     * sharedUserId (2131558400) is the lowest value in the class. process 401, application_name
     * 402, uid_name 403 and folder_name 404 follow it directly.
     */
    public static final int sharedUserId        = 2131558400;
    /**
     * The shortcut_ fields form two separate runs. shortcut_installed 427, shortcut_uninstalled
     * 428 and shortcut_duplicate 429 form one; shortcut_mms 507, shortcut_phone 508,
     * shortcut_browser 509 and shortcut_contacts 510 form the other.
     */
    public static final int shortcut_browser        = 2131558509;
    public static final int shortcut_contacts       = 2131558510;
    public static final int shortcut_duplicate      = 2131558429;
    public static final int shortcut_installed      = 2131558427;
    public static final int shortcut_mms            = 2131558507;
    public static final int shortcut_phone          = 2131558508;
    public static final int shortcut_uninstalled    = 2131558428;
    public static final int shower             = 2131558847;
    public static final int size               = 2131558598;
    public static final int sleet              = 2131558863;
    public static final int snapshot_comment   = 2131558993;
    public static final int snowbig            = 2131558860;
    public static final int snowshower         = 2131558857;
    public static final int snowy              = 2131558872;
    /**
     * The sort_ fields fill 2131558978–2131558987 in the order name, time, time_up, time_down,
     * frequency, time_today, time_week, time_month, time_earlier, time_recommend. select_app_title
     * (976) and max_select_count (977) sit just below. sort_time_up is one below sort_time_down
     * despite being declared after it.
     */
    public static final int sort_frequency     = 2131558982;
    public static final int sort_name          = 2131558978;
    public static final int sort_time          = 2131558979;
    public static final int sort_time_down     = 2131558981;
    public static final int sort_time_earlier  = 2131558986;
    public static final int sort_time_month    = 2131558985;
    public static final int sort_time_recommend    = 2131558987;
    public static final int sort_time_today    = 2131558983;
    public static final int sort_time_up       = 2131558980;
    public static final int sort_time_week     = 2131558984;
    public static final int sound              = 2131558635;
    public static final int space_not_enought = 2131559095;
    public static final int start_download    = 2131559059;
    public static final int stat_docid_string = 2131559050;
    /**
     * game_center (2131559103) starts a run with store_games 104, store_apps 105, store_best_apps
     * 106, store_game_list 107 and store_game_change_list 108. That run continues with
     * applist_menu_apps 109, applist_menu_appearance_settings 110, search_error_message 111 and
     * alphabet 112.
     */
    public static final int store_apps        = 2131559105;
    public static final int store_best_apps   = 2131559106;
    public static final int store_game_change_list  = 2131559108;
    public static final int store_game_list         = 2131559107;
    public static final int store_games             = 2131559104;
    public static final int strongduststorm  = 2131558867;
    public static final int sun_cloud        = 2131558845;
    public static final int sunny            = 2131558868;
    public static final int switch_icon      = 2131558917;
    public static final int switch_indicator = 2131558918;
    public static final int sync             = 2131558902;
    public static final int systemui         = 2131558654;
    public static final int taurus                  = 2131558961;
    public static final int temperaturemeasure      = 2131558884;
    public static final int template_user_agent     = 2131558841;
    public static final int text_uninstall          = 2131559068;
    public static final int textview_sdcard_eject       = 2131558674;
    public static final int the_day_after_tomorrow      = 2131558941;
    /**
     * The theme_ fields are split across blocks. theme_title and the three tab titles fill 581–584
     * (local, online, custom). theme_detail_loadfailed_message (586) sits between
     * webview_click_to_reload (585) and webview_loadfailed_message (587). The scan, restore,
     * apply, delete and detail-loading fields occupy 642–653.
     */
    public static final int theme_detail_loadfailed_message   = 2131558586;
    public static final int theme_detail_loading_text         = 2131558653;
    public static final int theme_detail_loading_title        = 2131558652;
    public static final int theme_name                        = 2131558709;
    public static final int theme_replacement_error           = 2131558671;
    public static final int theme_resource_replacement        = 2131558663;
    public static final int theme_restore                     = 2131558647;
    public static final int theme_scan_failed_text            = 2131558643;
    public static final int theme_scan_warning                = 2131558644;
    public static final int theme_scanning                    = 2131558642;
    public static final int theme_tab_title_custom            = 2131558584;
    public static final int theme_tab_title_local             = 2131558582;
    public static final int theme_tab_title_online            = 2131558583;
    public static final int theme_title                       = 2131558581;
    /**
     * The themeinfo_str fields fill 2131558637–2131558641 in the order downloadtimes, source,
     * whoshare, uploadtime, filesize. filesize is declared second but holds the highest value.
     */
    public static final int themeinfo_str_downloadtimes       = 2131558637;
    public static final int themeinfo_str_filesize            = 2131558641;
    public static final int themeinfo_str_source              = 2131558638;
    public static final int themeinfo_str_whoshare            = 2131558639;
    public static final int themeinfo_str_uploadtime          = 2131558640;
    public static final int this_screen_full                  = 2131559017;
    public static final int this_screen_is_addscreen          = 2131559016;
    public static final int thunderstorm                      = 2131558848;
    public static final int tips                              = 2131558636;
    public static final int tipsTV                            = 2131558736;
    /**
     * tips_100M (2131558743) is one above tips_50M (742), though it is declared first.
     * tips_after_opti_head (745) is likewise one below tips_after_opti_end (746).
     */
    public static final int tips_100M                         = 2131558743;
    public static final int tips_50M                          = 2131558742;
    public static final int tips_after_opti_end               = 2131558746;
    public static final int tips_after_opti_head              = 2131558745;
    public static final int tips_optimum_status               = 2131558747;
    public static final int tips_system_clean_status          = 2131558748;
    public static final int title                             = 2131558629;
    public static final int title_select_application          = 2131558431;
    public static final int title_select_live_folder          = 2131558432;
    public static final int title_select_shortcut             = 2131558430;
    /**
     * The toast_download_ fields fill 2131558593–2131558597 in the order fail_network,
     * fail_storage, exit_when_storagemode (declared as toast_exit_when_storagemode), failstart,
     * fail_sdcard_unmount.
     */
    public static final int toast_download_fail_network       = 2131558593;
    public static final int toast_download_fail_sdcard_unmount = 2131558597;
    public static final int toast_download_fail_storage = 2131558594;
    public static final int toast_download_failstart = 2131558596;
    public static final int toast_exit_when_storagemode = 2131558595;
    public static final int toast_no_application_def = 2131558467;
    public static final int toast_unknown_item = 2131558466;
    /**
     * The update toasts begin the run toast_update 2131558552, toast_updating 553,
     * toast_update_tip 554, no_update 555 and update_now 556. That run continues through
     * update_notify at 571.
     */
    public static final int toast_update = 2131558552;
    public static final int toast_update_tip = 2131558554;
    public static final int toast_updating = 2131558553;
    public static final int toast_widgets_not_supported = 2131558465;
    public static final int tomorrow = 2131558940;
    public static final int triangle = 2131558957;
    public static final int turn =  2131558877;
    public static final int twelve_hour_time_format           = 2131558786;
    public static final int twenty_four_hour_time_format      = 2131558787;
    public static final int uid_name        = 2131558403;
    public static final int uncheck_all_component = 2131558604;
    /**
     * The uninstall fields are spread out. text_uninstall (068), uninstall_title (069),
     * uninstall_sys_app_title (070) and uninstall_sys_app_message (071) are consecutive.
     * uninstall_fail (486) and uninstall_home_fail (801) are elsewhere.
     */
    public static final int uninstall_fail  = 2131558486;
    public static final int uninstall_home_fail  = 2131558801;
    public static final int uninstall_sys_app_message   = 2131559071;
    public static final int uninstall_sys_app_title     = 2131559070;
    public static final int uninstall_title = 2131559069;
    /**
     * update_logNN equals 2131558802 + NN for NN from 01 to 06; for example, update_log04 =
     * 2131558806. guide_update_log holds 2131558802 itself, so an index of 0 lands on it.
     * guide_text (809) follows update_log06.
     */
    public static final int update_ask = 2131558561;
    public static final int update_cancel = 2131558558;
    public static final int update_failure  = 2131558564;
    public static final int update_log01    = 2131558803;
    public static final int update_log02    = 2131558804;
    public static final int update_log03    = 2131558805;
    public static final int update_log04    = 2131558806;
    public static final int update_log05    = 2131558807;
    public static final int update_log06    = 2131558808;
    public static final int update_notify   = 2131558571;
    public static final int update_now      = 2131558556;
    public static final int updatefail      = 2131558881;
    public static final int updatetime      = 2131558885;
    public static final int updating        = 2131558886;
    public static final int updating_begin = 2131558557;
    public static final int updating_tip = 2131558562;
    public static final int url_app_shop                 = 2131558754;
    /**
     * The user_feedback fields fill 2131558810–2131558837 except for the four common_question
     * values. The age buckets age_15, age_16, age_21 and age_26 take 831–834. gender_male (835) is
     * one below gender_female (836), and default_select (837) ends the block.
     */
    public static final int user_feedback_age            = 2131558815;
    public static final int user_feedback_age_15         = 2131558831;
    public static final int user_feedback_age_16         = 2131558832;
    public static final int user_feedback_age_21         = 2131558833;
    public static final int user_feedback_age_26         = 2131558834;
    public static final int user_feedback_appwidget_prompt  = 2131558823;
    public static final int user_feedback_contact_edit_prompt = 2131558817;
    public static final int user_feedback_contact_mail  = 2131558818;
    public static final int user_feedback_contact_phone = 2131558819;
    public static final int user_feedback_contact_title = 2131558814;
    public static final int user_feedback_content_less  = 2131558821;
    public static final int user_feedback_default_select = 2131558837;
    public static final int user_feedback_gender        = 2131558816;
    public static final int user_feedback_gender_female = 2131558836;
    public static final int user_feedback_gender_male   = 2131558835;
    public static final int user_feedback_no_active_network = 2131558822;
    public static final int user_feedback_prompt        = 2131558811;
    public static final int user_feedback_prompt_remain = 2131558813;
    public static final int user_feedback_prompt_title  = 2131558812;
    public static final int user_feedback_send          = 2131558824;
    public static final int user_feedback_send_failed   = 2131558826;
    public static final int user_feedback_send_success  = 2131558825;
    public static final int user_feedback_sumbit = 2131558820;
    public static final int user_feedback_title  = 2131558810;
    public static final int version              = 2131558630;
    public static final int virgo                = 2131558965;
    public static final int wallpaper            = 2131558659;
    public static final int wallpaper_filesize   = 2131558703;
    public static final int wallpaper_instructions  = 2131558406;
    /**
     * weather_cn_N equals 2131559113 + N for N from 1 to 32; for example, weather_cn_10 =
     * 2131559123. The file lists them in text order (1, 10, 11, …, 19, 2, 20, …), so the position
     * of a line does not match N. Code that selects by N must add N to the base rather than count
     * declarations.
     */
    public static final int weather_cn_1         = 2131559114;
    public static final int weather_cn_10        = 2131559123;
    public static final int weather_cn_11        = 2131559124;
    public static final int weather_cn_12        = 2131559125;
    public static final int weather_cn_13        = 2131559126;
    public static final int weather_cn_14        = 2131559127;
    public static final int weather_cn_15        = 2131559128;
    public static final int weather_cn_16        = 2131559129;
    public static final int weather_cn_17        = 2131559130;
    public static final int weather_cn_18        = 2131559131;
    public static final int weather_cn_19        = 2131559132;
    public static final int weather_cn_2         = 2131559115;
    public static final int weather_cn_20        = 2131559133;
    public static final int weather_cn_21        = 2131559134;
    public static final int weather_cn_22        = 2131559135;
    public static final int weather_cn_23        = 2131559136;
    public static final int weather_cn_24        = 2131559137;
    public static final int weather_cn_25        = 2131559138;
    public static final int weather_cn_26        = 2131559139;
    public static final int weather_cn_27        = 2131559140;
    public static final int weather_cn_28        = 2131559141;
    public static final int weather_cn_29        = 2131559142;
    public static final int weather_cn_3         = 2131559116;
    public static final int weather_cn_30        = 2131559143;
    public static final int weather_cn_31        = 2131559144;
    public static final int weather_cn_32        = 2131559145;
    public static final int weather_cn_4         = 2131559117;
    public static final int weather_cn_5         = 2131559118;
    public static final int weather_cn_6         = 2131559119;
    public static final int weather_cn_7         = 2131559120;
    public static final int weather_cn_8         = 2131559121;
    public static final int weather_cn_9         = 2131559122;
    /**
     * weather_en_N equals weather_cn_N + 32, which is 2131559145 + N. For example, weather_cn_10 =
     * 2131559123 and weather_en_10 = 2131559155. The block therefore starts right after
     * weather_cn_32 and ends at 2131559177, directly below wind_cn_1.
     */
    public static final int weather_en_1         = 2131559146;
    public static final int weather_en_10        = 2131559155;
    public static final int weather_en_11        = 2131559156;
    public static final int weather_en_12        = 2131559157;
    public static final int weather_en_13        = 2131559158;
    public static final int weather_en_14        = 2131559159;
    public static final int weather_en_15        = 2131559160;
    public static final int weather_en_16        = 2131559161;
    public static final int weather_en_17        = 2131559162;
    public static final int weather_en_18        = 2131559163;
    public static final int weather_en_19        = 2131559164;
    public static final int weather_en_2         = 2131559147;
    public static final int weather_en_20        = 2131559165;
    public static final int weather_en_21        = 2131559166;
    public static final int weather_en_22        = 2131559167;
    public static final int weather_en_23        = 2131559168;
    public static final int weather_en_24        = 2131559169;
    public static final int weather_en_25        = 2131559170;
    public static final int weather_en_26        = 2131559171;
    public static final int weather_en_27        = 2131559172;
    public static final int weather_en_28        = 2131559173;
    public static final int weather_en_29        = 2131559174;
    public static final int weather_en_3         = 2131559148;
    public static final int weather_en_30        = 2131559175;
    public static final int weather_en_31        = 2131559176;
    public static final int weather_en_32        = 2131559177;
    public static final int weather_en_4         = 2131559149;
    public static final int weather_en_5         = 2131559150;
    public static final int weather_en_6         = 2131559151;
    public static final int weather_en_7         = 2131559152;
    public static final int weather_en_8         = 2131559153;
    public static final int weather_en_9         = 2131559154;
    /**
     * webview_click_to_reload (2131558585), webview_loadfailed_message (587) and
     * webview_loading_message (588) have theme_detail_loadfailed_message at 586 between them. The
     * four form one run with cancel_download at 589.
     */
    public static final int webview_click_to_reload = 2131558585;
    public static final int webview_loadfailed_message = 2131558587;
    public static final int webview_loading_message = 2131558588;
    public static final int welcome                 = 2131559021;
    /**
     * The widget_ fields are scattered. widget_torch_title (675) and widget_clock_title (676) are
     * adjacent. widget_weather_text_temperature 2131559013, widget_weather_text_pmvalue 014 and
     * widget_pm25_title 015 form another run. widget_size (470), widget_text (491) and
     * widget_dims_format (493) stand alone.
     */
    public static final int widget_clock_title      = 2131558676;
    public static final int widget_dims_format      = 2131558493;
    public static final int widget_pm25_title       = 2131559015;
    public static final int widget_size             = 2131558470;
    public static final int widget_text             = 2131558491;
    public static final int widget_torch_title      = 2131558675;
    public static final int widget_weather_text_pmvalue	      = 2131559014;
    public static final int widget_weather_text_temperature   = 2131559013;
    public static final int widgets                           = 2131558469;
    public static final int wifi                              = 2131558894;
    /**
     * The wifi_no_use fields fill 2131559072–2131559075 in the order title, message, ok, cancel.
     * btn_onekey_install follows at 076.
     */
    public static final int wifi_no_use_cancel                = 2131559075;
    public static final int wifi_no_use_message               = 2131559073;
    public static final int wifi_no_use_ok                    = 2131559074;
    public static final int wifi_no_use_title                 = 2131559072;
    /**
     * In both wifi_ pairs the title is one below the body, though the file lists the body first:
     * wifi_required_title 768 / body 769 and wifi_recommended_title 770 / body 771.
     */
    public static final int wifi_recommended_body              = 2131558771;
    public static final int wifi_recommended_title             = 2131558770;
    public static final int wifi_required_body                 = 2131558769;
    public static final int wifi_required_title                = 2131558768;
    /**
     * wind_cn (2131559202) is the highest value in the class and is not part of the numbered
     * wind_cn_N series. Adding an index to wind_cn does not reach that series.
     */
    public static final int wind_cn                            = 2131559202;
    /**
     * wind_cn_N equals 2131559177 + N for N from 1 to 10; for example, wind_cn_7 = 2131559184. As
     * with the weather fields, the file order (1, 10, 2, …) differs from the order of N.
     */
    public static final int wind_cn_1                          = 2131559178;
    public static final int wind_cn_10                         = 2131559187;
    public static final int wind_cn_2                          = 2131559179;
    public static final int wind_cn_3                          = 2131559180;
    public static final int wind_cn_4                          = 2131559181;
    public static final int wind_cn_5                          = 2131559182;
    public static final int wind_cn_6                          = 2131559183;
    public static final int wind_cn_7                          = 2131559184;
    public static final int wind_cn_8                          = 2131559185;
    public static final int wind_cn_9                          = 2131559186;
    /**
     * wind_en_N equals wind_cn_N + 10, which is 2131559187 + N. For example, wind_en_7 =
     * 2131559194. The series ends at wind_en_10 = 2131559197, just below jump_keyword_cn (198).
     */
    public static final int wind_en_1                          = 2131559188;
    public static final int wind_en_10                         = 2131559197;
    public static final int wind_en_2                          = 2131559189;
    public static final int wind_en_3                          = 2131559190;
    public static final int wind_en_4                          = 2131559191;
    public static final int wind_en_5                          = 2131559192;
    public static final int wind_en_6                          = 2131559193;
    public static final int wind_en_7                          = 2131559194;
    public static final int wind_en_8                          = 2131559195;
    public static final int wind_en_9                          = 2131559196;
    /**
     * wind_level_cn (2131559200) and wind_level_en (201) sit between jump_keyword_en (199) and
     * wind_cn (202), the highest value in the class.
     */
    public static final int wind_level_cn                      = 2131559200;
    public static final int wind_level_en                      = 2131559201;
    /**
     * yidong (2131558790) is the last field declared but not the largest value. It begins the trio
     * yidong 790, dianxin 791, liantong 792 that precedes the description_ fields.
     */
    public static final int yidong                             = 2131558790;
}
