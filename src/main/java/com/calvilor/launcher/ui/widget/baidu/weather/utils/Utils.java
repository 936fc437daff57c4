/*
 * Helpers for the weather widget: translating localized condition texts into English, turning a
 * condition text into a numeric icon code, finding a clock app to launch, and small string and
 * locale checks. Icon codes come from the static cond list, which initCond must fill before
 * formateIconValue can match anything. matchIconValue turns a list position into a code, so the
 * list and that switch must keep the same order. The clock launch intent is searched for once and
 * then kept in a static field.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import com.calvilor.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Utils {
    private static final long DIVIDER_BETWEEN_DAY_AND_NIGHT = 18;
    /**
     * Icon codes 101 to 124, returned by formateIconValue through matchIconValue; -1 means no
     * match.
     */
    private static final int ICON_BLIZZARD = 101;
    private static final int ICON_CLEAR = 112;
    private static final int ICON_CLOUDY = 107;
    private static final int ICON_DUST = 108;
    private static final int ICON_DUST_STORM = 113;
    private static final int ICON_FOG = 115;
    private static final int ICON_HEAVY_RAIN = 105;
    private static final int ICON_HEAVY_RAIN_STORM = 103;
    private static final int ICON_HEAVY_SNOW = 104;
    private static final int ICON_IN_THE_SNOW = 123;
    private static final int ICON_JANSA = 118;
    private static final int ICON_LIGHT_RAIN = 117;
    private static final int ICON_LIGHT_SNOW = 116;
    private static final int ICON_MODERATER_RAIN = 124;
    private static final int ICON_RAIN_SNOW = 120;
    private static final int ICON_RAIN_STORM = 102;
    private static final int ICON_SHADE = 119;
    private static final int ICON_SHOWER = 122;
    private static final int ICON_SLEET = 106;
    private static final int ICON_SNOW_SHOWER = 121;
    private static final int ICON_STRONG_DUST_STORM = 111;
    private static final int ICON_SUPER_RAIN_STORM = 114;
    private static final int ICON_THUNDER_STORM = 109;
    private static final int ICON_THUNDER_STORM_HAIL = 110;
    private static MyLogger logger;
    /**
     * Localized condition texts in initCond order; a text's index is the input to matchIconValue.
     * The list stays empty until initCond runs, and then every icon lookup returns -1.
     */
    private static ArrayList cond;
    /**
     * Cached clock launch intent; it stays null until queryClockLaunchIntent finds a match.
     */
    private static Intent mClockLaunchIntent;

    static {
        logger = MyLogger.getLogger(Utils.class.getName());
        cond = new ArrayList();
        mClockLaunchIntent = null;
    }

    /**
     * True for any non-null, non-empty string other than a lone minus sign: "-5" and "abc" pass,
     * while "-", "" and null fail. No numeric parsing is done.
     */
    public static boolean checkStringLegal(String str) {
        boolean rst = false;
        if (str != null) {
            int len = str.length();
            if (len != 0) {
                boolean isNeg = str.charAt(0) == '-';
                if (!isNeg || 1 != len) {
                    rst = true;
                }
            }
        }
        return rst;
    }

    /**
     * Compares the whole text, exactly and case-sensitively, against each localized name; the
     * first equal one picks its English string. When nothing matches it returns an empty string,
     * which getWeatherEn treats as untranslatable.
     */
    private static String cn2EnForWeather(String cn, Context context) {
        String en = "";
        Resources res = context.getResources();
        if (cn.equals(res.getString(R.string.srind_Cloudy_text))) {
            en = res.getString(R.string.weather_Cloudy_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Dusty_text))) {
            en = res.getString(R.string.weather_Dusty_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Duststorm_text))) {
            en = res.getString(R.string.weather_Duststorm_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Fog_text))) {
            en = res.getString(R.string.weather_Fog_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Haze_text))) {
            en = res.getString(R.string.weather_Haze_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Hail_text))) {
            en = res.getString(R.string.weather_hail_text_en);
        } else if (cn.equals(res.getString(R.string.srind_LightRain_text))) {
            en = res.getString(R.string.weather_LightRain_text_en);
        } else if (cn.equals(res.getString(R.string.srind_LightSnow_text))) {
            en = res.getString(R.string.weather_LightSnow_text_en);
        } else if (cn.equals(res.getString(R.string.srind_ModerateRain_text))) {
            en = res.getString(R.string.weather_ModerateRain_text_en);
        } else if (cn.equals(res.getString(R.string.srind_ModerateSnow_text))) {
            en = res.getString(R.string.weather_ModerateSnow_text_en);
        } else if (cn.equals(res.getString(R.string.srind_heavyRain_text))) {
            en = res.getString(R.string.weather_heavyRain_text_en);
        } else if (cn.equals(res.getString(R.string.srind_heavySnow_text))) {
            en = res.getString(R.string.weather_heavySnow_text_en);
        } else if (cn.equals(res.getString(R.string.srind_downPour_text))) {
            en = res.getString(R.string.weather_downPour_text_en);
        } else if (cn.equals(res.getString(R.string.srind_dsStorm_text))) {
            en = res.getString(R.string.weather_dsStorm_text_en);
        } else if (cn.equals(res.getString(R.string.srind_heavyRainFall_text))) {
            en = res.getString(R.string.weather_heavyRainFall_text_en);
        } else if (cn.equals(res.getString(R.string.srind_torrentialRain_text))) {
            en = res.getString(R.string.weather_torrentialRain_text_en);
        } else if (cn.equals(res.getString(R.string.srind_heavyFog_text))) {
            en = res.getString(R.string.weather_heavyFog_text_en);
        } else if (cn.equals(res.getString(R.string.srind_extremeRain_text))) {
            en = res.getString(R.string.weather_extremeRain_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Sandstorm_text))) {
            en = res.getString(R.string.weather_Sandstorm_text_en);
        } else if (cn.equals(res.getString(R.string.srind_heavySandstorm_text))) {
            en = res.getString(R.string.weather_heavySandstorm_text_en);
        } else if (cn.equals(res.getString(R.string.srind_SnowShower_text))) {
            en = res.getString(R.string.weather_SnowShower_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Shower_text))) {
            en = res.getString(R.string.weather_Shower_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Inthesnow_text))) {
            en = res.getString(R.string.weather_Inthesnow_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Blowingsnow_text))) {
            en = res.getString(R.string.weather_Blowingsnow_text_en);
        } else if (cn.equals(res.getString(R.string.srind_RainStorm_text))) {
            en = res.getString(R.string.weather_RainStorm_tex_en);
        } else if (cn.equals(res.getString(R.string.srind_heavyRainStorm_text))) {
            en = res.getString(R.string.weather_heavyRainStorm_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Snow_text))) {
            en = res.getString(R.string.weather_snow_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Rain_text))) {
            en = res.getString(R.string.weather_Rain_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Sleet_text))) {
            en = res.getString(R.string.weather_Sleet_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Sunny_text))) {
            en = res.getString(R.string.weather_Sunny_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Thunderstorm_text))) {
            en = res.getString(R.string.weather_Thunderstorm_text_en);
        } else if (cn.equals(res.getString(R.string.srind_ThundershowerWithHail_text))) {
            en = res.getString(R.string.weather_ThundershowerWithHail_text_en);
        } else if (cn.equals(res.getString(R.string.srind_hurricane_text))) {
            en = res.getString(R.string.weather_hurricane_text_en);
        } else if (cn.equals(res.getString(R.string.srind_tropicalStorm_text))) {
            en = res.getString(R.string.weather_tropicalStorm_text_en);
        } else if (cn.equals(res.getString(R.string.srind_Shade_text))) {
            en = res.getString(R.string.weather_Shade_text_en);
        }
        return en;
    }

    /**
     * Resolves a condition text to an icon code, or -1 when the text is null or nothing matches. A
     * combined text is first cut to one part: part 0 if firstPreferred, else part 1. Matching
     * tries an exact entry in cond first, then the first entry, in list order, that occurs inside
     * the text.
     */
    public static int formateIconValue(Context context, String condition, boolean firstPreferred) {
        int icon = -1;
        if (condition != null) {
            Resources res = context.getResources();
            String split = res.getString(R.string.weather_splite_type_text);
            if (condition.contains(split)) {
                String[] parts = condition.split(split);
                // When the text is made only of separators, split drops every empty trailing part
                // and returns an empty array.
                if (parts.length <= 0) {
                    return -1;
                }
                // With a single part, as after a trailing separator ("A" plus separator splits to
                // just "A"), the full original text is kept and matched as it is.
                if (parts.length > 1) {
                    condition = firstPreferred ? parts[0] : parts[1];
                }
            }
            logger.d("condition :: " + condition);
            if (condition == null) {
                return -1;
            }
            // indexOf returns the lowest position, so a duplicate entry in cond resolves to its
            // first copy.
            if (cond.contains(condition)) {
                int which = cond.indexOf(condition);
                logger.d("is match :: ");
                icon = matchIconValue(which);
            } else {
                logger.d("is not match :: ");
                // Fallback scan: the lowest index whose text appears in the condition wins, so
                // list order decides when several entries occur in it.
                int i = 0;
                while (true) {
                    if (i >= cond.size()) {
                        break;
                    } else if (condition.contains((CharSequence) cond.get(i))) {
                        icon = matchIconValue(i);
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        return icon;
    }

    /**
     * The column name depends only on whether the default locale's language is English.
     */
    public static String getLocationColumnName() {
        return isEnglish() ? "locationNameEn" : "locationName";
    }

    /**
     * Translates a condition into English; null gives the localized invalid-value text. A text
     * containing the keyword is cut at the keyword's first occurrence, and the second part starts
     * one character after where the keyword begins. Both halves are translated and joined with the
     * English keyword. If either half has no translation, the whole result is an empty string, as
     * it is for a plain text that cannot be translated.
     */
    public static String getWeatherEn(String cn, Context context) {
        String en;
        Resources res = context.getResources();
        if (cn == null) {
            en = res.getString(R.string.invalid_value);
        } else if (cn.contains(res.getString(R.string.jump_keyword_cn))) {
            // Both parts of a combined condition are translated and joined again
            int index = cn.indexOf(res.getString(R.string.jump_keyword_cn));
            String first = cn2EnForWeather(cn.substring(0, index), context);
            String second = cn2EnForWeather(cn.substring(index + 1), context);
            en = !first.equals("") && !second.equals("") ? first + res.getString(R.string.jump_keyword_en) + second : "";
        } else {
            en = cn2EnForWeather(cn, context);
        }
        return en;
    }

    /**
     * Fills cond with 24 localized texts at positions 0 to 23, which matchIconValue turns into
     * codes; reordering here means reordering that switch. Each call inserts 24 more entries at
     * the front. Because indexOf and the fallback scan stop at the lowest index, lookups still
     * resolve within positions 0 to 23.
     */
    public static void initCond(Context context) {
        Resources res = context.getResources();
        cond.add(0, res.getString(R.string.srind_BlizzardText));
        cond.add(1, res.getString(R.string.srind_RainStormText));
        cond.add(2, res.getString(R.string.srind_HeavyRainStormText));
        cond.add(3, res.getString(R.string.snowbig));
        cond.add(4, res.getString(R.string.srind_HeavyRainText));
        cond.add(5, res.getString(R.string.srind_SleetText));
        cond.add(6, res.getString(R.string.srind_CloudyText));
        cond.add(7, res.getString(R.string.srind_DustyText));
        cond.add(8, res.getString(R.string.srind_ThunderstormText));
        cond.add(9, res.getString(R.string.srind_ThundershowerWithHailText));
        cond.add(10, res.getString(R.string.srind_DustStormText));
        cond.add(11, res.getString(R.string.srind_SunnyText));
        cond.add(12, res.getString(R.string.srind_DomeText));
        cond.add(13, res.getString(R.string.srind_SuperRainStormText));
        cond.add(14, res.getString(R.string.srind_FogText));
        cond.add(15, res.getString(R.string.srind_LightSnowText));
        cond.add(16, res.getString(R.string.srind_LightRainText));
        cond.add(17, res.getString(R.string.srind_JansaText));
        cond.add(18, res.getString(R.string.srind_ShadeText));
        cond.add(19, res.getString(R.string.srind_RainSnowText));
        cond.add(20, res.getString(R.string.srind_SnowShowerText));
        cond.add(21, res.getString(R.string.srind_ShowerText));
        cond.add(22, res.getString(R.string.srind_InTheSnowText));
        cond.add(23, res.getString(R.string.srind_ModerateRainText));
    }

    /**
     * True only if every character is an ASCII letter. An empty string gives true; digits, spaces
     * or non-Latin letters give false.
     */
    public static boolean isAlpha(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only the language of the default locale, so en_US and en_GB both count as English.
     */
    public static boolean isEnglish() {
        return "en".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /**
     * Turns a cond position into an icon code; for example, position 6 gives ICON_CLOUDY, 107.
     * Positions outside 0 to 23 give -1.
     */
    private static int matchIconValue(int which) {
        switch (which) {
            case 0:
                return ICON_BLIZZARD;
            case 1:
                return ICON_RAIN_STORM;
            case 2:
                return ICON_HEAVY_RAIN_STORM;
            case 3:
                return ICON_HEAVY_SNOW;
            case 4:
                return ICON_HEAVY_RAIN;
            case 5:
                return ICON_SLEET;
            case 6:
                return ICON_CLOUDY;
            case 7:
                return ICON_DUST;
            case 8:
                return ICON_THUNDER_STORM;
            case 9:
                return ICON_THUNDER_STORM_HAIL;
            case 10:
                return ICON_STRONG_DUST_STORM;
            case 11:
                return ICON_CLEAR;
            case 12:
                return ICON_DUST_STORM;
            case 13:
                return ICON_SUPER_RAIN_STORM;
            case 14:
                return ICON_FOG;
            case 15:
                return ICON_LIGHT_SNOW;
            case 16:
                return ICON_LIGHT_RAIN;
            case 17:
                return ICON_JANSA;
            case 18:
                return ICON_SHADE;
            case 19:
                return ICON_RAIN_SNOW;
            case 20:
                return ICON_SNOW_SHOWER;
            case 21:
                return ICON_SHOWER;
            case 22:
                return ICON_IN_THE_SNOW;
            case 23:
                return ICON_MODERATER_RAIN;
            default:
                return -1;
        }
    }

    /**
     * Returns a launch intent for the first launcher activity, in display-label order, whose
     * package name contains "clock", "Clock" or "CLOCK". A found intent is cached for all later
     * calls. When none is found the result is null, and the query runs again on the next call.
     */
    public static Intent queryClockLaunchIntent(Context context) {
        if (mClockLaunchIntent == null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
            // Sorting by label makes the pick depend on label order rather than on the order the
            // package manager returns.
            Collections.sort(infos, new ResolveInfo.DisplayNameComparator(packageManager));
            for (ResolveInfo info : infos) {
                String className = info.activityInfo.name;
                String packageName = info.activityInfo.packageName;
                if (packageName.contains("clock") || packageName.contains("Clock") || packageName.contains("CLOCK")) {
                    Intent launchIntent = new Intent();
                    launchIntent.setComponent(new ComponentName(packageName, className));
                    mClockLaunchIntent = launchIntent;
                    return mClockLaunchIntent;
                }
            }
        }
        return mClockLaunchIntent;
    }

    /**
     * Drops the last two characters, so "123456" becomes "1234". Null, empty and strings shorter
     * than 3 give null, so any non-null result has at least one character.
     */
    public static String toParentLocationCode(String code) {
        if (code == null || code.equals("") || code.length() < 3) {
            return null;
        }
        return code.substring(0, code.length() - 2);
    }
}
