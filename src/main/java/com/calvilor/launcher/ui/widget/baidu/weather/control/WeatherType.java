/*
 * Holds private integer codes for cloudy and sunny weather, each with a daytime and a nighttime
 * variant; code outside the class cannot read them.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.control;

public class WeatherType {
    private static final int WEATHER_CLOUDY_DAYTIME = 0x11;
    private static final int WEATHER_CLOUDY_NIGHTTIME = 0x12;
    private static final int WEATHER_SUNSHINE_DAYTIME = 0x01;
    private static final int WEATHER_SUNSHINE_NIGHTTIME = 0x02;
}
