/*
 * Runs weather, location-based and PM2.5 updates for the launcher's weather widget as a started
 * Android service. onStartCommand turns each recognised intent into an UpdateRequest on a static
 * queue guarded by sLock, then posts MSG_ON_COMMAND to mHandler. The handler drains the queue and
 * hands each request to a cached thread pool as one of three Runnables. Each worker queries
 * IForecastService, validates the response and upserts it into the database through DaoFactory. It
 * then announces the outcome with a broadcast limited to the launcher's package. The pool is
 * created in onCreate and shut down in onDestroy.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.service.impl;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.calvilor.launcher.ui.widget.baidu.weather.common.Constants;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.DaoFactory;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.Forecast;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.ForecastPM;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.RequestType;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.UpdateRequest;
import com.calvilor.launcher.ui.widget.baidu.weather.service.IForecastService;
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

    /**
     * Built with the service itself as Context, so queries use this service's resources and
     * package info.
     */
    private final IForecastService forecastService = new ForecastServiceImpl(this);

    private static final String TAG = "UpdateService";

    /**
     * Extras keys. Every end broadcast carries a Bundle under UPDATE_RETURN holding LOCATION_CODE
     * and UPDATE_RESULT. A successful location update adds CITY_NAME, and PM updates add ERROR.
     */
    public static final String UPDATE_RETURN = "update_return";
    public static final String UPDATE_RESULT = "update_result";
    public static final String LOCATION_CODE = "location_code";
    public static final String CITY_NAME = "city_name";
    public static final String ERROR = "error";

    public static final String ACTION_UPDATE_CITY = "update_city";
    public static final String ACTION_UPDATE_CITY_END = "update_city_end";

    public static final String ACTION_UPDATE_CURRENT = "update_current";
    public static final String ACTION_UPDATE_CURRENT_END = "update_current_end";

    public static final String ACTION_UPDATE_PM = "update_pm";
    public static final String ACTION_UPDATE_PM_END = "update_pm_end";

    public static final String ACTION_UPDATE_CURRENT_PM = "update_current_pm";

    /**
     * Both fields are static, so queued requests belong to the class rather than to one service
     * instance. Every access to the queue goes through a synchronized block on sLock.
     */
    private static Object sLock = new Object();
    private static Queue sUpdateRequest = new LinkedList();

    /**
     * Created in onCreate and shut down in onDestroy. updateView dereferences it, so it must be
     * non-null before any request is dispatched.
     */
    private ExecutorService executor = null;

    private static final int MSG_ON_COMMAND = 1;

    /**
     * Success means errorNo is ERROR_SUCCESS and the response has both a location code and a name. Only
     * then is the forecast saved. begin and end are taken at the same moment, so the logged times
     * match.
     */
    private boolean checkForecastError(Forecast forecast) {
        boolean result = false;
        Date begin = new Date(System.currentTimeMillis());
        Date end = new Date(System.currentTimeMillis());

        if (forecast == null) {
            LogEx.d(TAG, "query data source failed: " + " begin = " + formatDateTime(this, begin) + ", end = " + formatDateTime(this, end));
        } else {
            LogEx.d(TAG, "updateForecast: query data source success: begin = " + formatDateTime(this, begin) + ", end = "
                    + formatDateTime(this, end));

            LogEx.v(TAG, ":checkForecastError errorNo: " + forecast.errorNo);
            // Any errorNo other than ERROR_SUCCESS falls through with result false.
            switch (forecast.errorNo) {
                case Constants.ERROR_SUCCESS: {
                    // A null or empty location code rejects the response even when errorNo reports
                    // success, because syncForecast looks up and updates rows by that code.
                    if (forecast.locationCode != null && !forecast.locationCode.equals("")) {
                        if (forecast.locationName == null || "".equals(forecast.locationName)) {
                            LogEx.d(TAG, "failed to get valid location name from response");
                        } else {
                            // save to db
                            syncForecast(forecast, forecast.locationCode);
                            result = true;
                        }
                    } else {
                        LogEx.d(TAG, "failed to get valid location code from response");
                    }
                }
            }
        }
        return result;
    }

    private boolean checkForecastPMError(ForecastPM forecast) {
        boolean result = false;

        Date begin = new Date(System.currentTimeMillis());
        Date end = new Date(System.currentTimeMillis());

        if (forecast == null) {
            LogEx.d(TAG, "query data source failed: " + " begin = " + formatDateTime(this, begin) + ", end = " + formatDateTime(this, end));
        } else {
            LogEx.d(TAG, "updateForecast: query data source success: begin = " + formatDateTime(this, begin) + ", end = "
                    + formatDateTime(this, end));

            LogEx.d(TAG, "checkForecastPMError forecase error : " + forecast.errorNo);
            // Unlike checkForecastError, a PM response needs only a non-empty location code, not a
            // location name, before it is saved. Any errorNo other than ERROR_SUCCESS leaves
            // result false.
            switch (forecast.errorNo) {
                case Constants.ERROR_SUCCESS: {
                    if (forecast.locationCode != null && !forecast.locationCode.equals("")) {

                        syncForecastPM(forecast);
                        result = true;
                    } else {
                        LogEx.d(TAG, "failed to get valid location code from response");
                    }
                }
            }
        }
        return result;
    }

    private static String formatDateTime(Context context, Date date) {
        String result = null;

        // Uses a fixed pattern in the default locale and time zone. A new SimpleDateFormat is made
        // per call, so no formatter instance is shared between the pool threads that log through
        // here.
        result = formatDateTime(date, "yyyy-MM-dd HH:mm:ss Z");

        return result;
    }

    private static String formatDateTime(Date date, String format) {

        String result = null;

        SimpleDateFormat fmt = new SimpleDateFormat(format);
        result = fmt.format(date);

        return result;
    }

    /**
     * Returns the head request, or null when the queue is empty. peek and poll happen under one
     * lock, so no producer can change the queue in between.
     */
    private static UpdateRequest getNext() {
        UpdateRequest result = null;
        synchronized (sLock) {
            if (sUpdateRequest.peek() == null) {
                result = null;
            } else {
                result = (UpdateRequest) sUpdateRequest.poll();
            }
        }
        return result;
    }

    private static boolean hasMore() {
        boolean result = false;
        synchronized (sLock) {
            result = !sUpdateRequest.isEmpty();
        }
        return result;
    }

    /**
     * Callers hold no lock; each request helper takes sLock itself before appending to the tail.
     * Requests are therefore handed to the pool in arrival order, though they then run
     * concurrently.
     */
    private static void requestUpdateCurrentForecast(double longitude, double latitude) {
        synchronized (sLock) {
            UpdateRequest updateRequest = new UpdateRequest(longitude, latitude, true);
            sUpdateRequest.add(updateRequest);
        }
    }

    private static void requestUpdateForecast(String locationCode, boolean forceUpdate) {

        synchronized (sLock) {
            UpdateRequest updateRequest = new UpdateRequest(locationCode, forceUpdate, RequestType.TYPE_LOCATION_CODE);
            sUpdateRequest.add(updateRequest);
        }
    }

    private static void requestUpdatePM(String locationCode) {
        synchronized (sLock) {
            UpdateRequest updateRequest = new UpdateRequest(locationCode, RequestType.TYPE_UPDATE_PM);
            sUpdateRequest.add(updateRequest);
        }
    }

    /**
     * setPackage restricts delivery to receivers in the launcher package; the error value comes
     * from updatePM.
     */
    private void sendPMUpdateBroadcast(String locationCode, boolean updateResult, int error) {
        final Intent intent = new Intent(ACTION_UPDATE_PM_END);
        intent.setPackage("com.calvilor.launcher");
        final Bundle bundle = new Bundle();
        bundle.putString(LOCATION_CODE, locationCode);
        bundle.putBoolean(UPDATE_RESULT, updateResult);
        bundle.putInt(ERROR, error);

        intent.putExtra(UPDATE_RETURN, bundle);
        sendBroadcast(intent);
    }

    /**
     * Reports a location-based update. On failure updateCurrentForecast passes null for both code
     * and name, so CITY_NAME is left out and LOCATION_CODE is null.
     */
    private void sendUpdateBroadcast(String locationCode, String cityName, boolean updateResult) {
        final Intent intent = new Intent(ACTION_UPDATE_CURRENT_END);
        intent.setPackage("com.calvilor.launcher");

        final Bundle bundle = new Bundle();

        if (cityName != null) {
            bundle.putString(CITY_NAME, cityName);
        }

        bundle.putString(LOCATION_CODE, locationCode);
        bundle.putBoolean(UPDATE_RESULT, updateResult);
        intent.putExtra(UPDATE_RETURN, bundle);

        sendBroadcast(intent);
    }

    /**
     * Reports a city-code update. ExecutorWeatherThread sends it after every updateForecast call,
     * including cache hits where no query was made.
     */
    final void sendUpdateBroadcast(String locationCode, boolean updateResult) {
        final Intent intent = new Intent(ACTION_UPDATE_CITY_END);
        intent.setPackage("com.calvilor.launcher");
        final Bundle bundle = new Bundle();
        bundle.putString(LOCATION_CODE, locationCode);
        bundle.putBoolean(UPDATE_RESULT, updateResult);
        intent.putExtra(UPDATE_RETURN, bundle);
        LogEx.d(TAG, "send update view broadcast : " + intent + ", location_code = " + locationCode + ", updateResult = " + updateResult);
        sendBroadcast(intent);
    }

    /**
     * Upsert: an existing row for the code is updated, otherwise the forecast is inserted. result
     * only drives the log, so a failed write is not reported and checkForecastError still returns
     * true.
     */
    private void syncForecast(Forecast forecast, String locationCode) {
        ContentValues value = null;
        Context context = getApplicationContext();

        long result = 0;
        value = DaoFactory.getForecastDao(context).getByLocationCode(forecast.locationCode);
        if (value != null) {
            result = DaoFactory.getForecastDao(context).updateByLocationCode(forecast.toContentValues(), locationCode) ? 1 : 0;
            if (result != 0) {
                LogEx.d(TAG, "update exist forcast cache OK: " + "LOCATION_CODE" + " = " + locationCode);
            }
        } else {
            result = DaoFactory.getForecastDao(context).insert(forecast.toContentValues()) ? 1 : 0;
            if (result != 0) {
                LogEx.d(TAG, "insert new forcast cache: " + "LOCATION_CODE" + " = " + forecast.locationCode);
            }
        }
    }

    /**
     * Same upsert as syncForecast, done through the PM DAO and keyed only by
     * forecast.locationCode.
     */
    private void syncForecastPM(ForecastPM forecast) {
        ContentValues value = null;
        Context context = getApplicationContext();

        long result = 0;
        value = DaoFactory.getForecastPMDao(context).getByLocationCode(forecast.locationCode);
        if (value != null) {
            result = DaoFactory.getForecastPMDao(context).updateByLocationCode(forecast.toContentValues(), forecast.locationCode) ? 1 : 0;
            if (result != 0) {
                LogEx.d(TAG, "update exist forcast cache OK: " + "LOCATION_CODE" + " = " + forecast.locationCode);
            }
        } else {
            result = DaoFactory.getForecastPMDao(context).insert(forecast.toContentValues()) ? 1 : 0;
            if (result == 1) {
                LogEx.d(TAG, "insert new forcast cache: " + "LOCATION_CODE" + " = " + forecast.locationCode);
            }
        }
    }

    final boolean updateCurrentForecast(double longitude, double latitude) {
        LogEx.v(TAG, ":updateCurrentForecast: longitude = " + longitude + ", latitude = " + latitude);

        BigDecimal lon = new BigDecimal(longitude);
        BigDecimal lat = new BigDecimal(latitude);
        boolean result = false;
        // A BigDecimal built from a double equals ZERO only for an exact zero (0.0 or -0.0). For
        // example, longitude 116.4 with latitude 0.0 returns false at once, with no query and no
        // broadcast.
        if (lon.equals(BigDecimal.ZERO) || lat.equals(BigDecimal.ZERO)) {
            return result;
        }

        Forecast forecast = forecastService.getByLongitudeAndLatitude(longitude, latitude);

        result = checkForecastError(forecast);
        LogEx.v(TAG, ":updateCurrentForecast=>checkForecastError(),res= " + result);
        // On success the receiver gets the location code and name that the service resolved for
        // the coordinates.
        if (result) {
            sendUpdateBroadcast(forecast.locationCode, forecast.locationName, result);
        } else {
            sendUpdateBroadcast(null, null, result);
        }
        return result;
    }

    final boolean updateForecast(String locationCode, boolean forceUpdate) {
        boolean result = false;
        LogEx.v(TAG, ":updateForecast: locationCode = " + locationCode);

        // A null code skips the cache check and still goes to the web service.
        if (locationCode != null) {
            ContentValues contentValues = DaoFactory.getForecastDao(getApplicationContext()).getByLocationCode(locationCode);
            if (contentValues != null) {
                long now = System.currentTimeMillis();
                long lastUpdateTime = contentValues.getAsLong("validStart");
                // Minutes since validStart, truncated by integer division, so 150,000 ms gives 2.
                // The value is used only for logging.
                long min = (now - lastUpdateTime) / 1000 / 60;
                Date lastDate = new Date(lastUpdateTime);
                Date nowDate = new Date(now);
                LogEx.d(TAG, "," + "Cache found: delta since last forecast update is " + min 
                            + " min, last: " + formatDateTime(this, lastDate) + " now: " + formatDateTime(this, nowDate));

                // Without forceUpdate, any cached row counts as fresh whatever its age, and true
                // is returned without a query.
                if (!forceUpdate) {
                    LogEx.v(TAG, ":not request force update, use cache");
                    return true;
                }

                // Forced updates are still throttled. A row whose validStart is within 10 seconds
                // of now in either direction, for example 4,000 ms ago, returns true without a
                // query.
                if (Math.abs(now - lastUpdateTime) < 10 * 1000) {
                    LogEx.v(TAG, ":update too soon, skip update request");
                    return true;
                }
                LogEx.v(TAG, ":Cache not found!");
            } else {
                LogEx.d(TAG, ":Cache not found!");
            }
        }

        // Reached for a null code, a cache miss, or a forced update whose cached row is at least
        // 10 seconds old. Validation and saving of the fresh response decide the result.
        Forecast forecast = forecastService.getByLocationCode(locationCode);
        result = checkForecastError(forecast);
        LogEx.d(TAG, "updateForecast=>checkForecastError(),res= " + result);
        return result;
    }

    /**
     * A PM-end broadcast is always sent. When the query returns nothing, ERROR_QUERY_FAIL is sent as the error
     * code.
     */
    final boolean updatePM(String locationCode) {
        ForecastPM forecast = forecastService.getPMbyLocationCode(locationCode);

        boolean result = checkForecastPMError(forecast);
        LogEx.v(TAG, ":updatePM: locationCode = " + locationCode + ",res=" + result);
        if (forecast != null) {
            sendPMUpdateBroadcast(locationCode, result, forecast.errorNo);
        } else {
            sendPMUpdateBroadcast(locationCode, result, Constants.ERROR_QUERY_FAIL);
        }
        return result;
    }

    /**
     * Maps each request type to its Runnable and submits it to the pool. A type outside the three
     * listed submits nothing.
     */
    private void updateView(UpdateRequest updateRequest) {
        RequestType requestType = updateRequest.getRequestType();

        if (requestType == RequestType.TYPE_LOCATION_CODE) {
            String locationCode = updateRequest.getLocationCode();

            Runnable percentCalcRunner = new ExecutorWeatherThread(this, locationCode, updateRequest.isForceUpdate());
            executor.execute(percentCalcRunner);

        } else if (requestType == RequestType.TYPE_CURRENT) {
            double longitude = updateRequest.getLongitude();
            double latitude = updateRequest.getLatitude();

            // ExecutorCurrentThread takes latitude before longitude, the reverse of
            // updateCurrentForecast's parameter order.
            Runnable percentCalcRunner = new ExecutorCurrentThread(this, latitude, longitude);
            executor.execute(percentCalcRunner);

        } else if (requestType == RequestType.TYPE_UPDATE_PM) {
            String locationCode = updateRequest.getLocationCode();

            Runnable percentCalcRunner = new ExecutorPMThread(this, locationCode);
            executor.execute(percentCalcRunner);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is refused by returning null.
        return null;
    }

    @Override
    public void onCreate() {
        // A cached pool creates threads on demand, so several queries can run at once with no
        // fixed limit.
        executor = Executors.newCachedThreadPool();
    };

    @Override
    public void onDestroy() {
        // recycle resource
        try {
            if (executor != null) {
                // shutdown lets already submitted tasks finish. awaitTermination waits up to 3
                // seconds for them, and an interrupt simply ends the wait.
                executor.shutdown();
                executor.awaitTermination(3 * 1000, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            // don't care ;
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action queues nothing and posts no message. START_REDELIVER_INTENT asks
        // the system to redeliver the last intent if the process is killed.
        if (intent == null || intent.getAction() == null) {
            return Service.START_REDELIVER_INTENT;
        }
        String action = intent.getAction();
        if (ACTION_UPDATE_CURRENT.equals(action)) {
            // Get lng and lat from intent extra
            Bundle cityInfo = intent.getBundleExtra("currentCity");
            double longtitude = cityInfo.getDouble("longitude");
            double latitude = cityInfo.getDouble("latitude");
            requestUpdateCurrentForecast(longtitude, latitude);
            LogEx.v(TAG, ":Start service to update weather by lng&lat ===>");
        } else if (ACTION_UPDATE_CITY.equals(action)) {
            // City and PM requests both read locationCode from the cityCode bundle. forceUpdate
            // defaults to false when absent.
            Bundle city = intent.getBundleExtra("cityCode");
            String cityCode = city.getString("locationCode");
            boolean forceUpdate = city.getBoolean("forceUpdate");
            requestUpdateForecast(cityCode, forceUpdate);
            LogEx.v(TAG, ":Start service to update weather by City ==>,locationCode=" + cityCode);
        } else
            if (ACTION_UPDATE_PM.equals(action)) {
                Bundle city = intent.getBundleExtra("cityCode");
                String cityCode = city.getString("locationCode");
                requestUpdatePM(cityCode);
                LogEx.v(TAG, ":Start service to update pm2.5 ==>");
            }
        // Posted for every non-null action, even unrecognised ones. Draining then finds only
        // earlier requests, or none.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_COMMAND));
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Created during field initialisation with the no-argument constructor, so it binds to the
     * looper of the thread constructing the service, which is the main thread for services.
     * processCommand therefore runs there and only dispatches work.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_ON_COMMAND:
                processCommand();
                break;
            }
        }

    };

    /**
     * Drains the whole queue in one pass, so one message can dispatch requests from several
     * onStartCommand calls. Later messages may then find the queue empty.
     */
    public void processCommand() {
        while (hasMore()) {
            UpdateRequest updateRequest = getNext();
            switch (updateRequest.getRequestType()) {
            case TYPE_UPDATE_PM:
            case TYPE_CURRENT:
            case TYPE_LOCATION_CODE:
                updateView(updateRequest);
                break;
            }
        }
    }

    class ExecutorWeatherThread implements Runnable {
        private final String mCityCode;
        private final boolean mForceUpdate;

        public ExecutorWeatherThread(UpdateService context, String cityCode, boolean forceUpdate) {
            mCityCode = cityCode;
            mForceUpdate = forceUpdate;
        }

        @Override
        public void run() {
            // Broadcasts ACTION_UPDATE_CITY_END after every attempt, whatever the result.
            boolean updateResult = updateForecast(mCityCode, mForceUpdate);
            sendUpdateBroadcast(mCityCode, updateResult);
            LogEx.v(TAG, "ExecutorWeatherThread:update forecast result : " + updateResult);
        }
    }

    class ExecutorCurrentThread implements Runnable {
        private final double mLat;
        private final double mLng;

        public ExecutorCurrentThread(UpdateService context, double lat, double lng) {
            mLat = lat;
            mLng = lng;
        }

        @Override
        public void run() {
            // Passes the stored fields back in longitude-first order. updateCurrentForecast sends
            // its own ACTION_UPDATE_CURRENT_END broadcast except when a coordinate is exactly
            // zero.
            boolean updateResult = updateCurrentForecast(mLng, mLat);
            LogEx.v(TAG, ":ExecutorCurrentThread:update forecast result : " + updateResult);
        }
    }

    class ExecutorPMThread implements Runnable {
        private final String mCityCode;

        public ExecutorPMThread(UpdateService context, String cityCode) {
            mCityCode = cityCode;
        }

        @Override
        public void run() {
            // updatePM sends the PM end broadcast itself, so this worker only logs.
            boolean result = updatePM(mCityCode);
            LogEx.v(TAG, ":ExecutorPMThread:updatePM result : " + result);
        }
    }

}
