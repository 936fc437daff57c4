package com.calvilor.launcher.ui.widget.baidu.weather.service;

import com.calvilor.launcher.ui.widget.baidu.weather.domain.Forecast;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.ForecastPM;

public interface IForecastService {
    /**
     * Gets latest forecast
     * 
     * @param locationCode
     *            the location code
     */
    Forecast getByLocationCode(String locationCode);

    /**
     * Same contract as getByLocationCode, but the service resolves the location from the
     * coordinates instead of a code.
     */
    Forecast getByLongitudeAndLatitude(double longitude, double latitude);
    
    /**
     * Gets latest forecast of pm2.5
     * 
     * @param locationCode
     *            the location code
     */
    ForecastPM getPMbyLocationCode(String locationCode);
}
