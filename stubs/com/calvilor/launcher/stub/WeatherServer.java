package com.calvilor.launcher.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in, on this machine, for the weather widget's forecast and PM2.5 service. It answers on
 * 127.0.0.1:18081 (the Baidu_server string) at /weather/forecast and /weather/pm25 (the
 * weather_base_url and pm_base_url strings), with GET parameters cityCode=<code> or
 * lng=<longitude>&lat=<latitude>, in the shapes the widget's parsers read:
 * forecast {"status":0,"data":{"city","cityCode","publishTime","nowweather":{"temp"},
 * "items":[{"date","time","temp":"low~high°C","weather","wind"} x4]}} and
 * pm25 {"status":0,"data":{"aqi","co","no2","so2","o3","pm2_5","pm10","quality","cityCode"}}.
 * It holds a small table of cities (code, name, position, climate); a forecast is computed from
 * the city and the date in China time, a position is answered for its nearest city. An unknown
 * city code gets a non-zero status with an empty day list, which the widget takes as "city not
 * found". Condition texts are the English ones of the launcher's weather strings. Every request
 * line is kept so that a test can read what was asked.
 */
public final class WeatherServer {

    public static final int PORT = 18081;
    public static final String FORECAST = "/weather/forecast";
    public static final String PM25 = "/weather/pm25";

    /** The status the service gives for a city it does not know. */
    public static final int STATUS_UNKNOWN_CITY = 1;

    /** Conditions in the order the day's weather index picks them. */
    static final String[] CONDITIONS = {
            "Sunny", "Cloudy", "Overcast", "Light Rain", "Sunny", "Cloudy", "Shower", "Moderate Rain",
            "Fog", "Thunderstorm", "Light Snow" };

    static final String[] WINDS = { "N 2", "NE 3", "E 2", "SE 3", "S 2", "SW 4", "W 3", "NW 4" };

    static final String[] QUALITIES = { "Excellent", "Good", "Light pollution", "Moderate pollution" };

    /** A city: code, name, position and climate (mean temperature and its yearly swing). */
    static final class City {
        final String code;
        final String name;
        final double lng;
        final double lat;
        final int mean;
        final int swing;
        final int pm;

        City(String code, String name, double lng, double lat, int mean, int swing, int pm) {
            this.code = code;
            this.name = name;
            this.lng = lng;
            this.lat = lat;
            this.mean = mean;
            this.swing = swing;
            this.pm = pm;
        }
    }

    static final City[] CITIES = {
            new City("101010100", "Beijing", 116.40, 39.90, 12, 16, 85),
            new City("101020100", "Shanghai", 121.47, 31.23, 17, 11, 55),
            new City("101280101", "Guangzhou", 113.26, 23.13, 22, 8, 40),
            new City("101280601", "Shenzhen", 114.06, 22.54, 23, 7, 30),
            new City("101270101", "Chengdu", 104.07, 30.67, 16, 10, 70),
            new City("101210101", "Hangzhou", 120.16, 30.27, 17, 12, 50),
            new City("101200101", "Wuhan", 114.31, 30.59, 17, 13, 65),
            new City("101110101", "Xian", 108.94, 34.34, 14, 14, 90),
            new City("101190101", "Nanjing", 118.80, 32.06, 16, 13, 60),
            new City("101040100", "Chongqing", 106.55, 29.56, 18, 10, 60),
            new City("101030100", "Tianjin", 117.20, 39.13, 13, 15, 80),
            new City("101070101", "Shenyang", 123.43, 41.80, 8, 19, 75),
    };

    private static WeatherServer instance;

    private final HttpServer server;

    private final List<String> requests = new ArrayList<String>();

    private WeatherServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static synchronized WeatherServer start() throws IOException {
        if (instance == null) {
            instance = new WeatherServer();
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    /** The request lines ("GET /weather/forecast?cityCode=..."), in arrival order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : ""));
        }
        Map<String, String> params = parseQuery(query);
        String body;
        int status = 200;
        try {
            if (FORECAST.equals(path)) {
                body = forecast(params, System.currentTimeMillis()).toString();
            } else if (PM25.equals(path)) {
                body = pm25(params).toString();
            } else {
                status = 404;
                body = "{\"status\":404}";
            }
        } catch (JSONException e) {
            status = 500;
            body = "{\"status\":500}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /** The city a request names: by its code, or the nearest one to its position. */
    static City findCity(Map<String, String> params) {
        String code = params.get("cityCode");
        if (code != null) {
            for (City city : CITIES) {
                if (city.code.equals(code)) {
                    return city;
                }
            }
            return null;
        }
        if (params.get("lng") != null && params.get("lat") != null) {
            double lng = Double.parseDouble(params.get("lng"));
            double lat = Double.parseDouble(params.get("lat"));
            City nearest = null;
            double best = Double.MAX_VALUE;
            for (City city : CITIES) {
                double d = (city.lng - lng) * (city.lng - lng) + (city.lat - lat) * (city.lat - lat);
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
            return nearest;
        }
        return null;
    }

    /** Mean temperature of the city on the given day of the year, warmest in mid July. */
    static int dayMean(City city, int dayOfYear) {
        return city.mean + (int) Math.round(city.swing * Math.cos(2 * Math.PI * (dayOfYear - 196) / 365.0));
    }

    /** A stable pick from 0..n-1 for the city and day. */
    static int pick(City city, int day, int salt, int n) {
        int h = (city.code.hashCode() * 31 + day) * 31 + salt;
        return Math.abs(h % n);
    }

    static JSONObject forecast(Map<String, String> params, long now) throws JSONException {
        City city = findCity(params);
        JSONObject data = new JSONObject();
        data.put("publishTime", String.valueOf(now / 1000));
        JSONObject answer = new JSONObject();
        if (city == null) {
            data.put("city", "");
            data.put("items", new JSONArray());
            answer.put("status", STATUS_UNKNOWN_CITY);
            answer.put("msg", "city not found");
            answer.put("data", data);
            return answer;
        }
        data.put("city", city.name);
        data.put("cityCode", city.code);
        TimeZone china = TimeZone.getTimeZone("GMT+08:00");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(china);
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", java.util.Locale.US);
        weekday.setTimeZone(china);
        Calendar calendar = Calendar.getInstance(china);
        calendar.setTimeInMillis(now);
        JSONArray items = new JSONArray();
        for (int i = 0; i < 4; i++) {
            int doy = calendar.get(Calendar.DAY_OF_YEAR);
            int year = calendar.get(Calendar.YEAR);
            int day = year * 1000 + doy;
            int mean = dayMean(city, doy) + pick(city, day, 1, 5) - 2;
            int spread = 4 + pick(city, day, 2, 6);
            int low = mean - spread / 2;
            int high = low + spread;
            JSONObject item = new JSONObject();
            item.put("date", dateFormat.format(calendar.getTime()));
            item.put("time", i == 0 ? "Today" : weekday.format(calendar.getTime()));
            item.put("temp", low + "~" + high + "°C");
            item.put("weather", CONDITIONS[pick(city, day, 3, CONDITIONS.length)]);
            item.put("wind", WINDS[pick(city, day, 4, WINDS.length)]);
            items.put(item);
            if (i == 0) {
                JSONObject nowWeather = new JSONObject();
                nowWeather.put("temp", String.valueOf(mean));
                data.put("nowweather", nowWeather);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        data.put("items", items);
        answer.put("status", 0);
        answer.put("data", data);
        return answer;
    }

    static JSONObject pm25(Map<String, String> params) throws JSONException {
        City city = findCity(params);
        JSONObject answer = new JSONObject();
        if (city == null) {
            answer.put("status", STATUS_UNKNOWN_CITY);
            answer.put("msg", "city not found");
            return answer;
        }
        int pm25 = city.pm;
        int aqi = pm25 <= 35 ? pm25 * 50 / 35 : 50 + (pm25 - 35) * 50 / 40;
        JSONObject data = new JSONObject();
        data.put("aqi", aqi);
        data.put("pm2_5", pm25);
        data.put("pm10", pm25 * 3 / 2);
        data.put("co", 0.8);
        data.put("no2", 40.0);
        data.put("so2", 12.0);
        data.put("o3", 60.0);
        data.put("quality", QUALITIES[Math.min(aqi / 50, QUALITIES.length - 1)]);
        data.put("cityCode", city.code);
        answer.put("status", 0);
        answer.put("data", data);
        return answer;
    }
}
