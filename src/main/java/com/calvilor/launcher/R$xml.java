/*
 * Holds integer ids for the app's XML resources, one public static final int each. Activities in
 * this document pass them to addPreferencesFromResource to load a preference screen, for example
 * R.xml.appearance_preference for the appearance page.
 */
package com.calvilor.launcher;

/**
 * The ids run consecutively from 2131034112 to 2131034140, one per resource name. Lookups resolve
 * through these numbers alone, so changing one would make its name load a different resource or
 * none.
 */
public final class R$xml {
    public static final int about_baidulauncher_preference = 2131034112;
    public static final int appearance_preference = 2131034113;
    public static final int baidu_keyguard_preference = 2131034114;
    public static final int baidu_widget = 2131034115;
    public static final int constellation_aquarius = 2131034116;
    public static final int constellation_aries = 2131034117;
    public static final int constellation_cancer = 2131034118;
    public static final int constellation_capricornus = 2131034119;
    public static final int constellation_gemini = 2131034120;
    public static final int constellation_leo = 2131034121;
    public static final int constellation_libra = 2131034122;
    public static final int constellation_pisces = 2131034123;
    public static final int constellation_sagittarius = 2131034124;
    public static final int constellation_scorpio = 2131034125;
    public static final int constellation_taurus = 2131034126;
    public static final int constellation_virgo = 2131034127;
    public static final int default_workspace = 2131034128;
    public static final int freehome_config = 2131034129;
    public static final int gesture_preference = 2131034130;
    public static final int graph_circle = 2131034131;
    public static final int graph_fivepointstar = 2131034132;
    public static final int graph_heartshaped = 2131034133;
    public static final int graph_hexagram = 2131034134;
    public static final int graph_pentagon = 2131034135;
    public static final int graph_triangle = 2131034136;
    public static final int launcher_preference = 2131034137;
    public static final int lock_screen = 2131034138;
    public static final int theme_icons_config = 2131034139;
    public static final int top_launcher = 2131034140;
}
