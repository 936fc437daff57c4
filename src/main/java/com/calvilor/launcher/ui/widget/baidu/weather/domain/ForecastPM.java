/*
 * Parses an air-quality JSON reply into pollutant readings and moves those readings to and from
 * ContentValues. parse builds a new object from a top-level status and a nested data object.
 * toContentValues and fromContentValues share the same ten keys, so a stored object can be
 * rebuilt. Numeric fields not yet set hold MIN_VALUE markers, and quality holds "N/A".
 */
package com.calvilor.launcher.ui.widget.baidu.weather.domain;

import android.content.ContentValues;

import com.calvilor.launcher.ui.widget.baidu.weather.common.Constants;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastPM {

	private static MyLogger logger = MyLogger
			.getLogger(ForecastPM.class.getName());
	private static final String TAG_STATUS = "status";
	private static final String TAG_DATA = "data";
	private static final String TAG_AQI = "aqi";
	private static final String TAG_CO = "co";
	private static final String TAG_NO2 = "no2";
	private static final String TAG_SO2 = "so2";
	private static final String TAG_O3 = "o3";
	private static final String TAG_PM25 = "pm2_5";
	private static final String TAG_PM10 = "pm10";
	private static final String TAG_QUALITY = "quality";
	private static final String TAG_PUBLISH_TIME = "time_point";

	private static final String TAG_LOCATION_CODE = "cityCode";

	public int errorNo = Constants.ERROR_SUCCESS;
	public String locationCode = null;
	/**
	 * Milliseconds since the epoch, taken from the device clock when parse ran, not from the
	 * reply.
	 */
	public long validStart = Long.MIN_VALUE;
	public long publishTime = Long.MIN_VALUE;
	public int aqi = Integer.MIN_VALUE;
	/**
	 * Double.MIN_VALUE is the smallest positive double, so unlike the int markers these defaults
	 * sit just above zero rather than below it.
	 */
	public double co = Double.MIN_VALUE;
	public double no2 = Double.MIN_VALUE;
	public double so2 = Double.MIN_VALUE;
	public double o3 = Double.MIN_VALUE;
	public int pm2_5 = Integer.MIN_VALUE;
	public int pm10 = Integer.MIN_VALUE;
	public String quality = "N/A";

	/**
	 * Returns null for null text or any JSON error. A nonzero status still gives an object, but
	 * with errorNo 1112 instead of ERROR_SUCCESS.
	 */
	public static ForecastPM parse(String text) {
		ForecastPM forecastPM = null;
		if (text == null) {
			return forecastPM;
		}
		logger.d("text :: " + text);
		try {
			// A missing key or a value of the wrong type anywhere below throws JSONException,
			// which the catch turns into a null result.
			JSONObject jsonObj = new JSONObject(text);

			int status = jsonObj.getInt(TAG_STATUS);
			JSONObject dataObject = jsonObj.getJSONObject(TAG_DATA);
			forecastPM = new ForecastPM();
			forecastPM.validStart = System.currentTimeMillis();
			forecastPM.aqi = dataObject.getInt(TAG_AQI);
			forecastPM.co = dataObject.getDouble(TAG_CO);
			forecastPM.no2 = dataObject.getDouble(TAG_NO2);
			forecastPM.o3 = dataObject.getDouble(TAG_O3);
			forecastPM.pm10 = dataObject.getInt(TAG_PM10);
			forecastPM.pm2_5 = dataObject.getInt(TAG_PM25);
			forecastPM.quality = dataObject.getString(TAG_QUALITY);
			forecastPM.so2 = dataObject.getDouble(TAG_SO2);
			// cityCode is read from inside the data object, not from beside status.
			forecastPM.locationCode = dataObject.getString(TAG_LOCATION_CODE);
			// The status check runs only after every data field has been read. So a nonzero status
			// whose data object lacks a field gives null, not an object with errorNo 1112.
			if (status != 0) {
				forecastPM.errorNo = 1112;
			} else {
				forecastPM.errorNo = Constants.ERROR_SUCCESS;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// a partially parsed result is discarded
			forecastPM = null;
		}

		return forecastPM;

	}

	/**
	 * Restores the ten fields written by toContentValues. errorNo and publishTime are not among
	 * the keys, so they keep whatever this object already holds. Every numeric key must be
	 * present, because a null from the getAs calls cannot unbox into the primitive fields.
	 */
	public void fromContentValues(ContentValues values) {
		locationCode = values.getAsString("locationCode");
		validStart = values.getAsLong("validStart");
		aqi = values.getAsInteger("aqi");
		pm2_5 = values.getAsInteger("pm2_5");
		pm10 = values.getAsInteger("pm10");
		so2 = values.getAsDouble("so2");
		no2 = values.getAsDouble("no2");
		o3 = values.getAsDouble("o3");
		co = values.getAsDouble("co");
		quality = values.getAsString("quality");
	}

	/**
	 * The keys here must match the ones fromContentValues reads; a new field needs the same key in
	 * both methods.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("locationCode", locationCode);
		values.put("validStart", validStart);
		values.put("aqi", aqi);
		values.put("pm2_5", pm2_5);
		values.put("pm10", pm10);
		values.put("so2", so2);
		values.put("no2", no2);
		values.put("o3", o3);
		values.put("co", co);
		values.put("quality", quality);
		return values;
	}
}
