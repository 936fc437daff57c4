/*
 * Builds a four-day weather forecast from a JSON response and moves it to and from ContentValues
 * for storage. parse reads status, then the data object's city, publishTime and cityCode, the
 * current temperature under nowweather, and one ForecastOneDay per entry in items, using the
 * private helpers to turn dates, times, temperature ranges and condition text into numbers and
 * icon values. A successful result must end with exactly four days, after handleError trims a
 * five-day list. toContentValues and fromContentValues map the four days to keys suffixed 1 to 4,
 * so both rely on forecastOneDays holding at least four entries.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.domain;

import android.content.ContentValues;
import android.content.Context;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.common.Constants;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Forecast {
    private static final String TAG_CONDITIONS = "weather";
    private static final String TAG_DATA = "data";
    private static final String TAG_DATE = "date";
    private static final String TAG_DATE_STR = "time";
    private static final String TAG_DAY_ICON = "day";
    private static final String TAG_ERROR = "err";
    private static final String TAG_ITEM = "items";
    private static final String TAG_LOCATION_CODE = "cityCode";
    private static final String TAG_LOCATION_NAME = "city";
    private static final String TAG_NIGHT_ICON = "night";
    private static final String TAG_NOWWEATHER = "nowweather";
    private static final String TAG_PUBLISH_TIME = "publishTime";
    private static final String TAG_STATUS = "status";
    private static final String TAG_TEMP = "temp";
    private static final String TAG_WIND = "wind";
    private static MyLogger logger = MyLogger.getLogger(Forecast.class.getName());
    public String locationCode;
    public String locationName;
    /**
     * Set by parse to ERROR_SUCCESS when status is 0 and to 1113 otherwise; only a successful
     * result gets its days replaced.
     */
    public int errorNo;
    public List<ForecastOneDay> forecastOneDays;
    /**
     * Publish time in milliseconds, converted from the seconds value in the response; 0 when that
     * value cannot be parsed.
     */
    public long publishTime;
    /**
     * Set by parse to the current system time in milliseconds at the moment the response was
     * parsed.
     */
    public long validStart;
    /**
     * Raw temperature string of the first day, kept only when parse cannot read two integer bounds
     * from it; otherwise stays N/A.
     */
    public String tempCal;
    /**
     * Current temperature text from nowweather's temp, or N/A when that object or field is
     * missing.
     */
    public String tempCur;

    public Forecast() {
        // ERROR_SUCCESS is the code that parse assigns when status is 0. Long.MIN_VALUE marks the
        // times as not set.
        this.errorNo = Constants.ERROR_SUCCESS;
        this.validStart = Long.MIN_VALUE;
        this.publishTime = Long.MIN_VALUE;
        this.locationCode = null;
        this.tempCur = "N/A";
        this.tempCal = "N/A";
        this.locationName = "";
        // Four default days are created up front so toContentValues and fromContentValues can
        // index 0 to 3 on a forecast that parse has not filled.
        this.forecastOneDays = new Vector(4);
        this.forecastOneDays.add(0, new ForecastOneDay());
        this.forecastOneDays.add(1, new ForecastOneDay());
        this.forecastOneDays.add(2, new ForecastOneDay());
        this.forecastOneDays.add(3, new ForecastOneDay());
    }

    /**
     * Only a list of exactly five days is changed: every day whose date equals the latest date is
     * removed, and other sizes come back as given. For example, five days dated D1 to D5 with D5
     * latest leave D1 to D4; if two entries share the latest date both go, leaving three, and
     * parse then rejects the result.
     */
    private static List handleError(List days) {
        if (days.size() != 4 && days.size() == 5) {
            Vector<ForecastOneDay> keptDays = new Vector();
            long latestDate = Long.MIN_VALUE;
            for (ForecastOneDay day : (List<ForecastOneDay>) days) {
                if (day.date > latestDate) {
                    latestDate = day.date;
                }
            }
            for (ForecastOneDay day : (List<ForecastOneDay>) days) {
                if (day.date != latestDate) {
                    keptDays.add(day);
                }
            }
            days = keptDays;
        }
        return days;
    }

    /**
     * Returns null for a null response, malformed JSON, a missing status, data, city or
     * publishTime, a missing or malformed items entry, an integer parse failure, or a successful
     * status whose day list does not end at four entries. cityCode and nowweather are optional: a
     * missing one leaves locationCode null or tempCur at N/A.
     */
    public static Forecast parse(Context context, String response) {
        if (response == null) {
            return null;
        }
        int errorCode;
        // The list starts with one day at index 0 and the loop adds one per further item, so day f
        // always lines up with items entry f; an empty items array leaves the single default day,
        // which fails the four-day check.
        List days = new Vector(0);
        days.add(0, new ForecastOneDay());
        Forecast mForecast = new Forecast();
        JSONObject data;
        try {
            JSONObject jsonObject = new JSONObject(response);
            errorCode = jsonObject.getInt("status");
            data = jsonObject.getJSONObject("data");
            if (data == null) {
                return null;
            }
            mForecast.locationName = data.getString("city");
            // validStart records when this response was parsed, not a time taken from the
            // response.
            mForecast.validStart = System.currentTimeMillis();
            mForecast.publishTime = parseTime(data.getString("publishTime")).longValue();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        try {
            mForecast.locationCode = data.getString("cityCode");
        } catch (JSONException e2) {
            e2.printStackTrace();
            mForecast.locationCode = null;
        }
        try {
            JSONObject nowWeatherJsonObj = data.getJSONObject("nowweather");
            mForecast.tempCur = nowWeatherJsonObj.getString("temp");
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        if (data == null) {
            return null;
        }
        try {
            JSONArray weatherJsonArr = data.getJSONArray("items");
            for (int f = 0; f < weatherJsonArr.length(); f++) {
                if (f != 0) {
                    days.add(f, new ForecastOneDay());
                }
                JSONObject weatherJsonObj = weatherJsonArr.getJSONObject(f);
                ((ForecastOneDay) days.get(f)).date = parseDate(weatherJsonObj.getString("date")).longValue();
                ((ForecastOneDay) days.get(f)).dateStr = weatherJsonObj.getString("time");
                String tempStr = weatherJsonObj.getString("temp");
                int[] tempi = parseTemperature(context, tempStr);
                // Days after the first always take the parsed bounds, even Integer.MIN_VALUE when
                // the string did not split into two parts. The first day instead keeps its
                // defaults and stores the raw string in tempCal when either bound is missing.
                // Index 0 of the array becomes the low and index 1 the high.
                if (f != 0 || (tempi[0] != Integer.MIN_VALUE && tempi[1] != Integer.MIN_VALUE)) {
                    ((ForecastOneDay) days.get(f)).setTempHigh(tempi[1]);
                    ((ForecastOneDay) days.get(f)).setTempLow(tempi[0]);
                } else if (tempStr != null) {
                    mForecast.tempCal = tempStr;
                }
                String weather = weatherJsonObj.getString("weather");
                ((ForecastOneDay) days.get(f)).setConditions(weather);
                // Day and night icon values are both derived from the same condition text.
                setIcon(weather, (ForecastOneDay) days.get(f), context);
                ((ForecastOneDay) days.get(f)).setWind(weatherJsonObj.getString("wind"));
            }
            // A non-zero status does not fail the parse: the Forecast is still returned, with
            // errorNo 1113.
            if (errorCode == 0) {
                mForecast.errorNo = Constants.ERROR_SUCCESS;
            } else {
                mForecast.errorNo = 1113;
            }
        } catch (JSONException e22) {
            e22.printStackTrace();
            return null;
        } catch (NumberFormatException e23) {
            e23.printStackTrace();
            return null;
        }
        // Only a successful status replaces the constructor's default days; with any other status
        // the parsed days are dropped and the four defaults stay.
        if (mForecast.errorNo == Constants.ERROR_SUCCESS) {
            List forecastOneDays = handleError(days);
            if (forecastOneDays == null || forecastOneDays.size() != 4) {
                logger.w("parseResponse : forecast data parse error in 3.5 situation!");
                return null;
            }
            mForecast.forecastOneDays = forecastOneDays;
        }
        return mForecast;
    }

    /**
     * Appends a fixed +0800 offset and parses yyyy-MM-dd with Apache DateUtils, so the result is
     * midnight of that day at UTC+8 in epoch milliseconds. A null or unparseable value gives 0
     * instead of throwing, so a bad date still lets parse continue.
     */
    private static Long parseDate(String dateValue) {
        Date dateDefault = null;
        if (dateValue != null) {
            String dateWithZone = dateValue + " +0800";
            try {
                dateDefault = DateUtils.parseDate(dateWithZone, new String[]{"yyyy-MM-dd Z"});
            } catch (DateParseException e) {
                logger.w("parseTime: can not parse date: " + dateValue);
            }
        }
        return dateDefault != null ? Long.valueOf(dateDefault.getTime()) : Long.valueOf(0);
    }

    /**
     * True only for a string that passes Utils.checkStringLegal and parses as a decimal int, such
     * as "12"; a number beyond int range or any non-numeric text gives false.
     */
    private static boolean parseIconDay(String iconName) {
        if (Utils.checkStringLegal(iconName)) {
            try {
                Integer.valueOf(iconName);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Splits the text on the delimiter string resource, which String.split treats as a regular
     * expression, and uses the result only when there are exactly two parts. A trailing
     * temperature measure string is cut from the second part, then both parts are parsed as ints;
     * any other part count leaves both entries at Integer.MIN_VALUE. For text made of 5, the
     * delimiter, 12 and the measure string, the result is {5, 12}. context must be non-null
     * because both resources are read before any check.
     */
    private static int[] parseTemperature(Context context, String temperatureStr) {
        int[] temperatureArray = new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};
        String mTemp = context.getResources().getString(R.string.temperaturemeasure);
        String split = context.getResources().getString(R.string.delimiter);
        String[] temp = null;
        if (temperatureStr != null) {
            try {
                temp = temperatureStr.split(split);
            } catch (Exception e) {
                logger.e("Error parse temperature, Reason : " + e.getMessage());
            }
        }
        if (temp != null && temp.length == 2) {
            if (temp[1].endsWith(mTemp)) {
                // Cuts at the first occurrence of the measure string, so anything after that
                // occurrence is dropped as well.
                temp[1] = temp[1].subSequence(0, temp[1].indexOf(mTemp)).toString();
            }
            // parseInt can throw NumberFormatException here. It is not caught in this method;
            // parse catches it and returns null.
            temperatureArray[0] = Integer.parseInt(temp[0]);
            temperatureArray[1] = Integer.parseInt(temp[1]);
            logger.i("Temperature hight : " + temperatureArray[0] + ", low : " + temperatureArray[1]);
        }
        return temperatureArray;
    }

    /**
     * Reads the value as whole seconds since the epoch and returns milliseconds; "1500" gives
     * 1500000. Text that is not an int, including numbers beyond int range, is logged and gives 0.
     */
    private static Long parseTime(String timeValue) {
        Date timeDefault = null;
        if (timeValue != null) {
            try {
                // seconds to milliseconds, computed as long to avoid int overflow
                timeDefault = new Date(Integer.valueOf(timeValue).intValue() * 1000L);
            } catch (Exception e) {
                logger.w("parseTime: can not parse time: " + timeValue);
            }
        }
        return timeDefault != null ? Long.valueOf(timeDefault.getTime()) : Long.valueOf(0);
    }

    /**
     * Stores the day and night icon values that Utils.formateIconValue picks for the condition
     * text, turned into decimal strings for the day's icon fields.
     */
    private static void setIcon(String conditionValue, ForecastOneDay mForecastOneDay, Context context) {
        int dayIcon = Utils.formateIconValue(context, conditionValue, true);
        int nightIcon = Utils.formateIconValue(context, conditionValue, false);
        mForecastOneDay.setIconDay(String.valueOf(dayIcon));
        mForecastOneDay.setIconNight(String.valueOf(nightIcon));
    }

    /**
     * Restores the four days from keys suffixed 1 to 4 into the existing list entries. validStart
     * and every date, tempHigh and tempLow key must be present, since ContentValues returns null
     * for an absent key and unboxing it throws NullPointerException; a null values changes
     * nothing. publishTime, locationName and errorNo are not read, so they keep their current
     * values.
     */
    public void fromContentValues(ContentValues values) {
        if (values != null) {
            this.locationCode = values.getAsString("locationCode");
            this.validStart = values.getAsLong("validStart").longValue();
            this.tempCur = values.getAsString("tempCur");
            this.tempCal = values.getAsString("tempCal");
            ((ForecastOneDay) this.forecastOneDays.get(0)).date = values.getAsLong("date1").longValue();
            ((ForecastOneDay) this.forecastOneDays.get(0)).setTempHigh(values.getAsInteger("tempHigh1").intValue());
            ((ForecastOneDay) this.forecastOneDays.get(0)).setTempLow(values.getAsInteger("tempLow1").intValue());
            ((ForecastOneDay) this.forecastOneDays.get(0)).setConditions(values.getAsString("conditions1"));
            ((ForecastOneDay) this.forecastOneDays.get(0)).setIconDay(values.getAsString("iconDay1"));
            ((ForecastOneDay) this.forecastOneDays.get(0)).setIconNight(values.getAsString("iconNight1"));
            ((ForecastOneDay) this.forecastOneDays.get(0)).setWind(values.getAsString("wind1"));
            ((ForecastOneDay) this.forecastOneDays.get(1)).date = values.getAsLong("date2").longValue();
            ((ForecastOneDay) this.forecastOneDays.get(1)).setTempHigh(values.getAsInteger("tempHigh2").intValue());
            ((ForecastOneDay) this.forecastOneDays.get(1)).setTempLow(values.getAsInteger("tempLow2").intValue());
            ((ForecastOneDay) this.forecastOneDays.get(1)).setConditions(values.getAsString("conditions2"));
            ((ForecastOneDay) this.forecastOneDays.get(1)).setIconDay(values.getAsString("iconDay2"));
            ((ForecastOneDay) this.forecastOneDays.get(1)).setIconNight(values.getAsString("iconNight2"));
            ((ForecastOneDay) this.forecastOneDays.get(1)).setWind(values.getAsString("wind2"));
            ((ForecastOneDay) this.forecastOneDays.get(2)).date = values.getAsLong("date3").longValue();
            ((ForecastOneDay) this.forecastOneDays.get(2)).setTempHigh(values.getAsInteger("tempHigh3").intValue());
            ((ForecastOneDay) this.forecastOneDays.get(2)).setTempLow(values.getAsInteger("tempLow3").intValue());
            ((ForecastOneDay) this.forecastOneDays.get(2)).setConditions(values.getAsString("conditions3"));
            ((ForecastOneDay) this.forecastOneDays.get(2)).setIconDay(values.getAsString("iconDay3"));
            ((ForecastOneDay) this.forecastOneDays.get(2)).setIconNight(values.getAsString("iconNight3"));
            ((ForecastOneDay) this.forecastOneDays.get(2)).setWind(values.getAsString("wind3"));
            ((ForecastOneDay) this.forecastOneDays.get(3)).date = values.getAsLong("date4").longValue();
            ((ForecastOneDay) this.forecastOneDays.get(3)).setTempHigh(values.getAsInteger("tempHigh4").intValue());
            ((ForecastOneDay) this.forecastOneDays.get(3)).setTempLow(values.getAsInteger("tempLow4").intValue());
            ((ForecastOneDay) this.forecastOneDays.get(3)).setConditions(values.getAsString("conditions4"));
            ((ForecastOneDay) this.forecastOneDays.get(3)).setIconDay(values.getAsString("iconDay4"));
            ((ForecastOneDay) this.forecastOneDays.get(3)).setIconNight(values.getAsString("iconNight4"));
            ((ForecastOneDay) this.forecastOneDays.get(3)).setWind(values.getAsString("wind4"));
            logger.d("forecastOneDays.get(0) condition :: " + values.getAsString("conditions1"));
            logger.d("forecastOneDays.get(1) condition :: " + values.getAsString("conditions2"));
            logger.d("forecastOneDays.get(2) condition :: " + values.getAsString("conditions3"));
            logger.d("forecastOneDays.get(3) condition :: " + values.getAsString("conditions4"));
        }
    }

    /**
     * Writes the same keys fromContentValues reads, so a round trip restores the location code,
     * validStart, both temperature strings and all four days; publishTime, locationName and
     * errorNo are not stored.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("locationCode", this.locationCode);
        values.put("validStart", Long.valueOf(this.validStart));
        values.put("tempCur", this.tempCur);
        values.put("tempCal", this.tempCal);
        values.put("date1", Long.valueOf(((ForecastOneDay) this.forecastOneDays.get(0)).date));
        values.put("tempHigh1", Integer.valueOf(((ForecastOneDay) this.forecastOneDays.get(0)).getTempHigh()));
        values.put("tempLow1", Integer.valueOf(((ForecastOneDay) this.forecastOneDays.get(0)).getTempLow()));
        values.put("conditions1", ((ForecastOneDay) this.forecastOneDays.get(0)).getConditions());
        values.put("iconDay1", ((ForecastOneDay) this.forecastOneDays.get(0)).getIconDay());
        values.put("iconNight1", ((ForecastOneDay) this.forecastOneDays.get(0)).getIconNight());
        values.put("wind1", ((ForecastOneDay) this.forecastOneDays.get(0)).getWind());
        values.put("date2", Long.valueOf(((ForecastOneDay) this.forecastOneDays.get(1)).date));
        values.put("tempHigh2", Integer.valueOf(((ForecastOneDay) this.forecastOneDays.get(1)).getTempHigh()));
        values.put("tempLow2", Integer.valueOf(((ForecastOneDay) this.forecastOneDays.get(1)).getTempLow()));
        values.put("conditions2", ((ForecastOneDay) this.forecastOneDays.get(1)).getConditions());
        values.put("iconDay2", ((ForecastOneDay) this.forecastOneDays.get(1)).getIconDay());
        values.put("iconNight2", ((ForecastOneDay) this.forecastOneDays.get(1)).getIconNight());
        values.put("wind2", ((ForecastOneDay) this.forecastOneDays.get(1)).getWind());
        values.put("date3", Long.valueOf(((ForecastOneDay) this.forecastOneDays.get(2)).date));
        values.put("tempHigh3", Integer.valueOf(((ForecastOneDay) this.forecastOneDays.get(2)).getTempHigh()));
        values.put("tempLow3", Integer.valueOf(((ForecastOneDay) this.forecastOneDays.get(2)).getTempLow()));
        values.put("conditions3", ((ForecastOneDay) this.forecastOneDays.get(2)).getConditions());
        values.put("iconDay3", ((ForecastOneDay) this.forecastOneDays.get(2)).getIconDay());
        values.put("iconNight3", ((ForecastOneDay) this.forecastOneDays.get(2)).getIconNight());
        values.put("wind3", ((ForecastOneDay) this.forecastOneDays.get(2)).getWind());
        values.put("date4", Long.valueOf(((ForecastOneDay) this.forecastOneDays.get(3)).date));
        values.put("tempHigh4", Integer.valueOf(((ForecastOneDay) this.forecastOneDays.get(3)).getTempHigh()));
        values.put("tempLow4", Integer.valueOf(((ForecastOneDay) this.forecastOneDays.get(3)).getTempLow()));
        values.put("conditions4", ((ForecastOneDay) this.forecastOneDays.get(3)).getConditions());
        values.put("iconDay4", ((ForecastOneDay) this.forecastOneDays.get(3)).getIconDay());
        values.put("iconNight4", ((ForecastOneDay) this.forecastOneDays.get(3)).getIconNight());
        values.put("wind4", ((ForecastOneDay) this.forecastOneDays.get(3)).getWind());
        return values;
    }
}
