/*
 * Fetches weather forecasts and PM2.5 readings from a web service for the weather widget. Each
 * public query builds a list of name/value pairs, either a city code or a longitude and latitude
 * pair. A private helper then builds the request URL from string resources and a User-Agent from
 * the app's package info. It passes all of these to WebServiceUtil and returns that result
 * unchanged. The forecast and PM paths share the city-code parameter builder and differ only in
 * the base-URL resource and the WebServiceUtil method they call.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.service.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.Forecast;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.ForecastPM;
import com.calvilor.launcher.ui.widget.baidu.weather.service.IForecastService;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The forecast service implementation
 */
public class ForecastServiceImpl implements IForecastService {

    private static final String KEY_FORECAST_SERVER = "baidu.server.weather";
    private static final String PREFIX_MO = "_mo_";
    private static final String PREFIX_BD = "bd_";
    private static final String PARAM_UID = "uid";
    private static final String PARAM_CITY_CODE = "cityCode";
    private static final String PARAM_LONGITUDE = "lng";
    private static final String PARAM_LATITUDE = "lat";

    /**
     * Used for string resources, for package info and as the context handed to WebServiceUtil, so
     * every query depends on it.
     */
    private final Context context;

    private static MyLogger logger = MyLogger.getLogger(ForecastServiceImpl.class.getName());

    public ForecastServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * Builds default parameters
     * 
     * @return the default parameters
     */
    private List buildDefaultParameters() {
        String uid = getUid();

        List parameters = new ArrayList();
        BasicNameValuePair uidParam = new BasicNameValuePair(PARAM_UID, uid);
        parameters.add(uidParam);
        return parameters;
    }

    /**
     * Builds the single cityCode pair that both the forecast query and the PM query send.
     */
    private List buildLocationCodeParameters(String locationCode) {
        List parameters = new ArrayList();
        BasicNameValuePair locationCodeParam = new BasicNameValuePair(PARAM_CITY_CODE, locationCode);
        parameters.add(locationCodeParam);
        return parameters;
    }

    private List buildLongitudeLatitudeParameters(double longitude, double latitude) {
        List parameters = new ArrayList();

        // Coordinates go out as decimal text from String.valueOf, longitude first. For example,
        // longitude 116.4 and latitude 39.9 give lng=116.4 and lat=39.9.
        BasicNameValuePair longitudeParam = new BasicNameValuePair(PARAM_LONGITUDE, String.valueOf(longitude));
        BasicNameValuePair latitudeParam = new BasicNameValuePair(PARAM_LATITUDE, String.valueOf(latitude));
        parameters.add(longitudeParam);
        parameters.add(latitudeParam);
        return parameters;
    }

    /**
     * Builds User-Agent string
     * 
     * @return the User-Agent string
     */
    private String buildUserAgent() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(this.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e2) {
            logger.w("Couldn't find package information in PackageManager");
        }
        String version = pi.versionName;
        String buid = pi.packageName;
        // The User_agent resource is formatted with the package name as its first argument and the
        // version name as its second.
        String result = String.format(context.getString(R.string.User_agent), buid, version);
        return result;
    }

    private String getBaseUrl() {
        String server = context.getString(R.string.Baidu_server);
        // The server name from Baidu_server is substituted into the weather_base_url template.
        // getPMBaseUrl does the same with pm_base_url, so both endpoints share one server setting.
        String resultUrl = String.format(context.getString(R.string.weather_base_url), server);

        return resultUrl;
    }

    /**
     * Builds the URL and User-Agent fresh on each call and hands them, with the parameters, to
     * WebServiceUtil.queryForecast. UpdateService reads a null result as a failed query.
     */
    private Forecast getForecastByParameters(List parameters) {
        String uri = getBaseUrl();
        String userAgent = buildUserAgent();
        Forecast result = null;
        if (context != null) {
            result = WebServiceUtil.queryForecast(context, uri, parameters, userAgent);
        }
        return result;
    }

    /**
     * PM counterpart of getForecastByParameters: it sends the same User-Agent but uses the
     * pm_base_url endpoint and WebServiceUtil.queryForecastPM.
     */
    private ForecastPM getForecastPMByParameters(List parameters) {
        String uri = getPMBaseUrl();
        String userAgent = buildUserAgent();

        ForecastPM result = null;
        if (context != null) {
            result = WebServiceUtil.queryForecastPM(context, uri, parameters, userAgent);
        }
        return result;
    }

    private String getPMBaseUrl() {
        String server = context.getString(R.string.Baidu_server);
        String resultUrl = String.format(context.getString(R.string.pm_base_url), server);
        return resultUrl;
    }

    private String getUid() {
        String result = "000000000000";

        return result;

    }

    @Override
    public Forecast getByLocationCode(String locationCode) {
        Forecast result = null;
        List parameters = buildLocationCodeParameters(locationCode);
        result = getForecastByParameters(parameters);

        return result;
    }

    @Override
    public Forecast getByLongitudeAndLatitude(double longitude, double latitude) {
        Forecast result = null;
        // Coordinates are sent as given. UpdateService rejects an exact zero longitude or latitude
        // before it reaches this call.
        List parameters = buildLongitudeLatitudeParameters(longitude, latitude);
        result = getForecastByParameters(parameters);
        return result;
    }

    @Override
    public ForecastPM getPMbyLocationCode(String locationCode) {
        ForecastPM result = null;
        List parameters = buildLocationCodeParameters(locationCode);
        result = getForecastPMByParameters(parameters);

        return result;
    }

}
