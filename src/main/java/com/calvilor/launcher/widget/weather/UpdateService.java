/*
 * Takes weather and PM2.5 refresh requests sent as start intents, queues them, and runs each one
 * on a worker thread. onStartCommand turns the intent extras into an UpdateRequest on a static,
 * lock-guarded queue and posts a message to mHandler. The handler drains the queue and hands each
 * request to a cached thread pool. Each worker fetches data through the forecast service, accepts
 * it only when errorNo is 1000 and the location fields are non-empty, and inserts or updates the
 * DAO cache. It then sends a package-scoped end broadcast carrying a result bundle. The pool is
 * created in onCreate and shut down in onDestroy.
 */
package com.calvilor.launcher.widget.weather;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.calvilor.launcher.utils.LogEx;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UpdateService extends Service {
	private static final String TAG = "UpdateService";
	// 更新当前城市天气广播
	public static final String ACTION_UPDATE_CITY = "update_city";
	/**
	 * Expects a "currentCity" bundle extra holding "longitude" and "latitude" doubles.
	 */
	public static final String ACTION_UPDATE_CURRENT = "update_current";
	// 更新当前城市pm2.5广播
	public static final String ACTION_UPDATE_PM = "update_pm";
	// 当前更新的天气城市returnValue key
	public static final String CITY_NAME = "city_name";
	/**
	 * The keys below are used inside the bundle stored under UPDATE_RETURN in each end broadcast.
	 */
	public static final String LOCATION_CODE = "location_code";
	// 当前更新的pm2.5城市returnValue key
	public static final String ERROR = "error";
	// 当前更新的城市returnValue key
	public static final String UPDATE_RETURN = "update_return";
	public static final String UPDATE_RESULT = "update_result";
	// 当前定位更新结束广播
	public static final String ACTION_UPDATE_CURRENT_END = "update_current_end";
	// 当前城市已更新到指定城市结束广播
	public static final String ACTION_UPDATE_CITY_END = "update_city_end";
	// 当前pm2.5已更新结束广播
	public static final String ACTION_UPDATE_PM_END = "update_pm_end";
	public static final String ACTION_UPDATE_CURRENT_PM = "update_current_pm";

	/**
	 * sLock guards every access to sUpdateRequest; both are static, so the queue is shared by
	 * every instance of the service, and the raw queue type is why getNext must cast.
	 */
	private static Object sLock = new Object();
	private static Queue sUpdateRequest = new LinkedList();
	private final IForecastService forecastService = new ForecastServiceImpl(this);
	/**
	 * Stays null until onCreate, so updateView relies on onCreate having already run.
	 */
	private ExecutorService executor = null;
	private static final int MSG_ON_COMMAND = 1;

	/**
	 * The Context argument is ignored; output uses a seconds-precision pattern followed by the
	 * numeric zone offset.
	 */
	private static String formatDateTime(Context ctx, Date when) {
		return formatDateTime(when, "yyyy-MM-dd HH:mm:ss Z");

	}

	/**
	 * Runs on a pool thread. It always sends ACTION_UPDATE_CITY_END afterwards, including the true
	 * result returned when the cache was used and no fetch happened.
	 */
	class ExecutorWeatherThread implements Runnable {
		private final String mCityCode;
		private final boolean mForceUpdate;

		public ExecutorWeatherThread(String cityCode, boolean forceUpdate) {
			mCityCode = cityCode;
			mForceUpdate = forceUpdate;
		}

		@Override
		public void run() {
			boolean result = updateForecast(mCityCode, mForceUpdate);
			sendUpdateBroadcast(mCityCode, result);
			LogEx.v(TAG, "ExecutorWeatherThread:update forecast result : " + result);
		}
	}

	/**
	 * The constructor takes latitude first, and run passes longitude first to match
	 * updateCurrentForecast; that method sends the broadcast itself.
	 */
	class ExecutorCurrentThread implements Runnable {
		private final double mLng;
		private final double mLat;

		public ExecutorCurrentThread(double lat, double lng) {
			mLat = lat;
			mLng = lng;
		}

		@Override
		public void run() {
			boolean result = updateCurrentForecast(mLng, mLat);
			LogEx.v(TAG, ":ExecutorCurrentThread:update forecast result : " + result);
		}
	}

	/**
	 * updatePM sends the PM end broadcast itself, so run only logs.
	 */
	class ExecutorPMThread implements Runnable {
		private final String mCityCode;

		public ExecutorPMThread(String cityCode) {
			mCityCode = cityCode;
		}

		@Override
		public void run() {
			boolean result = updatePM(mCityCode);
			LogEx.v(TAG, ":ExecutorPMThread:updatePM result : " + result);
		}
	}

	/**
	 * 判断返回的数据
	 */
	private boolean checkForecastError(Forecast weather) {
		// Both timestamps are taken at the same moment and are used only in the log lines.
		Date begin = new Date(System.currentTimeMillis());
		Date end = new Date(System.currentTimeMillis());
		boolean result = false;
		if (weather == null) {
			LogEx.d(TAG, "query data source failed: " + " begin = " + formatDateTime(this, begin) + ", end = "
					+ formatDateTime(this, end));
		} else {
			LogEx.d(TAG, "updateForecast: query data source success: " + "begin = " + formatDateTime(this, begin)
					+ ", end = " + formatDateTime(this, end));
			LogEx.v(TAG, ":checkForecastError" + " errorNo: " + weather.errorNo);
			// Only errorNo 1000 counts as success; any other code returns false and leaves the
			// cache untouched.
			switch (weather.errorNo) {
			case 1000: {
				// A blank code or name breaks out of the case with result still false, so nothing
				// is written.
				if (weather.locationCode == null || weather.locationCode.equals("")) {
					LogEx.d(TAG, "failed to get valid location code from response");
					break;
				}
				if (weather.locationName == null || "".equals(weather.locationName)) {
					LogEx.d(TAG, "failed to get valid location name from response");
					break;
				}
				// The response's own locationCode is passed as the key, not the code that was
				// requested.
				syncForecast(weather, weather.locationCode);
				result = true;
				break;
			}
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * 判断PM2.5返回的数据
	 */
	private boolean checkForecastPMError(ForecastPM forecastPM) {
		Date begin = new Date(System.currentTimeMillis());
		Date end = new Date(System.currentTimeMillis());
		boolean result = false;
		if (forecastPM == null) {
			LogEx.d(TAG, "query data source failed: " + " begin = " + formatDateTime(this, begin) + ", end = "
					+ formatDateTime(this, end));
		} else {
			LogEx.d(TAG, "updateForecast: query data source success: " + "begin = " + formatDateTime(this, begin)
					+ ", end = " + formatDateTime(this, end));
			LogEx.d(TAG, "checkForecastPMError forecase error : " + forecastPM.errorNo);
			switch (forecastPM.errorNo) {
			case 1000: {
				// Unlike checkForecastError, a PM response needs only a location code, not a name.
				if (forecastPM.locationCode == null || forecastPM.locationCode.equals("")) {
					LogEx.d(TAG, "failed to get valid location code from response");
					break;
				}
				syncForecastPM(forecastPM);
				result = true;
				break;
			}
			default:
				break;
			}
		}
		return result;

	}

	private static UpdateRequest getNext() {
		synchronized (sLock) {
			// Peek and poll happen under one lock hold, so no other thread can empty the queue in
			// between; returns null when the queue is empty.
			if (sUpdateRequest.peek() == null) {
				return null;
			} else {
				return (UpdateRequest) sUpdateRequest.poll();
			}
		}
	}

	/**
	 * Takes the lock separately from getNext, so the answer can be stale by the time getNext runs.
	 */
	private static boolean hasMore() {
		synchronized (sLock) {
			return !sUpdateRequest.isEmpty();
		}
	}

	/**
	 * 将按经纬度更新天气的请求加入队列
	 */
	private static void requestUpdateCurrentForecast(double longitude, double latitude) {
		synchronized (sLock) {
			UpdateRequest request = new UpdateRequest(longitude, latitude, true);
			// Appended at the tail; requests are dispatched in FIFO order.
			sUpdateRequest.add(request);
		}
	}

	private static void requestUpdateForecast(String locationCode, boolean forceUpdate) {
		synchronized (sLock) {
			UpdateRequest updateRequest = new UpdateRequest(locationCode, forceUpdate, RequestType.TYPE_LOCATION_CODE);
			sUpdateRequest.add(updateRequest);
		}
	}

	/**
	 * 将更新PM2.5的请求加入队列
	 */
	private static void requestUpdatePM(String locationCode) {
		synchronized (sLock) {
			UpdateRequest request = new UpdateRequest(locationCode, RequestType.TYPE_UPDATE_PM);
			sUpdateRequest.add(request);
		}
	}

	private void sendPMUpdateBroadcast(String locationCode, boolean updateResult, int error) {
		Intent intent = new Intent(ACTION_UPDATE_PM_END);
		// setPackage limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());

		Bundle returnValue = new Bundle();
		returnValue.putString(LOCATION_CODE, locationCode);
		returnValue.putBoolean(UPDATE_RESULT, updateResult);
		returnValue.putInt(ERROR, error);
		intent.putExtra(UPDATE_RETURN, returnValue);

		sendBroadcast(intent);
	}

	private void sendUpdateBroadcast(String locationCode, String cityName, boolean updateResult) {
		Intent intent = new Intent(ACTION_UPDATE_CURRENT_END);
		intent.setPackage(getPackageName());

		Bundle returnValue = new Bundle();
		// On failure cityName is null and the CITY_NAME key is left out, so receivers see the key
		// missing rather than a null value.
		if (cityName != null) {
			returnValue.putString(CITY_NAME, cityName);
		}
		returnValue.putString(LOCATION_CODE, locationCode);
		returnValue.putBoolean(UPDATE_RESULT, updateResult);
		intent.putExtra(UPDATE_RETURN, returnValue);

		sendBroadcast(intent);

	}

	/**
	 * for update the forecast of specific city
	 */
	final void sendUpdateBroadcast(String locationCode, boolean updateResult) {
		Intent intent = new Intent(ACTION_UPDATE_CITY_END);
		intent.setPackage(getPackageName());

		Bundle returnValue = new Bundle();
		returnValue.putString(LOCATION_CODE, locationCode);
		returnValue.putBoolean(UPDATE_RESULT, updateResult);
		intent.putExtra(UPDATE_RETURN, returnValue);

		LogEx.d(TAG, "send update view broadcast : " + intent + ", " + LOCATION_CODE + " = " + locationCode + ", "
				+ UPDATE_RESULT + " = " + updateResult);
		sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		// The cached pool creates threads on demand, so queued requests run concurrently and
		// finish in no guaranteed order.
		executor = Executors.newCachedThreadPool();
	}

	@Override
	public void onDestroy() {
		// shutdown lets tasks already submitted finish; the wait is capped at 3000 ms, and an
		// interrupt simply ends the wait.
		try {
			if (executor != null) {
				executor.shutdown();
				executor.awaitTermination(3000, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An intent without an action posts no message. An unrecognised action still posts one,
		// which drains whatever is already queued.
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			String locationCode = null;
			if (ACTION_UPDATE_CURRENT.equals(action)) {
				Bundle currentCity = intent.getBundleExtra("currentCity");
				// A missing key yields 0.0, and updateCurrentForecast treats a zero coordinate as
				// no location and skips the fetch.
				requestUpdateCurrentForecast(currentCity.getDouble("longitude"), currentCity.getDouble("latitude"));
				LogEx.v(TAG, ":Start service to update weather by lng&lat ===>");
			} else if (ACTION_UPDATE_CITY.equals(action)) {
				Bundle cityCode = intent.getBundleExtra("cityCode");
				locationCode = cityCode.getString("locationCode");
				requestUpdateForecast(locationCode, cityCode.getBoolean("forceUpdate"));
				LogEx.v(TAG, ":Start service to update weather by City ==>," + "locationCode=" + locationCode);
			} else if (ACTION_UPDATE_PM.equals(action)) {
				Bundle cityCode = intent.getBundleExtra("cityCode");
				locationCode = cityCode.getString("locationCode");
				requestUpdatePM(locationCode);
				LogEx.v(TAG, ":Start service to update pm2.5 ==>");
			}
			// The queue is drained when the handler's looper processes this message, not within
			// this call.
			mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_COMMAND));
		}
		// If the process is killed, the system restarts the service and redelivers the last
		// intent.
		return START_REDELIVER_INTENT;
	}

	/**
	 * Only dispatches requests; the actual work runs later on pool threads. Requests of any other
	 * type are dropped.
	 */
	public void processCommand() {
		UpdateRequest request;
		while (hasMore()) {
			request = getNext();
			switch (request.getRequestType()) {
			case TYPE_UPDATE_PM:
			case TYPE_CURRENT:
			case TYPE_LOCATION_CODE:
				updateView(request);
				break;
			default:
				break;
			}
		}
	}

	private void updateView(UpdateRequest request) {
		RequestType requestType = request.getRequestType();
		String locationCode;
		if (requestType == RequestType.TYPE_LOCATION_CODE) {
			locationCode = request.getLocationCode();
			Runnable task = new ExecutorWeatherThread(locationCode, request.isForceUpdate());
			executor.execute(task);
		} else if (requestType == RequestType.TYPE_CURRENT) {
			double longitude = request.getLongitude();
			double latitude = request.getLatitude();
			// Arguments are passed latitude first, which matches the ExecutorCurrentThread
			// constructor.
			Runnable task = new ExecutorCurrentThread(latitude, longitude);
			executor.execute(task);
		} else if (requestType == RequestType.TYPE_UPDATE_PM) {
			locationCode = request.getLocationCode();
			final Runnable task = new ExecutorPMThread(locationCode);
			executor.execute(task);
		}
	}

	/**
	 * 更新天气
	 */
	final boolean updateCurrentForecast(double longitude, double latitude) {
		LogEx.v(TAG, ":updateCurrentForecast: longitude = " + longitude + ", latitude = " + latitude);
		BigDecimal lng = new BigDecimal(longitude);
		BigDecimal lat = new BigDecimal(latitude);
		boolean result = false;

		// Either coordinate being exactly 0.0 (for example a longitude of 0.0) skips both the
		// fetch and the broadcast and returns false.
		if (!lng.equals(BigDecimal.ZERO) && !lat.equals(BigDecimal.ZERO)) {
			Forecast weather = forecastService.getByLongitudeAndLatitude(longitude, latitude);
			result = checkForecastError(weather);
			LogEx.v(TAG, ":updateCurrentForecast=>checkForecastError()," + "res= " + result);
			if (result) {
				sendUpdateBroadcast(weather.locationCode, weather.locationName, result);
			} else {
				// A failed fetch still broadcasts, with null code and name, so listeners learn
				// that the update ended.
				sendUpdateBroadcast(null, null, result);
			}
		}
		return result;
	}

	/**
	 * 更新PM2.5
	 */
	final boolean updatePM(String locationCode) {
		boolean result;
		// A null response makes checkForecastPMError return false, and the broadcast then carries
		// the fixed code 1116 instead of a response errorNo.
		ForecastPM forecast = forecastService.getPMbyLocationCode(locationCode);
		result = checkForecastPMError(forecast);
		LogEx.v(TAG, ":updatePM: locationCode = " + locationCode + ",res=" + result);

		if (forecast != null) {
			sendPMUpdateBroadcast(locationCode, result, forecast.errorNo);
		} else {
			sendPMUpdateBroadcast(locationCode, result, 1116);
		}

		return result;
	}

	final boolean updateForecast(String cityCode, boolean forceUpdate) {
		// Starting at true makes the cache-hit returns below report success.
		boolean result = true;
		LogEx.v(TAG, ":updateForecast: " + LOCATION_CODE + " = " + cityCode);
		// A null cityCode skips the cache check and goes straight to the fetch.
		if (cityCode != null) {
			ContentValues cvForecast = DaoFactory.getForecastDao(getApplicationContext())
					.getByLocationCode(cityCode);
			if (cvForecast != null) {
				long now = System.currentTimeMillis();
				long validStart = cvForecast.getAsLong("validStart");
				// Used only in the log line; for example, a validStart 90000 ms before now gives a
				// delta of 1.
				long delta = (now - validStart) / 60000; // in minutes
				Date lastUpdate = new Date(validStart);
				Date from = new Date(now);
				LogEx.d(TAG, ",Cache found: delta since last forecast update is " + delta
						+ " min, last: " + formatDateTime(this, lastUpdate) + " now: " + formatDateTime(this, from));
				// Without force, any cached row ends the call. With force, a row whose validStart
				// is within 10000 ms of now in either direction also skips the fetch: 4000 ms away
				// skips, while 15000 ms away fetches.
				if (!forceUpdate) {
					LogEx.v(TAG, ":not request force update, use cache");
					return result;
				} else if (Math.abs(now - validStart) < 10000) {
					LogEx.v(TAG, ":update too soon, skip update request");
					return result;
				} else {
					LogEx.v(TAG, ":Cache not found!");
				}
			} else {
				LogEx.d(TAG, ":Cache not found!");
			}
		}
		// Reached on a cache miss, a forced refresh of an older row, or a null cityCode; on
		// success checkForecastError writes the result to the cache.
		Forecast weather = forecastService.getByLocationCode(cityCode);
		result = checkForecastError(weather);
		LogEx.d(TAG, "updateForecast=>checkForecastError()," + "res= " + result);
		return result;
	}

	/**
	 * 更新同步数据到数据库
	 */
	private void syncForecast(Forecast weather, String cityCode) {
		Context context = getApplicationContext();
		// The existence check uses weather.locationCode while the update uses cityCode; the only
		// caller passes the same value for both. With no existing row, a new one is inserted.
		ContentValues localCache = DaoFactory.getForecastDao(context).getByLocationCode(weather.locationCode);
		if (localCache != null) {
			if (DaoFactory.getForecastDao(context).updateByLocationCode(weather.toContentValues(), cityCode)) {
				LogEx.d(TAG, "update exist forcast cache OK: LOCATION_CODE = " + cityCode);
			}
		} else {
			if (DaoFactory.getForecastDao(context).insert(weather.toContentValues())) {
				LogEx.d(TAG, "insert new forcast cache: LOCATION_CODE = " + weather.locationCode);
			}
		}
	}

	private void syncForecastPM(ForecastPM pm) {
		Context context = getApplicationContext();
		ContentValues localCache = DaoFactory.getForecastPMDao(context).getByLocationCode(pm.locationCode);
		if (localCache != null) {
			// Existing rows are updated in place, keyed by the PM response's location code;
			// otherwise a new row is inserted.
			if (DaoFactory.getForecastPMDao(context).updateByLocationCode(pm.toContentValues(), pm.locationCode)) {
				LogEx.d(TAG, "update exist forcast cache OK: LOCATION_CODE = " + pm.locationCode);
			}
		} else {
			if (DaoFactory.getForecastPMDao(context).insert(pm.toContentValues())) {
				LogEx.d(TAG, "insert new forcast cache: LOCATION_CODE = " + pm.locationCode);
			}
		}
	}

	private static String formatDateTime(Date when, String format) {
		// A new SimpleDateFormat is built on each call with the default locale, so pool threads
		// that log at the same time never share one formatter instance.
		return new SimpleDateFormat(format).format(when);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the service, so
	 * processCommand runs on that thread rather than on the pool.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ON_COMMAND:
				processCommand();
				break;
			default:
				break;
			}
		}
	};
}
