/*
 * Turns a weather condition text into one of eight condition keys, then looks that key up in six
 * static tables of drawables and motion numbers for the weather widget. The static initializer
 * builds the tables once. Every public getter goes through parseCondition, which picks the day or
 * night half of a combined text and hands it to checkType for keyword matching. Sunny text becomes
 * the night key outside 06:00–18:00 in the GMT+08:00 zone. checkType can only return keys 100 to
 * 107, and every table holds all eight, so each lookup finds an entry.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

import java.util.Calendar;
import java.util.TimeZone;

public class ResUtil {
    /**
     * CLOUDY through SUNNY_NIGHT are the condition keys 100 to 107 shared by checkType and the six
     * tables. A new key needs a put in every init method, because SparseIntArray.get returns 0 for
     * a missing key.
     */
    private static final int CLOUDY = 102;
    /**
     * Hours 6 and 18 bound day and night. isInDayTime and dayAndNightChange write the literals 6
     * and 18 themselves, so changing these constants alone changes neither method.
     */
    private static final long DIVIDER1_BETWEEN_DAY_AND_NIGHT = 6L;
    private static final long DIVIDER2_BETWEEN_DAY_AND_NIGHT = 18L;
    public static final long DIVIDER_BETWEEN_DAY_AND_NIGHT_AM = 6L;
    public static final long DIVIDER_BETWEEN_DAY_AND_NIGHT_PM = 18L;
    private static final int DUSTY = 104;
    private static final int FOGGY = 103;
    /**
     * Ten clock drawables in order: index 0 holds clock_1 and index 9 holds clock_10.
     */
    public static int[] mClockImage = new int[]{R.drawable.clock_1, R.drawable.clock_2, R.drawable.clock_3, R.drawable.clock_4, R.drawable.clock_5, R.drawable.clock_6, R.drawable.clock_7, R.drawable.clock_8, R.drawable.clock_9, R.drawable.clock_10};
    public static int[] mTransparentClockImage;
    private static final int RAINY = 105;
    private static final int SHADY = 107;
    private static final int SNOWY = 106;
    private static final int SUNNY_DAY = 100;
    private static final int SUNNY_NIGHT = 101;
    private static final String TAG = "ResUtil";
    /**
     * Each table maps a condition key to a drawable id, except widgetMotion, which maps it to a
     * small motion number.
     */
    private static SparseIntArray widgetBacksideIcons;
    private static SparseIntArray widgetBackgroudImages;
    private static SparseIntArray widgetIcons;
    private static SparseIntArray widgetMotion;
    private static SparseIntArray widgetTransparentBacksideIcons;
    private static SparseIntArray widgetTransparentIcons;

    static {
        // The transparent clock images sit at the same indices as mClockImage, so one index picks
        // the matching image in either set.
        int[] transparentImages = new int[10];
        transparentImages[0] = R.drawable.transparent_clock_1;
        transparentImages[1] = R.drawable.transparent_clock_2;
        transparentImages[2] = R.drawable.transparent_clock_3;
        transparentImages[3] = R.drawable.transparent_clock_4;
        transparentImages[4] = R.drawable.transparent_clock_5;
        transparentImages[5] = R.drawable.transparent_clock_6;
        transparentImages[6] = R.drawable.transparent_clock_7;
        transparentImages[7] = R.drawable.transparent_clock_8;
        transparentImages[8] = R.drawable.transparent_clock_9;
        transparentImages[9] = R.drawable.transparent_clock_10;
        mTransparentClockImage = transparentImages;
        // Every SparseIntArray must exist before initResources runs, since each init method clears
        // and fills one of them.
        widgetIcons = new SparseIntArray();
        widgetBackgroudImages = new SparseIntArray();
        widgetBacksideIcons = new SparseIntArray();
        widgetMotion = new SparseIntArray();
        widgetTransparentBacksideIcons = new SparseIntArray();
        widgetTransparentIcons = new SparseIntArray();
        initResources();
    }

    /**
     * Classifies one condition text by testing for each localized keyword in a fixed order; the
     * first keyword found as a substring wins. A text holding both the sunny and the cloudy words
     * therefore gets a sunny key. A text matching none falls back to 100, the sunny day key, so
     * unknown conditions still get an icon.
     */
    private static int checkType(String weather, Context context) {
        int iconState = 100;
        Resources res = context.getResources();
        if (weather.contains(res.getString(R.string.weather_Sunny_text))) {
            // Only the sunny key depends on the time of day; every other condition keeps one key
            // around the clock.
            if (!isInDayTime()) {
                iconState = SUNNY_NIGHT;
            }
        } else if (weather.contains(res.getString(R.string.weather_Cloudy_text))) {
            iconState = CLOUDY;
        } else if (weather.contains(res.getString(R.string.weather_Fog_text))) {
            iconState = FOGGY;
        } else if (weather.contains(res.getString(R.string.weather_Dusty_text)) || weather.contains(res.getString(R.string.weather_Duststorm_text))) {
            iconState = DUSTY;
        } else if (weather.contains(res.getString(R.string.weather_Rain_text))) {
            iconState = RAINY;
        } else if (weather.contains(res.getString(R.string.weather_Snow_text))) {
            iconState = SNOWY;
        } else if (weather.contains(res.getString(R.string.weather_Shade_text))) {
            iconState = SHADY;
        } else if (weather.contains(res.getString(R.string.weather_Sleet_text))) {
            // Sleet reuses the foggy key, so it gets the fog drawables and motion 3. It is tested
            // last, so a sleet text that also contains an earlier keyword, such as the rain or
            // snow word, gets that key instead.
            iconState = FOGGY;
        }
        return iconState;
    }

    /**
     * Reports whether the current minute is exactly 06:00 or 18:00 in the device's default time
     * zone, the moments when the day and night images swap. Field 12 is Calendar.MINUTE, so
     * 18:00:45 gives true and 18:01:00 gives false. Unlike isInDayTime, this uses the default zone
     * rather than GMT+08:00.
     */
    public static boolean dayAndNightChange() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean changed = (6 == hour || 18 == hour) && calendar.get(12) == 0;
        return changed;
    }

    /**
     * Always honours day and night, like getWeatherIcon, but reads the transparent icon table.
     */
    public static int getTransparentWeatherIcon(String weather, Context context) {
        return widgetTransparentIcons.get(parseCondition(weather, context, true));
    }

    /**
     * With checkDayNight false, a combined text always uses its first part, whatever the hour.
     */
    public static int getWeatherBackSideIcon(String weather, Context context, boolean checkDayNight) {
        int key = parseCondition(weather, context, checkDayNight);
        LogEx.d(TAG, "ResUtil:getWeatherBackSideIcon:condition=" + weather + ",key=" + key);
        // Sunny day and sunny night share one backside drawable, so here checkDayNight only
        // matters for combined texts.
        return widgetBacksideIcons.get(key);
    }

    public static int getWeatherBackground(String weather, Context context) {
        int key = parseCondition(weather, context, true);
        LogEx.d(TAG, "ResUtil:getWeatherBackground:condition=" + weather + ",key=" + key);
        return widgetBackgroudImages.get(key);
    }

    public static int getWeatherIcon(String weather, Context context) {
        int key = parseCondition(weather, context, true);
        LogEx.d(TAG, "ResUtil:getWeatherIcon:condition=" + weather + ",key=" + key);
        return widgetIcons.get(key);
    }

    /**
     * Motion numbers run from 0 to 6, and shady reuses 0, the sunny day value.
     */
    public static int getWeatherMotionType(String weather, Context context) {
        int key = parseCondition(weather, context, true);
        LogEx.d(TAG, "ResUtil:getWeatherMotionType:condition=" + weather + ",key=" + key);
        return widgetMotion.get(key);
    }

    /**
     * Same selection as getWeatherBackSideIcon, but it reads the transparent backside table.
     */
    public static int getWeatherTransparentBackSideIcon(String weather, Context context, boolean checkDayNight) {
        return widgetTransparentBacksideIcons.get(parseCondition(weather, context, checkDayNight));
    }

    /**
     * Each init method clears its table first, so calling this again rebuilds the tables instead
     * of piling up entries.
     */
    private static void initResources() {
        initWeatherIcons();
        initWeatherBackgroud();
        initWeatherBacksideIcons();
        initWeatherMotion();
        initWeatherTransparentBacksideIcons();
        initWeatherTransparentIcons();
    }

    private static void initWeatherBackgroud() {
        widgetBackgroudImages.clear();
        widgetBackgroudImages.put(100, R.drawable.ic_weather_sunny_day);
        widgetBackgroudImages.put(SUNNY_NIGHT, R.drawable.ic_weather_sunny_night);
        widgetBackgroudImages.put(CLOUDY, R.drawable.ic_weather_cloudy);
        widgetBackgroudImages.put(FOGGY, R.drawable.ic_weather_fog);
        widgetBackgroudImages.put(DUSTY, R.drawable.ic_weather_sand);
        widgetBackgroudImages.put(RAINY, R.drawable.ic_weather_rain);
        widgetBackgroudImages.put(SNOWY, R.drawable.ic_weather_snow);
        widgetBackgroudImages.put(SHADY, R.drawable.ic_weather_shade);
    }

    private static void initWeatherBacksideIcons() {
        widgetBacksideIcons.clear();
        widgetBacksideIcons.put(100, R.drawable.widget_ic_weather_backside_sunny);
        widgetBacksideIcons.put(SUNNY_NIGHT, R.drawable.widget_ic_weather_backside_sunny);
        widgetBacksideIcons.put(CLOUDY, R.drawable.widget_ic_weather_backside_cloudy);
        widgetBacksideIcons.put(FOGGY, R.drawable.widget_ic_weather_backside_fog);
        widgetBacksideIcons.put(DUSTY, R.drawable.widget_ic_weather_backside_dusty);
        widgetBacksideIcons.put(RAINY, R.drawable.widget_ic_weather_backside_rain);
        widgetBacksideIcons.put(SNOWY, R.drawable.widget_ic_weather_backside_snow);
        widgetBacksideIcons.put(SHADY, R.drawable.widget_ic_weather_backside_shady);
    }

    private static void initWeatherIcons() {
        widgetIcons.clear();
        widgetIcons.put(100, R.drawable.widget_ic_weather_fore_sunny_day);
        widgetIcons.put(SUNNY_NIGHT, R.drawable.widget_ic_weather_fore_sunny_night);
        widgetIcons.put(CLOUDY, R.drawable.widget_ic_weather_fore_cloudy);
        widgetIcons.put(FOGGY, R.drawable.widget_ic_weather_fore_fog);
        widgetIcons.put(DUSTY, R.drawable.widget_ic_weather_fore_dusty_day);
        widgetIcons.put(RAINY, R.drawable.widget_ic_weather_fore_rain);
        widgetIcons.put(SNOWY, R.drawable.widget_ic_weather_fore_snow);
        widgetIcons.put(SHADY, R.drawable.widget_ic_weather_fore_shady);
    }

    private static void initWeatherMotion() {
        widgetMotion.clear();
        widgetMotion.put(100, 0);
        widgetMotion.put(SUNNY_NIGHT, 1);
        widgetMotion.put(CLOUDY, 2);
        widgetMotion.put(FOGGY, 3);
        widgetMotion.put(DUSTY, 4);
        widgetMotion.put(RAINY, 5);
        widgetMotion.put(SNOWY, 6);
        widgetMotion.put(SHADY, 0);
    }

    private static void initWeatherTransparentBacksideIcons() {
        widgetTransparentBacksideIcons.clear();
        widgetTransparentBacksideIcons.put(100, R.drawable.transparent_widget_ic_weather_backside_sunny);
        widgetTransparentBacksideIcons.put(SUNNY_NIGHT, R.drawable.transparent_widget_ic_weather_backside_sunny);
        widgetTransparentBacksideIcons.put(CLOUDY, R.drawable.transparent_widget_ic_weather_backside_cloudy);
        widgetTransparentBacksideIcons.put(FOGGY, R.drawable.transparent_widget_ic_weather_backside_fog);
        widgetTransparentBacksideIcons.put(DUSTY, R.drawable.transparent_widget_ic_weather_backside_dusty);
        widgetTransparentBacksideIcons.put(RAINY, R.drawable.transparent_widget_ic_weather_backside_rain);
        widgetTransparentBacksideIcons.put(SNOWY, R.drawable.transparent_widget_ic_weather_backside_snow);
        widgetTransparentBacksideIcons.put(SHADY, R.drawable.transparent_widget_ic_weather_backside_shady);
    }

    private static void initWeatherTransparentIcons() {
        widgetTransparentIcons.clear();
        widgetTransparentIcons.put(100, R.drawable.transparent_widget_ic_weather_fore_sunny_day);
        widgetTransparentIcons.put(SUNNY_NIGHT, R.drawable.transparent_widget_ic_weather_fore_sunny_night);
        widgetTransparentIcons.put(CLOUDY, R.drawable.transparent_widget_ic_weather_fore_cloudy);
        widgetTransparentIcons.put(FOGGY, R.drawable.transparent_widget_ic_weather_fore_fog);
        widgetTransparentIcons.put(DUSTY, R.drawable.transparent_widget_ic_weather_fore_dusty_day);
        widgetTransparentIcons.put(RAINY, R.drawable.transparent_widget_ic_weather_fore_rain);
        widgetTransparentIcons.put(SNOWY, R.drawable.transparent_widget_ic_weather_fore_snow);
        widgetTransparentIcons.put(SHADY, R.drawable.transparent_widget_ic_weather_fore_shady);
    }

    /**
     * The hour comes from a calendar fixed to GMT+08:00, not the device zone; field 11 is
     * Calendar.HOUR_OF_DAY (0–23). Hours 6 through 17 count as day: 05:59 is night, 06:00 and
     * 17:59 are day, 18:00 is night.
     */
    private static boolean isInDayTime() {
        boolean inDayTime;
        int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(11);
        if (hour < 6 || hour >= 18) {
            inDayTime = false;
        } else {
            inDayTime = true;
        }
        LogEx.d(TAG, "ResUtil:hour=" + hour + ",isInDayTime=" + inDayTime);
        return inDayTime;
    }

    /**
     * Without the separator, the whole text goes to checkType. With it, part 0 is used by day or
     * whenever checkDayNight is false, and part 1 at night.
     */
    private static int parseCondition(String weather, Context context, boolean checkDayNight) {
        int key;
        Resources res = context.getResources();
        if (weather.contains(res.getString(R.string.weather_splite_type_text))) {
            // Combined condition: first part is the day, second part the night
            String[] strings = weather.split(res.getString(R.string.weather_splite_type_text));
            if (checkDayNight) {
                if (isInDayTime()) {
                    key = checkType(strings[0], context);
                } else {
                    key = checkType(strings[1], context);
                }
            } else {
                key = checkType(strings[0], context);
            }
        } else {
            key = checkType(weather, context);
        }
        return key;
    }
}
