package com.calvilor.launcher.widget.weather;

/**
 * Weather type IDs. The day and night variants of one condition use consecutive numbers.
 */
public class WeatherType {
	/**
	 * Weather type ID: sunshine in daytime.
	 */
	private static final int WEATHER_SUNSHINE_DAYTIME = 1;
	/**
	 * Weather type ID: sunshine in night.
	 */
	private static final int WEATHER_SUNSHINE_NIGHTTIME = 2;

	/**
	 * The weather type is cloudy.
	 */
	private static final int WEATHER_CLOUDY_DAYTIME = 17;
	private static final int WEATHER_CLOUDY_NIGHTTIME = 18;
}
