/*
 * Fetches text from HTTP endpoints and turns it into weather objects or a device location, and
 * manages a directory of timestamped dump files. The public query methods all funnel through
 * query, which builds the URL with amendBaseUrl, opens a client with fixed timeouts and returns
 * the response body, or null on any exception. The forecast methods hand that body to the parse
 * methods of Forecast and ForecastPM, while queryLocation reads coordinates from a JSON reply.
 * Cache files are named by buildDumpFileName and written by saveCacheFile, and removeExpiredCache
 * trims them.
 */
package com.calvilor.launcher.widget.weather;

import android.content.Context;
import android.location.Location;
import android.util.Log;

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

/**
 * HTTP helpers for the weather and location web services.
 */
public class WebServiceUtil {
	private static final String TAG = WebServiceUtil.class.getSimpleName();

	/**
	 * The key is concatenated into PLACE_API once, when the class is initialised, so reassigning
	 * API_KEY afterwards does not change the URL that queryLocation uses.
	 */
	private static String API_KEY = "YOUR_BAIDU_API_KEY";
	private static final String PLACE_API = "http://api.map.baidu.com/location/ip?ak=" + API_KEY;

	private static final String CACHE_DIR = "/data/data/com.baidu.launcher/caches/";
	private static final String CACHE_FILE = "/data/data/com.baidu.launcher/caches/dump.";
	private static final String CACHE_POSTFIX = ".xml";
	/**
	 * Both timeouts are in milliseconds and are cast to int when initHttpClient applies them.
	 */
	private static final long CONNECTION_TIME_OUT = 6 * 1000;
	private static final String HEADER_USER_AGENT = "User-Agent";
	private static final long SOCKET_TIME_OUT = 10 * 1000;
	/**
	 * The number of newest cache files that removeExpiredCache keeps.
	 */
	private static final long WEBSERVICE_CACHE_CNT = 10;

	private static String amendBaseUrl(String strUrl, List params) {
		if (params != null) {
			if (!strUrl.endsWith("?")) {
				strUrl += "?";
			}
			String formatParams = URLEncodedUtils.format(params, "UTF-8");
			strUrl += formatParams;
		}
		return strUrl;
	}

	private static String buildDumpFileName() {
		Date now = new Date(System.currentTimeMillis());
		// The fields run from largest to smallest and are zero-padded, so sorting the names as
		// strings also sorts them by time. Two saves within the same second produce the same name.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
		String dateString = format.format(now);
		String filename = CACHE_FILE + dateString + CACHE_POSTFIX;
		return filename;
	}

	private static HttpClient initHttpClient() {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, (int) CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(httpParameters, (int) SOCKET_TIME_OUT);
		return new DefaultHttpClient(httpParameters);
	}

	/**
	 * Any failure, whether network, timeout or body decoding, is logged and turned into a null
	 * return. The body is returned whatever the HTTP status is.
	 */
	private static String query(Context context, String strUrl, List params, String userAgent) {
		HttpClient httpClient = initHttpClient();
		String amendUrl = amendBaseUrl(strUrl, params);
		HttpGet method = new HttpGet(amendUrl);
		method.setHeader(HEADER_USER_AGENT, userAgent);
		try {
			HttpResponse response = httpClient.execute(method);
			response.getStatusLine();
			String xmlString = EntityUtils.toString(response.getEntity(), "UTF-8");
			return xmlString;
		} catch (Exception e) {
			LogEx.e(TAG, "http request exception: " + e.getLocalizedMessage());
			// Mask the service key before logging the URL.
			LogEx.e(TAG, amendUrl.replaceAll("ak=[^&]*", "ak=***"));
			e.printStackTrace();
			return null;
		}
	}

	public static Forecast queryForecast(Context context, String strUrl, List params,
					String userAgent) {
		Forecast currentForecast = null;
		currentForecast = Forecast.parse(context, query(context, strUrl, params, userAgent));
		// Null here means parse produced nothing; the failure is only logged, and callers must
		// handle the null.
		if (currentForecast == null) {
			LogEx.e(TAG, "Failed to get valid forecast info!");
		}
		return currentForecast;
	}

	public static ForecastPM queryForecastPM(Context context, String strUrl, List params,
					String userAgent) {
		ForecastPM cf = ForecastPM.parse(query(context, strUrl, params, userAgent));
		return cf;
	}

	public static Location queryLocation(Context context) {
		Location loc = null;
		String ret = query(context, PLACE_API, null, "");
		Log.e("###", "ret=" + ret);

		if (ret != null) {
			JSONObject json;
			try {
				json = new JSONObject(ret);
				// The reply must hold content.point, with y read as latitude and x as longitude. A
				// missing field throws JSONException, which leaves loc null.
				json = json.getJSONObject("content").getJSONObject("point");
				String lat = json.getString("y");
				String lng = json.getString("x");
				loc = new Location("");
				loc.setLatitude(Double.valueOf(lat));
				loc.setLongitude(Double.valueOf(lng));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return loc;
	}

	private static void removeExpiredCache() {
		File path = new File(CACHE_DIR);
		List<String> tmpList = Arrays.asList(path.list());
		// Reversing compareTo sorts the names in descending order. Because the timestamp in each
		// name sorts as a string, the newest files come first.
		Collections.sort(tmpList, new Comparator<String>() {
			public final int compare(String a, String b) {
				return 0 - a.compareTo(b);
			}
		});

		int count = 0;
		for (String name : tmpList) {
			LogEx.d(TAG, "seek cache file : " + name);
			// Pre-increment makes count reach 11 on the eleventh name, so the ten newest files are
			// skipped and every older one is deleted. For example, 13 files lead to 3 deletions.
			if (++count > WEBSERVICE_CACHE_CNT) {
				File file = new File(CACHE_DIR + name);
				if (file.delete()) {
					LogEx.d(TAG, "Successfully remove expired cache file : " + name);
				} else {
					LogEx.e(TAG, "Failed remove expired cache file : " + name);
				}
			}
		}
	}

	private static boolean saveCacheFile(String xmlBuffer) {
		String filename = buildDumpFileName();
		boolean bIsSuccessful = false;
		FileOutputStream outputStream = null;
		// A null buffer returns false without touching the disk.
		if (xmlBuffer != null) {
			try {
				File path = new File(CACHE_DIR);
				if (!path.exists()) {
					// mkdir creates only the last directory level, so the parent directory must
					// already exist.
					path.mkdir();
				}
				outputStream = new FileOutputStream(new File(filename));
				outputStream.write(xmlBuffer.getBytes("UTF-8"));
				outputStream.flush();
				LogEx.d(TAG, "Successfully save forecast cache file : " + filename);
				bIsSuccessful = true;
			} catch (Exception e) {
				LogEx.e(TAG, "Failed save forecast cache file : " + filename + ", reason : " + e);
				e.printStackTrace();
			} finally {
				// The stream is closed here whether or not the write succeeded; a failure while
				// closing is only printed.
				try {
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bIsSuccessful;
	}
}
