/*
 * Keeps one shared city, forecast and PM record for the launcher weather widget and moves data
 * between location fixes, a background update service reached by intents, and registered
 * listeners. In auto mode requestUpdateWeather starts LBSManager, whose onLocationChanged sends an
 * "update_current" intent. In manual mode it sends "update_city" for the stored code instead.
 * Results come back as broadcasts to UpdateResultReceiver, which reloads mCity, mForecast and
 * mForecastPM from the DAOs in place and notifies listeners. The preferences "AutoLocate" and
 * "LocationCodeString" persist the mode and the chosen city; init must run before results can
 * arrive, and release only tears down once no listener is left.
 */
package com.calvilor.launcher.widget.weather;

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

import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.calvilor.launcher.widget.weather.ui.SetLocationActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registered as the LBSManager callback; the nested receiver reads and writes its package-visible
 * fields directly.
 */
public class WeatherManager implements LBSManager.LBSListener {

	final static private String TAG = "WeatherManager";

	/**
	 * Built lazily by getInstance and set back to null by release, so the next getInstance builds
	 * a manager that needs init again.
	 */
	private static WeatherManager sInstance = null;

	/**
	 * Location manager.
	 */
	private LBSManager mLBSManager = null;

	/**
	 * The handle of context.
	 */
	Context mContext;

	/**
	 * The broadcast receiver for update result.
	 */
	private UpdateResultReceiver mReceiver = new UpdateResultReceiver(this);

	/**
	 * The current location.
	 */
	private Location mLocation;

	/**
	 * Kept free of duplicates by addListener, which checks contains first; addListener and
	 * removeListener synchronize on this.
	 */
	ArrayList<WeatherChangeListener> mListeners = new ArrayList<WeatherChangeListener>();

	/**
	 * The current city.
	 */
	City mCity = new City("", "auto_location");

	/**
	 * Filled in place by fromContentValues, so listeners always receive the same Forecast
	 * instance.
	 */
	Forecast mForecast = new Forecast();

	ForecastPM mForecastPM = new ForecastPM();

	/**
	 * mLBSManager is always null at this point, so every instance creates its own LBSManager with
	 * itself as listener.
	 */
	private WeatherManager(Context context) {

		if (mLBSManager == null) {
			mLBSManager = new LBSManager(context, this);
		}
		mContext = context;
	}

	/**
	 * Uses the code itself when the PM location table contains it; otherwise it falls back to
	 * Utils.toParentLocationCode, so a code without PM data borrows its parent's.
	 */
	final String convertPMLocationCode(String cityCode) {
		return DaoFactory.getPMLocationDao(mContext).isContainInPMLocation(cityCode) ? cityCode
				: Utils.toParentLocationCode(cityCode);
	}

	/**
	 * Double-checked creation; only the first caller's context is kept, and later arguments are
	 * ignored.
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

	/**
	 * Every caller passes false once a fix or a failure arrives, so listening stops after each
	 * result.
	 */
	private void requestUpdateLocation(boolean start) {
		if (mLBSManager != null) {
			if (start) {
				mLBSManager.startListenLocation();
			} else {
				mLBSManager.stopListenLocation();
			}
		}
	}

	/**
	 * The service reports back with "update_pm_end"; the code travels inside a Bundle stored under
	 * the "cityCode" extra.
	 */
	private void requestUpdatePM25ByCode(String cityCode) {
		String pmCityCode = convertPMLocationCode(cityCode);
		if (pmCityCode != null) {
			Intent intent = new Intent();
			intent.setPackage(this.mContext.getPackageName());
			intent.setAction("update_pm");
			Bundle b = new Bundle();
			b.putString("locationCode", pmCityCode);
			intent.putExtra("cityCode", b);
			this.mContext.startService(intent);
		}
	}

	/**
	 * Always sets forceUpdate; the reply action is "update_city_end". A null code sends nothing.
	 */
	private void requestUpdateWeatherByCode(String mLocationCode) {
		if (mLocationCode != null) {
			Intent intent = new Intent();
			intent.setPackage(this.mContext.getPackageName());
			intent.setAction("update_city");
			Bundle b = new Bundle();
			b.putString("locationCode", mLocationCode);
			b.putBoolean("forceUpdate", true);
			intent.putExtra("cityCode", b);
			this.mContext.startService(intent);
		}
	}

	private void requestUpdateWeatherByLocation(Location location) {
		// A coordinate of exactly 0 on either axis counts as no fix, e.g. lat 0, lng 30 sends
		// nothing. The reply is "update_current_end".
		if (location != null && location.getLongitude() != 0
				&& location.getLatitude() != 0) {
			Intent intent = new Intent();
			intent.setPackage(this.mContext.getPackageName());
			intent.setAction("update_current");
			Bundle b = new Bundle();
			b.putDouble("longitude", location.getLongitude());
			b.putDouble("latitude", location.getLatitude());
			intent.putExtra("currentCity", b);
			this.mContext.startService(intent);
		}
	}

	public synchronized void addListener(WeatherChangeListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public City getCity() {
		return mCity;
	}

	public Forecast getForecast() {
		return mForecast;
	}

	/**
	 * Same lookup as convertPMLocationCode: true when the code or its parent code is in the PM
	 * table.
	 */
	public boolean hasPMInfo(String cityCode) {
		boolean res = false;
		if (DaoFactory.getPMLocationDao(mContext).isContainInPMLocation(cityCode)) {
			res = true;
		} else {
			res = DaoFactory.getPMLocationDao(mContext).isContainInPMLocation(
					Utils.toParentLocationCode(cityCode));
		}
		LogEx.e(TAG, "hasPMInfo,locationCode=" + cityCode + ",res=" + res);
		return res;
	}

	/**
	 * Registers the receiver for the four update actions and connectivity changes, then restores
	 * the city from preferences. release unregisters this receiver, so init must come first.
	 */
	public void init() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_current_end");
		filter.addAction("update_city_end");
		filter.addAction("update_pm_end");
		filter.addAction("location_changed_message");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mReceiver, filter);
		String locationCode = readLocationCode();
		LogEx.d(TAG, ":init,restoreCode=" + locationCode);
		// AutoLocate defaults to true, so a stored manual code is only used once
		// setAutoLocate(false) has been written.
		if (locationCode.equals("auto_location") || isAutoLocate()) {
			mCity.mLocationCode = "auto_location";
			setAutoLocate(true);
		} else {
			mCity.fromContentValues(DaoFactory.getLocationDao(mContext)
					.getByLocationCode(locationCode));
		}
	}

	public boolean isAutoLocate() {
		boolean res = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getBoolean("AutoLocate", true);
		LogEx.d(TAG, ":isAutoLocate ? autoLocate=" + res);
		return res;
	}

	/**
	 * Stops listening first, then forwards the failure to each listener.
	 */
	@Override
	public void onAutoLocationFail() {
		LogEx.v(TAG, ":onAutoLocationFail!");
		requestUpdateLocation(false);
		if (mListeners != null && mListeners.size() != 0) {
			Iterator it = mListeners.iterator();
			while (it.hasNext()) {
				WeatherChangeListener l = (WeatherChangeListener) it.next();
				l.onAutoLocationFail();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stores the fix and stops listening, so one fix yields one "update_current" request.
		mLocation = location;
		requestUpdateLocation(false);
		LogEx.d("###", "WeatherManager:onLocationChanged:location,lat=" + location.getLatitude()
						+ ",lng=" + location.getLongitude());
		requestUpdateWeatherByLocation(mLocation);
	}

	public String readLocationCode() {
		// Defaults to "auto_location" when nothing has been stored.
		String locationCode = PreferenceManager.getDefaultSharedPreferences(
				mContext).getString("LocationCodeString",
				"auto_location");
		LogEx.d(TAG, ":readLocationCode code=" + locationCode);
		return locationCode;
	}

	/**
	 * Returns early while any listener is registered. Only after the last one is removed does it
	 * stop location, unregister the receiver, release LBSManager and clear the singleton.
	 */
	public void release() {
		synchronized (this) {
			if (mListeners != null && mListeners.size() > 0) {
				return;
			}
		}
		requestUpdateLocation(false);

		if (mContext != null && mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
		}

		if (mLBSManager != null) {
			mLBSManager.release();
		}
		sInstance = null;
		LogEx.e(TAG, ":release");
	}

	public synchronized void removeListener(WeatherChangeListener listener) {
		if (mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}

	public void requestSetLocation() {
		Intent intent = new Intent(mContext, SetLocationActivity.class);
		mContext.startActivity(intent);
	}

	public void requestUpdatePM25ByCode() {
		requestUpdatePM25ByCode(mCity.mLocationCode);
	}

	public void requestUpdateWeather() {
		LogEx.v("WeatherManager",
				"requestUpdateWeather:mCity.mLocationCode=" + mCity.mLocationCode);
		// A null code is reset to auto mode so the equals check below cannot fail on null.
		if (mCity.mLocationCode == null) {
			mCity.mLocationCode = "auto_location";
		}

		// In auto mode the weather request is deferred until onLocationChanged delivers a fix;
		// otherwise location is stopped and the stored code is queried at once.
		if (mCity.mLocationCode.equals("auto_location") || isAutoLocate()) {
			requestUpdateLocation(true);
		} else {
			requestUpdateLocation(false);
			requestUpdateWeatherByCode();
		}
	}

	public void requestUpdateWeatherByCode() {
		requestUpdateWeatherByCode(mCity.mLocationCode);
	}

	/**
	 * Restores the defaults: auto code and AutoLocate true.
	 */
	public void resetPreference() {
		writeLocationCode("auto_location");
		setAutoLocate(true);
		LogEx.e(TAG, "resetPreference");
	}

	/**
	 * In auto mode nothing is loaded and the result is false. For a manual code it returns true
	 * only when both a location row and a forecast row exist. PM data is announced separately
	 * through onPMDataChanged.
	 */
	public boolean restoreLastWeather() {
		boolean result = false;
		String savedCode = readLocationCode();
		if (!savedCode.equals("auto_location")) {
			ContentValues cvLocation = DaoFactory.getLocationDao(mContext)
					.getByLocationCode(savedCode);
			if (cvLocation != null) {
				mCity.fromContentValues(cvLocation);
			}

			ContentValues cvForecast = DaoFactory.getForecastDao(mContext)
					.getByLocationCode(savedCode);
			if (cvForecast != null) {
				mForecast.fromContentValues(cvForecast);
			}

			ContentValues cvForecastPM = null;
			// PM rows are keyed by the converted code, which may be the parent's.
			if (hasPMInfo(savedCode)) {
				String cityCode = convertPMLocationCode(savedCode);
				cvForecastPM = DaoFactory.getForecastPMDao(mContext)
						.getByLocationCode(cityCode);
				if (cvForecastPM != null) {
					mForecastPM.fromContentValues(cvForecastPM);
				}
			}

			Iterator it;
			if (cvLocation != null && cvForecast != null) {
				if (mListeners != null && mListeners.size() != 0) {
					it = mListeners.iterator();
					while (it.hasNext()) {
						WeatherChangeListener l = (WeatherChangeListener) it
								.next();
						l.onWeatherRestored(mCity, mForecast);
					}
				}
				result = true;
			}
			if (cvLocation != null && cvForecastPM != null) {
				if (mListeners != null && mListeners.size() != 0) {
					it = mListeners.iterator();
					while (it.hasNext()) {
						WeatherChangeListener l = (WeatherChangeListener) it
								.next();
						l.onPMDataChanged(mCity, mForecastPM);
					}
				}
			}
			LogEx.e(TAG, ":restoreLastWeather,savedCode=" + savedCode
					+ ",name=" + mCity.mLocationName);
		} else {
			LogEx.e(TAG, ":restoreLastWeather,savedCode=" + "auto_location"
					+ "," + savedCode);
		}
		LogEx.e(TAG, ":restoreLastWeather <<=====,res=" + result);
		return result;
	}

	public void setAutoLocate(boolean autoLocate) {
		SharedPreferences.Editor edit = PreferenceManager
				.getDefaultSharedPreferences(mContext).edit();
		edit.putBoolean("AutoLocate", autoLocate);
		// commit writes synchronously before returning.
		edit.commit();

		LogEx.d(TAG, ":setAutoLocate autoLocate=" + autoLocate);
	}

	/**
	 * 把当前的城市代码写入到preference中。
	 */
	public void writeLocationCode(String code) {
		// A null or empty code is ignored and the previous code stays stored.
		if (code == null || code.equals("")) {
			return;
		}

		SharedPreferences.Editor edit = PreferenceManager
				.getDefaultSharedPreferences(mContext).edit();
		edit.putString("LocationCodeString", code);
		edit.commit();
		LogEx.d(TAG, ":writeLocationCode code=" + code);
	}

	/**
	 * Static nested receiver, so its only link to the manager is this explicit reference.
	 */
	private static class UpdateResultReceiver extends BroadcastReceiver {
		final WeatherManager manager;

		UpdateResultReceiver(WeatherManager weathermanager) {
			manager = weathermanager;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// && binds tighter than ||, so this reads as (intent non-null and
			// "update_current_end") or "update_city_end".
			if (intent != null && intent.getAction().equals("update_current_end")
							|| intent.getAction().equals("update_city_end")) {
				Bundle updateRet = intent.getBundleExtra("update_return");
				// Each result is applied only in the mode that asked for it. A current-location
				// result is dropped in manual mode; in auto mode it adopts the service's location
				// code, loads that city and persists the code. A city result is dropped in auto
				// mode.
				if (intent.getAction().equals("update_current_end")) {
					if (!manager.isAutoLocate())
						return;
					manager.mCity.mLocationCode = updateRet.getString("location_code");
					manager.mCity.fromContentValues(DaoFactory.getLocationDao(context)
									.getByLocationCode(manager.mCity.mLocationCode));
					manager.writeLocationCode(manager.mCity.mLocationCode);
				} else if (intent.getAction().equals("update_city_end") && manager.isAutoLocate()) {
					return;
				}

				boolean updateResult = updateRet.getBoolean("update_result", false);

				// On success it requests PM data where available, reloads the forecast and
				// notifies listeners. An exception there becomes onError with the action. The
				// finally block still sends the local "action_widget_refresh" whenever listeners
				// exist, even after an error.
				if (updateResult) {
					if (manager.hasPMInfo(manager.mCity.mLocationCode)) {
						manager.requestUpdatePM25ByCode();
					}
					try {
						ContentValues cv = DaoFactory.getForecastDao(context).getByLocationCode(
										manager.mCity.mLocationCode);
						manager.mForecast.fromContentValues(cv);
						if (manager.mListeners != null && manager.mListeners.size() != 0) {
							for (WeatherChangeListener l : manager.mListeners) {
								l.onWeatherChanged(manager.mCity, manager.mForecast);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (manager.mListeners != null && manager.mListeners.size() != 0) {
							for (WeatherChangeListener l : manager.mListeners) {
								l.onError(manager.mCity, intent.getAction());
							}
						}
					} finally {
						if (manager.mListeners != null && manager.mListeners.size() != 0) {
							// Refresh the widgets after the data update.
							LocalBroadcastManager.getInstance(manager.mContext).sendBroadcast(
											new Intent("action_widget_refresh"));
						}
					}
				} else {
					// The service reported failure, so no data is reloaded.
					if (manager.mListeners != null && manager.mListeners.size() != 0) {
						for (WeatherChangeListener l : manager.mListeners) {
							l.onError(manager.mCity, intent.getAction());
						}
					}
				}

			} else if (intent.getAction().equals("update_pm_end")) {
				Bundle updateRet = intent.getBundleExtra("update_return");
				// A failed PM update produces no callback at all. On success the city is taken
				// from the result only when mCity has no code yet.
				boolean updateResult = updateRet.getBoolean("update_result", false);

				if (updateResult) {
					if (manager.mCity.mLocationCode == null) {
						manager.mCity.mLocationCode = updateRet.getString("location_code");
						manager.mCity.fromContentValues(DaoFactory.getLocationDao(context)
										.getByLocationCode(manager.mCity.mLocationCode));
					}
					try {
						String pmCityCode = manager.convertPMLocationCode(manager.mCity.mLocationCode);

						ContentValues cv = DaoFactory.getForecastPMDao(context).getByLocationCode(
										pmCityCode);
						manager.mForecastPM.fromContentValues(cv);
						if (manager.mListeners != null && manager.mListeners.size() != 0) {
							for (WeatherChangeListener l : manager.mListeners) {
								l.onPMDataChanged(manager.mCity, manager.mForecastPM);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (manager.mListeners != null && manager.mListeners.size() != 0) {
							for (WeatherChangeListener l : manager.mListeners) {
								l.onError(manager.mCity, "update_pm_end");
							}
						}
					}
				}

			} else if (intent.getAction().equals("location_changed_message")) {
				// Switches between manual and auto mode when another screen picks a location.
				Bundle b = intent.getBundleExtra("location_update");
				String locationCode = b.getString("location_code");
				LogEx.d(TAG, "UpdateReceiver:locationCode=" + locationCode);

				// Re-selecting the current manual code does nothing; "auto_location" is always
				// processed, even when already in auto mode.
				if (!locationCode.equals("auto_location")
								&& locationCode.equals(manager.mCity.mLocationCode)) {
					return;
				}

				// A manual code loads the city row, persists the code and turns auto mode off.
				// Listeners get the raw code either way.
				if (!locationCode.equals("auto_location")) {
					manager.mCity.fromContentValues(DaoFactory.getLocationDao(context).getByLocationCode(
									locationCode));
					manager.writeLocationCode(locationCode);
					manager.setAutoLocate(false);
					LogEx.d(TAG, "UpdateReceiver:locate by mannul,locationName="
									+ manager.mCity.mLocationName);
				} else {
					manager.mCity.mLocationCode = "auto_location";
					manager.setAutoLocate(true);
				}
				if (manager.mListeners != null && manager.mListeners.size() != 0) {
					for (WeatherChangeListener l : manager.mListeners) {
						l.onLocationChanged(manager.mCity, locationCode);
					}
				}
			} else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// Only connection gains are reported; a disconnect produces no callback.
				if (PhoneInfoStateManager.isNetworkConnectivity(manager.mContext)) {
					if (manager.mListeners != null && manager.mListeners.size() != 0) {
						for (WeatherChangeListener l : manager.mListeners) {
							l.onNetworkConnected();
						}
					}
				}
			}
		}
	}

	/**
	 * Callbacks driven by the receiver run inside onReceive, which for a receiver registered
	 * without a Handler is the main thread.
	 */
	public interface WeatherChangeListener {
		public void onWeatherChanged(City city,Forecast forecast);
		public void onPMDataChanged(City city,ForecastPM pmData);
		public void onNetworkConnected();
		public void onLocationChanged(City city,String code);
		public void onError(City city,String action);
		public void onAutoLocationFail();
		public void onWeatherRestored(City city,Forecast forecast);
	}
}
