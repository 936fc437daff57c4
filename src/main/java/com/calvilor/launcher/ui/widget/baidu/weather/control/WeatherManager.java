/*
 * Tracks the launcher weather widget's current city and keeps its forecast and PM2.5 data, as one
 * shared instance. Requests go to an update service in the same package through startService with
 * the actions update_current, update_city and update_pm. Results come back as broadcasts to a
 * receiver registered in init, which reloads rows from the DAOs and passes them to each registered
 * WeatherChangeListener. The mode (automatic or manual) and the last chosen location code are kept
 * in default shared preferences. In automatic mode, LBSManager is started, and its first fix
 * triggers an update by coordinates.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.control;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.calvilor.launcher.ui.widget.baidu.weather.common.Constants;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.DaoFactory;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.City;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.Forecast;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.ForecastPM;
import com.calvilor.launcher.ui.widget.baidu.weather.lbs.LBSManager;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.SetLocationActivity;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements LBSManager.LBSListener so that the location manager created in the constructor calls
 * back onLocationChanged and onAutoLocationFail on this object.
 */
public class WeatherManager implements LBSManager.LBSListener {

    private static final String TAG = "WeatherManager";
    // 单例
    private static WeatherManager sInstance = null;
    /**
     * Built once in the constructor with this manager as its listener; requestUpdateLocation only
     * starts or stops it, and release frees it.
     */
    private LBSManager mLBSManager = null;
    // Data
    Context mContext;
    /**
     * The same Forecast, ForecastPM and City objects are refilled in place by fromContentValues
     * and passed to every listener, so a listener that keeps a reference sees later updates.
     */
    Forecast mForecast = new Forecast();
    ForecastPM mForecastPM = new ForecastPM();
    City mCity = new City("", Constants.AUTO_LOCATION);
    /**
     * Holds the most recent fix delivered by LBSManager, which is then used for the
     * coordinate-based update request.
     */
    private Location mLocation;
    private UpdateResultReceiver mReceiver = new UpdateResultReceiver();
    /**
     * Raw list of WeatherChangeListener objects; each element is cast back when the list is
     * walked, and addListener keeps entries unique.
     */
    ArrayList mListeners = new ArrayList();
    
    /**
     * Handles the result broadcasts of the update service, location changes made elsewhere, and
     * connectivity changes; it only receives them after init has registered it.
     */
    class UpdateResultReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // update_current_end (result of an update by coordinates) and update_city_end (result
            // of an update by code) share this branch; both carry their result in the
            // "update_return" bundle.
            if(null!=intent&&intent.getAction().equals("update_current_end")
                    ||intent.getAction().equals("update_city_end")){
                Bundle bundle = intent.getBundleExtra("update_return");
                // A coordinate result matters only in automatic mode. The service's resolved code
                // is adopted, the city row is reloaded for it, and the code is stored so that
                // restoreLastWeather and init can find it later.
                if(intent.getAction().equals("update_current_end")){
                    if(!isAutoLocate())
                        return;
                    mCity.mLocationCode = bundle.getString("location_code");
                    mCity.fromContentValues(
                            DaoFactory.getLocationDao(context).getByLocationCode(mCity.mLocationCode));
                    writeLocationCode(mCity.mLocationCode);
                }else if(intent.getAction().equals("update_city_end")){
                    if(isAutoLocate())
                        //自动定位状态下忽略按城市更新的结果
                        return;
                }
                // On success, PM2.5 is requested only if the city or its parent area has PM data,
                // and then the stored forecast is read back for the current code.
                if(bundle.getBoolean("update_result", false)){
                    if(hasPMInfo(mCity.mLocationCode)){
                        // 如果定位结束后该城市有PM2.5,则开始更新PM2.5
                        requestUpdatePM25ByCode();
                    }
                    // Any exception from the DAO lookup, from fromContentValues or from a listener
                    // turns into onError, tagged with the broadcast's action, for every listener.
                    try {
                        mForecast.fromContentValues(DaoFactory.
                                getForecastDao(context).getByLocationCode(mCity.mLocationCode));
                        if(null!=mListeners&&mListeners.size()!=0){
                            Iterator iterator = mListeners.iterator();
                            while(iterator.hasNext()){
                                WeatherChangeListener weatherChangeListener
                                = (WeatherChangeListener)iterator.next();
                                weatherChangeListener.onWeatherChanged(mCity, mForecast);
                            }
                        }                        
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(null!=mListeners&&mListeners.size()!=0){
                            Iterator iterator = mListeners.iterator();
                            while(iterator.hasNext()){
                                WeatherChangeListener weatherChangeListener
                                = (WeatherChangeListener)iterator.next();
                                weatherChangeListener.onError(mCity, intent.getAction());
                            }
                        }
                    }finally{
                        // The widget refresh goes through LocalBroadcastManager after both success
                        // and failure, but only while at least one listener is registered.
                        if(null!=mListeners&&mListeners.size()!=0){
                            LocalBroadcastManager.getInstance(mContext).
                            sendBroadcast(new Intent("action_widget_refresh"));
                        }
                        
                    }
                    
                }else{
                    // A result flagged as failed (update_result false or absent) reaches listeners
                    // only as onError with the action name.
                    if(null!=mListeners&&mListeners.size()!=0){
                        Iterator iterator = mListeners.iterator();
                        while(iterator.hasNext()){
                            WeatherChangeListener weatherChangeListener
                            = (WeatherChangeListener)iterator.next();
                            weatherChangeListener.onError(mCity, intent.getAction());
                        }
                    }
                }
            }else if(intent.getAction().equals("update_pm_end")){
                // PM results are used only when update_result is true; a failed PM update is
                // dropped without notifying anyone.
                Bundle bundle = intent.getBundleExtra("update_return");
                if(bundle.getBoolean("update_result", false)){
                    // If no city code is known yet, it is taken from the PM result and the city
                    // row is loaded for it.
                    if(mCity.mLocationCode == null){
                        mCity.mLocationCode = bundle.getString("location_code");
                        mCity.fromContentValues(
                                DaoFactory.getLocationDao(context).getByLocationCode(mCity.mLocationCode));
                    }
                    try {
                        // The PM row is looked up with the same parent-code fallback that was used
                        // to request it, so a city without its own PM entry reads its parent
                        // area's data.
                        String locationCode = convertPMLocationCode(mCity.mLocationCode);
                        mForecastPM.fromContentValues(DaoFactory.getForecastPMDao(context).getByLocationCode(locationCode));
                        if(null!=mListeners&&mListeners.size()!=0){
                            Iterator iterator = mListeners.iterator();
                            while(iterator.hasNext()){
                                WeatherChangeListener weatherChangeListener
                                = (WeatherChangeListener)iterator.next();
                                weatherChangeListener.onPMDataChanged(mCity, mForecastPM);
                            }
                        }                      
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(null!=mListeners&&mListeners.size()!=0){
                            Iterator iterator = mListeners.iterator();
                            while(iterator.hasNext()){
                                WeatherChangeListener weatherChangeListener
                                = (WeatherChangeListener)iterator.next();
                                weatherChangeListener.onError(mCity, "update_pm_end");
                            }
                        }
                    }
                }
            }else if(intent.getAction().equals("location_changed_message")){
                // Announces a location chosen elsewhere; the code can be a real location code or
                // Constants.AUTO_LOCATION.
                Bundle bundle = intent.getBundleExtra("location_update");
                String locationCode = bundle.getString("location_code");
                LogEx.d(TAG, "UpdateReceiver:locationCode=" + locationCode);
                // A manual code equal to the current city's code changes nothing and notifies no
                // one. Any other code switches the mode and is then reported to listeners.
                if(!locationCode.equals(Constants.AUTO_LOCATION)&&locationCode.equals(mCity.mLocationCode)){
                }else{
                    // A manual choice loads the city row, stores the code and turns automatic mode
                    // off, so later coordinate results are ignored by the branch above.
                    if(!locationCode.equals(Constants.AUTO_LOCATION)){
                        mCity.fromContentValues(
                                DaoFactory.getLocationDao(context).getByLocationCode(locationCode));
                        writeLocationCode(locationCode);
                        setAutoLocate(false);
                        LogEx.d(TAG, "UpdateReceiver:locate by mannul,locationName=" + mCity.mLocationName);
                    }else{
                        // Switching to automatic mode marks the city and the preference flag, but
                        // leaves the stored code unchanged until a coordinate result writes a new
                        // one.
                        mCity.mLocationCode = Constants.AUTO_LOCATION;
                        setAutoLocate(true);
                    }
                    if(null!=mListeners&&mListeners.size()!=0){
                        Iterator iterator = mListeners.iterator();
                        while(iterator.hasNext()){
                            WeatherChangeListener weatherChangeListener
                            = (WeatherChangeListener)iterator.next();
                            weatherChangeListener.onLocationChanged(mCity,locationCode);
                        }
                    }
                }
            }else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                // Listeners are told only when the connectivity check reports a connection; a lost
                // connection sends no callback.
                if(PhoneInfoStateManager.isNetworkConnectivity(mContext)){
                    if(null!=mListeners&&mListeners.size()!=0){
                        Iterator iterator = mListeners.iterator();
                        while(iterator.hasNext()){
                            WeatherChangeListener weatherChangeListener
                            = (WeatherChangeListener)iterator.next();
                            weatherChangeListener.onNetworkConnected();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Callbacks are made on whatever thread delivers the broadcast or the LBS event; onError's tag
     * is the action name of the broadcast that failed.
     */
    public interface WeatherChangeListener{
        void onLocationChanged(City city,String code);
        void onWeatherChanged(City city,Forecast forecast);
        void onPMDataChanged(City city,ForecastPM forecastPM);
        void onWeatherRestored(City city,Forecast forecast);
        void onAutoLocationFail();
        void onNetworkConnected();
        void onError(City city,String tag);
    }

    /**
     * Adding a listener that is already present does nothing, so a listener gets each callback
     * once.
     */
    public void addListener(WeatherChangeListener listener){
        if(!mListeners.contains(listener)){
            mListeners.add(listener);
        }
    }
    
    public void removeListener(WeatherChangeListener listener){
        if(mListeners.contains(listener)){
            mListeners.remove(listener);
        }
    }

    private WeatherManager(Context context) {
        if (mLBSManager == null) {
            mLBSManager = new LBSManager(context, this);
        }

        mContext = context;
    }

    /**
     * Only the first caller's context is kept; the context passed on later calls is ignored until
     * release clears sInstance.
     */
    public static WeatherManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WeatherManager.class) {
                if (sInstance == null) {
                    sInstance = new WeatherManager(context);
                }
            }
        }

        return sInstance;
    }

    public City getCity() {
        return mCity;
    }

    public Forecast getForecast() {
        return mForecast;
    }

    /**
     * 检查该城市或其上级地区是否存在PM2.5信息
     */
    public boolean hasPMInfo(String code) {
        // Checks the code itself first and then the code from Utils.toParentLocationCode, so a
        // district with no PM entry whose parent has one still counts as having PM data.
        boolean res;
        if (DaoFactory.getPMLocationDao(mContext).isContainInPMLocation(code)) {
            res = true;
        } else {
            res = DaoFactory.getPMLocationDao(mContext).isContainInPMLocation(
                    Utils.toParentLocationCode(code));
        }
        LogEx.e(TAG, "hasPMInfo,locationCode=" + code + ",res=" + res);
        return res;
    }

    // 没有该地区的PM2.5数据时改用上级地区的代码
    final String convertPMLocationCode(String locationCode) {
        // Switches to the parent code whenever the code itself is missing from the PM table,
        // without checking that the parent exists; hasPMInfo is the check for that.
        String result = locationCode;
        if (!DaoFactory.getPMLocationDao(mContext).isContainInPMLocation(locationCode)) {
            result = Utils.toParentLocationCode(locationCode);
        }
        return result;
    }

    /**
     * true starts location listening and false stops it; nothing happens if there is no
     * LBSManager.
     */
    private void requestUpdateLocation(boolean open) {
        if(mLBSManager != null){
            if(open)
                mLBSManager.startListenLocation();
            else
                mLBSManager.stopListenLocation();
        }
    }

    /**
     * The code, converted to its PM form, goes in the "locationCode" entry of a bundle under the
     * "cityCode" extra; a null result sends nothing.
     */
    private void requestUpdatePM25ByCode(String code) {
        String locationCode = convertPMLocationCode(code);
        if (locationCode != null) {
            Intent intent = new Intent();
            intent.setPackage(Constants.PACKAGE_NAME);
            intent.setAction("update_pm");
            Bundle args = new Bundle();
            args.putString("locationCode", locationCode);
            intent.putExtra("cityCode", args);
            mContext.startService(intent);
        }
    }

    /**
     * Uses the current city code as it stands and does not check hasPMInfo first; the receiver
     * makes that check before it calls this.
     */
    public void requestUpdatePM25ByCode() {
        requestUpdatePM25ByCode(mCity.mLocationCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context, such as an
     * application context.
     */
    public void requestSetLocation() {
        Intent intent = new Intent(mContext, SetLocationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void requestUpdateWeatherByLocation(Location location) {
        // A longitude or latitude of exactly 0 is treated as no fix: a location at latitude 0.0
        // sends no request and calls no listener.
        if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {

            Intent intent = new Intent();
            intent.setPackage(Constants.PACKAGE_NAME);
            intent.setAction("update_current");
            Bundle args = new Bundle();
            args.putDouble("longitude", location.getLongitude());
            args.putDouble("latitude", location.getLatitude());
            intent.putExtra("currentCity", args);
            mContext.startService(intent);
        }
    }

    private void requestUpdateWeatherByCode(String code) {
        if (code != null) {
            Intent intent = new Intent();
            intent.setPackage(Constants.PACKAGE_NAME);
            intent.setAction("update_city");
            Bundle args = new Bundle();
            args.putString("locationCode", code);
            // forceUpdate is always true for updates by code, so the service is asked to refresh
            // even if it holds recent data.
            args.putBoolean("forceUpdate", true);
            intent.putExtra("cityCode", args);
            mContext.startService(intent);
        }
    }

    public void requestUpdateWeatherByCode() {
        requestUpdateWeatherByCode(mCity.mLocationCode);
    }

    public void requestUpdateWeather() {
        LogEx.v(TAG, "requestUpdateWeather:" + "mCity.mLocationCode=" + mCity.mLocationCode);
        // A null code is treated as automatic mode and stored back on the city.
        if (mCity.mLocationCode == null) {
            mCity.mLocationCode = Constants.AUTO_LOCATION;
        }

        // An update by code happens only when the city has a manual code and the preference flag
        // is off. Every other combination starts location listening, and the update then comes
        // from onLocationChanged.
        if (!mCity.mLocationCode.equals(Constants.AUTO_LOCATION) && !isAutoLocate()) {
            requestUpdateLocation(false);
            requestUpdateWeatherByCode();
        } else {
            requestUpdateLocation(true);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Listening stops at the first fix, so each requestUpdateWeather in automatic mode
        // produces at most one coordinate request.
        mLocation = location;
        requestUpdateLocation(false);
        LogEx.d("###",
                "WeatherManager:onLocationChanged:location,lat=" + location.getLatitude() + ",lng="
                        + location.getLongitude());
        requestUpdateWeatherByLocation(mLocation);
    }

    @Override
    public void onAutoLocationFail() {
        LogEx.v(TAG, ":onAutoLocationFail!");
        requestUpdateLocation(false);
        if(null!=mListeners&&mListeners.size()!=0){
            Iterator iterator = mListeners.iterator();
            while(iterator.hasNext()){
                WeatherChangeListener weatherChangeListener
                = (WeatherChangeListener)iterator.next();
                weatherChangeListener.onAutoLocationFail();
            }
        }
    }

    /**
     * Returns true only when both the city row and the forecast row exist for the stored code. A
     * stored automatic code returns false and leaves the current state unchanged.
     */
    public boolean restoreLastWeather() {
        boolean res = false;
        String savedCode = readLocationCode();
        if (!savedCode.equals(Constants.AUTO_LOCATION)) {
            ContentValues cityRs = DaoFactory.getLocationDao(mContext).getByLocationCode(savedCode);
            if (cityRs != null) {
                mCity.fromContentValues(cityRs);
            }
            ContentValues forecastRs = DaoFactory.getForecastDao(mContext)
                    .getByLocationCode(savedCode);
            if (forecastRs != null) {
                mForecast.fromContentValues(forecastRs);
            }
            // PM data is loaded only if the city or its parent has a PM entry, using the same
            // parent fallback as the PM update request.
            ContentValues pmRs = null;
            if (hasPMInfo(savedCode)) {
                String locCode = convertPMLocationCode(savedCode);
                pmRs = DaoFactory.getForecastPMDao(mContext).getByLocationCode(locCode);
                if (pmRs != null) {
                    mForecastPM.fromContentValues(pmRs);
                }
            }
            // A city row without a forecast row still refills mCity but tells no listener and
            // returns false.
            if (cityRs != null && forecastRs != null) {
                if(null!=mListeners&&mListeners.size()!=0){
                    Iterator iterator = mListeners.iterator();
                    while(iterator.hasNext()){
                        WeatherChangeListener weatherChangeListener
                        = (WeatherChangeListener)iterator.next();
                        weatherChangeListener.onWeatherRestored(mCity,mForecast);
                    }
                }
                res = true;
            } else {
                res = false;
            }
            // PM data is sent separately, so listeners can get onPMDataChanged even when the
            // forecast could not be restored.
            if (cityRs != null && pmRs != null) {
                if(null!=mListeners&&mListeners.size()!=0){
                    Iterator iterator = mListeners.iterator();
                    while(iterator.hasNext()){
                        WeatherChangeListener weatherChangeListener
                        = (WeatherChangeListener)iterator.next();
                        weatherChangeListener.onPMDataChanged(mCity,mForecastPM);
                    }
                }
            }
            LogEx.e(TAG, ":restoreLastWeather,savedCode=" + savedCode + ",name=" + mCity.mLocationName);
        } else {
            LogEx.e(TAG, ":restoreLastWeather,savedCode=" + Constants.AUTO_LOCATION + "," + savedCode);
        }
        LogEx.e(TAG, ":restoreLastWeather <<=====,res=" + res);
        return res;
    }

    /**
     * Returns both preferences to their defaults: automatic mode with the automatic code, as on
     * first run.
     */
    public void resetPreference() {
        writeLocationCode(Constants.AUTO_LOCATION);
        setAutoLocate(true);
        LogEx.e(TAG, "resetPreference");
    }

    /**
     * Registers with mContext rather than LocalBroadcastManager, so it hears system connectivity
     * broadcasts as well as the service's results. Call it before any update request whose result
     * should be received.
     */
    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_current_end");
        filter.addAction("update_city_end");
        filter.addAction("update_pm_end");
        filter.addAction("location_changed_message");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mReceiver, filter);
        String savedCode = readLocationCode();
        LogEx.d(TAG, ":init,restoreCode=" + savedCode);
        // Manual mode is restored only when the stored code is a real code and the flag is false.
        // Because the flag defaults to true, a fresh install starts in automatic mode.
        if(savedCode.equals(Constants.AUTO_LOCATION)
                ||isAutoLocate()){
            mCity.mLocationCode = Constants.AUTO_LOCATION;
            setAutoLocate(true);
        }else{
            // The manual city's row is loaded now; its forecast is not loaded here but by
            // restoreLastWeather or by the next update.
            mCity.fromContentValues(
                  DaoFactory.getLocationDao(mContext).getByLocationCode(savedCode));
        }
    }

    public void release() {
        // Stops location listening before unregistering. Unregistering a receiver that init never
        // registered throws IllegalArgumentException on Android.
        requestUpdateLocation(false);
        if(mContext!=null&&mReceiver!=null){
            mContext.unregisterReceiver(mReceiver);
        }
        if(mLBSManager!=null){
            mLBSManager.release();
        }
        // Clearing the instance makes the next getInstance build a new manager with a new
        // LBSManager and the caller's context.
        sInstance = null;
        LogEx.e(TAG, ":release");
    }

    public void setAutoLocate(boolean auto) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putBoolean("AutoLocate", auto);
        // commit writes synchronously, so the value is stored before the next update result is
        // checked against it.
        editor.commit();
        LogEx.d(TAG, ":setAutoLocate autoLocate=" + auto);
    }

    public boolean isAutoLocate() {
        boolean res =
                PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(
                        "AutoLocate", true);
        LogEx.d(TAG, ":isAutoLocate ? autoLocate=" + res);
        return res;
    }

    public void writeLocationCode(String code) {
        // A null or empty code is ignored and the previous stored code is kept.
        if (code != null && !code.equals("")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            editor.putString("LocationCodeString", code).commit();
            LogEx.d(TAG, ":writeLocationCode code=" + code);
        }
    }

    public String readLocationCode() {
        String res = PreferenceManager.getDefaultSharedPreferences(mContext).
                getString("LocationCodeString", Constants.AUTO_LOCATION);
        LogEx.d(TAG, ":readLocationCode code=" + res);
        return res;
    }
}
