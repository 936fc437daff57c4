/*
 * Holds one day's forecast values. Every field starts as "unknow" or a MIN_VALUE marker until
 * something sets it. fromContentValues fills the condition, wind, icon and temperature fields,
 * using keys that end in 1, through the setters.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.domain;

import android.content.ContentValues;

public class ForecastOneDay {

	public String dateStr = "unknow";

	public long date = Long.MIN_VALUE;

	/**
	 * Integer.MIN_VALUE is the not-set marker for both temperatures.
	 */
	public int tempHigh = Integer.MIN_VALUE;

	public int tempLow = Integer.MIN_VALUE;

	public String conditions = "unknow";

	public String iconDay = "unknow";
	public String iconNight = "unknow";

	private String wind = "unknow";

	public ForecastOneDay() {
		super();
	}

	/**
	 * Reads only the keys ending in 1, so dateStr and date keep their defaults. A missing string
	 * key gives null, which replaces the "unknow" default. Both temperature keys must be present,
	 * because a null from getAsInteger cannot unbox into the int setters.
	 */
	public static ForecastOneDay fromContentValues(ContentValues values) {
		ForecastOneDay forecastOneDay = new ForecastOneDay();
		forecastOneDay.setConditions(values.getAsString("conditions1"));
		forecastOneDay.setWind(values.getAsString("wind1"));
		forecastOneDay.setIconDay(values.getAsString("iconDay1"));
		forecastOneDay.setIconNight(values.getAsString("iconNight1"));
		forecastOneDay.setTempHigh(values.getAsInteger("tempHigh1"));
		forecastOneDay.setTempLow(values.getAsInteger("tempLow1"));
		return forecastOneDay;
	}

	public String getConditions() {
		return conditions;
	}

	public String getIconDay() {
		return iconDay;
	}

	public String getIconNight() {
		return iconNight;
	}

	public int getTempHigh() {
		return tempHigh;
	}

	public int getTempLow() {
		return tempLow;
	}

	public String getWind() {
		return wind;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public void setIconDay(String iconDay) {
		this.iconDay = iconDay;
	}

	public void setIconNight(String iconNight) {
		this.iconNight = iconNight;
	}

	public void setTempHigh(int tempHigh) {
		this.tempHigh = tempHigh;
	}

	public void setTempLow(int tempLow) {
		this.tempLow = tempLow;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}
}
