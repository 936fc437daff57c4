/*
 * Static helpers that fetch JSON over HTTP GET and turn it into Forecast, ForecastPM or Location
 * objects. query builds the URL from a base and URL-encoded parameters, sends the request with a
 * fresh client, and returns the body text, or null when any exception occurs. queryForecast and
 * queryForecastPM pass that text to the domain parsers; queryLocation reads content.point.x and
 * content.point.y itself. Separate cache helpers write timestamped dump files into CACHE_DIR and
 * prune it to the newest WEBSERVICE_CACHE_CNT files.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.utils;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.calvilor.launcher.ui.widget.baidu.weather.domain.Forecast;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.ForecastPM;
import com.calvilor.launcher.utils.LogEx;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceUtil {
    private static final String TAG = WebServiceUtil.class.getSimpleName();

    private static String API_KEY = "YOUR_BAIDU_MAP_AK";

    /**
     * Built once, when the class initializes, so later changes to API_KEY do not reach PLACE_API.
     */
    private static final String PLACE_API = "http://api.map.baidu.com/location/ip?ak=" + API_KEY;

    private static final String CACHE_DIR = "/data/data/com.calvilor.launcher/caches/";
    private static final String CACHE_POSTFIX = ".xml";

    /**
     * Dump files are named CACHE_FILE + timestamp + CACHE_POSTFIX.
     */
    private static final String CACHE_FILE = CACHE_DIR + "dump." ;

    private static final long SOCKET_TIME_OUT     = 10000;
    private static final long CONNECTION_TIME_OUT = 6000;

    /**
     * Number of newest dump files removeExpiredCache keeps.
     */
    private static final long WEBSERVICE_CACHE_CNT = 10;

    private static final String HEADER_USER_AGENT = "User-Agent";

    /**
     * A null list leaves the URL unchanged. Otherwise a '?' is added unless the URL already ends
     * with one, and the form-encoded pairs follow it: "/a" with q="a b" becomes "/a?q=a+b".
     */
    private static String amendBaseUrl(String baseUrl, List param) {
        String url = baseUrl;
        if (null != param) {
            if (!url.endsWith("?")) {
                url += "?";
            }
            url += URLEncodedUtils.format(param, "UTF-8");
        }

        return url;
    }

    /**
     * The zero-padded, year-first pattern makes name order match time order. Two dumps in the same
     * second get the same name, and the second overwrites the first.
     */
    private static String buildDumpFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");

        return CACHE_FILE + format.format(date) + CACHE_POSTFIX;
    }

    private static HttpClient initHttpClient()
    {
        HttpParams params;
        params = new BasicHttpParams();
        // Connecting may take 6 s and each read may wait 10 s before a timeout exception, which
        // query turns into a null result.
        HttpConnectionParams.setConnectionTimeout(params, (int) CONNECTION_TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, (int) SOCKET_TIME_OUT);

        return new DefaultHttpClient(params);
    }

    /**
     * The body is returned whatever the status code. Callers receive null only when the request,
     * the transfer or the decoding throws.
     */
    private static String query(String baseUrl, List param, String userAgent) {
        String json = null;
        HttpClient httpClient = initHttpClient();
        String url = amendBaseUrl(baseUrl, param);
        HttpGet request = new HttpGet(url);
        request.setHeader(HEADER_USER_AGENT, userAgent);

        HttpResponse response;
        try {
            response = httpClient.execute(request);

            response.getStatusLine();

            json = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            LogEx.e(TAG, "http request exception: " + e.getLocalizedMessage());
            LogEx.e(TAG, url);
            e.printStackTrace();
        }

        return json;
    }

    public static Forecast queryForecast(Context context, String baseUrl,
                                         List param, String userAgent) {
        String json = query(baseUrl, param, userAgent);
        Forecast forecast = Forecast.parse(context, json);
        // Logs when parsing yields null, for example when query failed and passed null on.
        if (null == forecast) {
            LogEx.e(TAG, "Failed to get valid forecast info!");
        }

        return forecast;
    }

    public static ForecastPM queryForecastPM(Context context, String baseUrl,
                                             List param, String userAgent) {
        String json = query(baseUrl, param, userAgent);

        ForecastPM forecastPM = ForecastPM.parse(json);

        return forecastPM;
    }

    public static Location queryLocation(Context context) {
        // No parameters and an empty User-Agent; the key is already part of PLACE_API.
        String json = query(PLACE_API, null , "");
        Log.e("###", "ret=" + json);

        Location location = null;
        if (null != json) {
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                obj = obj.getJSONObject("content");
                obj = obj.getJSONObject("point");
                String x = obj.getString("x");
                String y = obj.getString("y");

                location = new Location("");
                // The service's y is used as latitude and x as longitude. A missing content,
                // point, x or y key throws JSONException, which leaves location null.
                location.setLatitude(Double.valueOf(y));
                location.setLongitude(Double.valueOf(x));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return location;
    }

    /**
     * Sorting names in descending order puts the newest timestamps first, so only files past the
     * first ten are deleted.
     */
    private static void removeExpiredCache() {
        final File folder = new File(CACHE_DIR);
        List<String> list = Arrays.asList(folder.list());
        // 按文件名倒序，最新的缓存在前
        Collections.<String>sort(list, new Comparator<String>() {
            @Override
            public final int compare(String str1, String str2) {
                return (0 - str1.compareTo(str2));
            }
        });

        long cnt = 0;
        for (String file : list ) {
            LogEx.d(TAG, "seek cache file : " + file);
            // Example: with 12 files, cnt reaches 11 and 12 on the two oldest, and only those two
            // are deleted.
            if (++cnt > WEBSERVICE_CACHE_CNT) {
                File f = new File(CACHE_DIR + file);
                if (f.delete()) {
                    LogEx.d(TAG, "Successfully remove expired cache file : " + file);
                } else {
                    LogEx.e(TAG, "Failed remove expired cache file : " + file);
                }
            }
        }

    }

    /**
     * Returns false and writes nothing when json is null. mkdir creates only the last directory of
     * CACHE_DIR, and the stream is closed in finally even after a failed write.
     */
    private static boolean saveCacheFile(String json) {

        boolean ret = false;
        String fileName = buildDumpFileName();

        if (null != json) {
            FileOutputStream fos = null;
            try {
                File folder = new File(CACHE_DIR);
                if (!folder.exists()) {
                    folder.mkdir();
                }

                File file = new File(fileName);
                fos = new FileOutputStream(file);
                fos.write(json.getBytes("UTF-8"));
                fos.flush();
                ret = true;

                LogEx.d(TAG, "Successfully save forecast cache file : " + fileName);
            } catch (Exception e) {
                LogEx.e(TAG, "Failed save forecast cache file : " + fileName + ", reason : " + e);
                e.printStackTrace();
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

}
