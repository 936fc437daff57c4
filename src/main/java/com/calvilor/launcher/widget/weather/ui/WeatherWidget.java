/*
 * Drives a launcher home-screen view that shows a digit-image clock, today's date, the current
 * city, today's weather, a three-day outlook and a PM2.5 reading. The launcher calls the widget
 * lifecycle methods, which register the instance with the shared WeatherManager and DateManager
 * singletons. Those managers call back into the listener methods, which fill the views. A static
 * instance count makes sure the first instance initialises the managers and the last one to be
 * removed releases them. Static fields also carry the last update time and a "refresh when the
 * network returns" flag across instances. A six-hour auto-refresh is checked on every time tick.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.calvilor.launcher.widget.BaiduWidgetInfo;
import com.calvilor.launcher.widget.IBaiduWidget;
import com.calvilor.launcher.widget.weather.City;
import com.calvilor.launcher.widget.weather.DateManager;
import com.calvilor.launcher.widget.weather.Forecast;
import com.calvilor.launcher.widget.weather.ForecastPM;
import com.calvilor.launcher.widget.weather.ResUtil;
import com.calvilor.launcher.widget.weather.Utils;
import com.calvilor.launcher.widget.weather.WeatherManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeatherWidget extends FrameLayout implements IBaiduWidget ,
DateManager.DateChangeListener, WeatherManager.WeatherChangeListener, RotationImageView.AnimationEndListener{
	private static final String TAG = "WeatherWidget";
	private ImageView mHour1;
	private ImageView mHour2;
	private ImageView mMinute1;
	private ImageView mMinute2;
	private TextView mDate;
	private TextView mLocation;
	private TextView mTemperature;
	private TextView mCondition;
	private TextView mPM25Info;
	private TextView mPMIndex;
	private TextView mDayOneDate;
	private TextView mDayTwoDate;
	private TextView mDayThreeDate;
	private TextView mDayOneTemp;
	private TextView mDayTwoTemp;
	private TextView mDayThreeTemp;
	private ImageView mDayOneIcon;
	private ImageView mDayTwoIcon;
	private ImageView mDayThreeIcon;
	private FrameLayout mWeatherBg;
	private LinearLayout mClock;
	private LinearLayout mUpdateArea;
	private View inputText;
	private LinearLayout mBackArea;
	RotationImageView mUpdate;
	private boolean mIsWeatherShow = false;
	private boolean mEnableFlip = false;
	/**
	 * Number of live widget instances: init() increments it, onWidgetRemove decrements it, and
	 * onWidgetDestory resets it to 0.
	 */
	private static int mWidgetNum = 0;
	/**
	 * Static, so every instance shares one refresh clock; null until the first time tick or
	 * weather result sets it.
	 */
	private static Date mLastUpdateTime = null;
	/**
	 * 1 * 3600000 * 6 = 21,600,000 ms; needAutoUpdate compares the elapsed time against this
	 * value.
	 */
	private static long UPDATE_INTERVAL = 1 * 3600000 * 6; // 6 hours
	/**
	 * Holds three back-side icon resources, one for each forecast day 1 to 3; rebuilt in full on
	 * every weather callback.
	 */
	private static ArrayList mBackSideIconRes = new ArrayList();
	/**
	 * Set when a refresh was wanted while offline; onNetworkConnected consumes it and clears it
	 * after issuing one request.
	 */
	private static boolean sUpdateIfNetworkConnected = false;
	
	
	
	public WeatherWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherWidget(Context context) {
        super(context);
    }

    @Override
    public void enterEditMode() {
    }

    @Override
    public void exitEidtMode() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onScroll(boolean scrollFinished) {
    }

    @Override
    public void onWhichScreen(int absWhichScreen) {
    }

    @Override
    public void onSnapTo(int absWhichScreen) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Looks up every child view by id, so the inflated layout must contain all of these ids; a
     * missing one returns null and fails at the first use.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mClock = (LinearLayout)findViewById(R.id.weather_clock);
        mClock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A null intent (no clock app resolved) makes the tap do nothing; launch failures
				// are caught and only printed.
				Intent i = Utils.queryClockLaunchIntent(getContext());
				if (i != null) {
					try {
						getContext().startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
        mHour1 = (ImageView)findViewById(R.id.weather_hour_tens);
        mHour2 = (ImageView)findViewById(R.id.weather_hour_units);
        mMinute1 = (ImageView)findViewById(R.id.weather_minute_tens);
        mMinute2 = (ImageView)findViewById(R.id.weather_minute_units);
        mDate = (TextView)findViewById(R.id.weather_date);
        mLocation = (TextView)findViewById(R.id.weather_location);
        mTemperature = (TextView)findViewById(R.id.weather_temperature);
        mCondition = (TextView)findViewById(R.id.weather_condition);
        mPM25Info = (TextView)findViewById(R.id.weather_pm25_info);
        mUpdate = (RotationImageView)findViewById(R.id.update_button);
        mUpdate.setListener(this);
        mWeatherBg = (FrameLayout)findViewById(R.id.weather_bkg);
        mDayOneDate = (TextView)findViewById(R.id.weather_day1_date);
        mDayTwoDate = (TextView)findViewById(R.id.weather_day2_date);
        mDayThreeDate = (TextView)findViewById(R.id.weather_day3_date);
        mDayOneTemp = (TextView)findViewById(R.id.weather_day1_temp);
        mDayTwoTemp = (TextView)findViewById(R.id.weather_day2_temp);
        mDayThreeTemp = (TextView)findViewById(R.id.weather_day3_temp);
        mDayOneIcon = (ImageView)findViewById(R.id.weather_day1_icon);
        mDayTwoIcon = (ImageView)findViewById(R.id.weather_day2_icon);
        mDayThreeIcon = (ImageView)findViewById(R.id.weather_day3_icon);
        mPMIndex = (TextView)findViewById(R.id.weather_pm25_index);
        mUpdateArea = (LinearLayout)findViewById(R.id.update_layout);
        mUpdateArea.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The spinner starts before the connectivity check, so an offline tap shows a
				// brief spin that is then stopped.
				mUpdate.startAnimation();
	            if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
	            	mUpdate.startAnimation();
	            	WeatherManager.getInstance(getContext()).requestUpdateWeather();
				} else {
					mUpdate.stopAnimation();
				}
			}
		});
    }

    @Override
    public void onWidgetAdd(BaiduWidgetInfo widgetInfo, Intent intent) {
        // init() must run first so this instance is registered for callbacks before any update
        // request can answer.
        init();
        LogEx.d(TAG,"WeatherWidget:onWidgetAdded,mWidgetNum="+mWidgetNum);
        mUpdate.startAnimation();
        // When offline, shows the cached city name in the current language, or the "unknown" text
        // for a null or empty name. It then stops the spinner and marks a pending refresh for
        // onNetworkConnected.
        if (!PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
    		City city = WeatherManager.getInstance(getContext()).getCity();
    		String locationName = null;
    		if (city != null) {
    			if (Utils.isEnglish()) {
    	    		locationName = city.mLocationNameEn;
    	    	} else {
    	    		locationName = city.mLocationName;
    	    	}
    		}
    		LogEx.d(TAG,"WeatherWidget:onWidgetAdded,locationName="+locationName);
    		if (null == locationName || locationName.equals("")) {
    			mLocation.setText(R.string.location_is_unknown);
    		} else {
    			mLocation.setText(locationName);
    		}
    		mUpdate.stopAnimation();
			sUpdateIfNetworkConnected = true;
		} else {
			WeatherManager.getInstance(getContext()).requestUpdateWeather();
		}
    }

    @Override
    public void onWidgetBind(BaiduWidgetInfo widgetInfo) {
        // Unlike onWidgetAdd, this first tries to restore the stored weather; on failure the
        // location shows "unknown" while a fresh request is made or deferred.
        init();
        LogEx.i(TAG,"WeatherWidget:onWidgetBinded,mWidgetNum="+mWidgetNum);
        WeatherManager weatherMgr = WeatherManager.getInstance(getContext());
        if (!weatherMgr.restoreLastWeather()) {
        	mLocation.setText(R.string.location_is_unknown);
		}
    	if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
    		mUpdate.startAnimation();
			weatherMgr.requestUpdateWeather();
		} else {
			sUpdateIfNetworkConnected = true;
		}
    }

    @Override
    public void onWidgetUpdate(Intent intent) {
    }

    @Override
    public void onWidgetRemove(boolean isAppRemove) {
    	LogEx.d(TAG,"WeatherWidget:onWidgetRemoved");
        
        // Unregisters before any release so the managers never call back into a removed view.
        DateManager.getInstance(getContext()).removeListener(this);
        WeatherManager.getInstance(getContext()).removeListener(this);
        // Only the last remaining instance releases the shared managers. Preferences are reset
        // only when the widget is removed on its own, not when the whole app is removed. With two
        // widgets, the first removal just unregisters and drops the count to 1.
        if (mWidgetNum == 1) {
			if (!isAppRemove) {
				WeatherManager.getInstance(getContext()).resetPreference();
			}
			DateManager.getInstance(getContext()).release();
			WeatherManager.getInstance(getContext()).release();
		}
        mWidgetNum --;
    }

    @Override
    public void onWidgetDestory() {
        LogEx.d(TAG,"WeatherWidget:onDestory");
        mWidgetNum = 0;
        DateManager.getInstance(getContext()).removeListener(this);
        WeatherManager.getInstance(getContext()).removeListener(this);
        DateManager.getInstance(getContext()).release();
		WeatherManager.getInstance(getContext()).release();
    }

    @Override
    public void onDateChanged(Date date) {
    	// Uses the current clock rather than the date argument. The localized format must produce
    	// at least one '-', or param[1] throws. Only the first two pieces are joined: "A-B-C" is
    	// shown as "AB".
    	Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String dateString = DateFormat.format(getResString(R.string.common_date_format), calendar).toString();
        String[] param = dateString.split("-");
    	String dateString0 = param[0];
    	String dateString1 = param[1];
        mDate.setText(dateString0+dateString1);
        
    }

	@Override
	public void onLocationChanged(City city, String locationCode) {
		mIsWeatherShow = false;
		if (Utils.isEnglish()) {
			mLocation.setText(city.mLocationNameShortEn);
		} else {
			mLocation.setText(city.mLocationNameShort);
		}
		clearAllInfo();
		
		
		LogEx.v(TAG,"WeatherWidget:onLocationChanged,locationCode="+locationCode+",city.name="+city.mLocationNameShort);
		mUpdate.startAnimation();
        if (!PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
            mUpdate.stopAnimation();
		} else {
			WeatherManager.getInstance(getContext()).requestUpdateWeather();
		} 
		 
	}
	
	@Override
	public void onWeatherChanged(City city, Forecast forecast) {
		// Marks weather as shown and stops the refresh spinner.
		mIsWeatherShow = true;
		mUpdate.stopAnimation();
		mEnableFlip = true;
		if (Utils.isEnglish()) {
			mLocation.setText(city.mLocationNameShortEn);
		} else {
			mLocation.setText(city.mLocationNameShort);
		}
		// Integer.MIN_VALUE marks a missing temperature. When today's low and high are both
		// present, the text is low + separator + high + degree, e.g. 3, 12 gives "3" + mid + "12"
		// + degree. Otherwise the current temperature is shown instead. forecastOneDays must hold
		// at least four entries (indices 0 to 3).
		if (Integer.MIN_VALUE != forecast.forecastOneDays.get(0).tempLow && Integer.MIN_VALUE != forecast.forecastOneDays.get(0).tempHigh) {
			mTemperature.setText(forecast.forecastOneDays.get(0).tempLow
					+ getResString(R.string.weather_degree_mid_temp)
					+ forecast.forecastOneDays.get(0).tempHigh
					+ getResString(R.string.weather_degree_temp));
		} else {
			mTemperature.setText(forecast.tempCur
					+ getResString(R.string.weather_degree_temp));
		}
		mCondition.setText(getConditionByLanguage(forecast.forecastOneDays.get(0).conditions));
		
		mWeatherBg.setBackgroundResource(ResUtil.getWeatherBackground(
				forecast.forecastOneDays.get(0).conditions, getContext()));
		SimpleDateFormat mDateFormat = new SimpleDateFormat(":mm M/d");
		// Records a successful update; onTimeChanged measures the six-hour auto-refresh interval
		// from this moment.
		mLastUpdateTime = new Date();
		int hour = getHour(getContext());
		
		mBackSideIconRes.clear();
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(1).conditions, getContext(),false));
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(2).conditions, getContext(),false));
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(3).conditions, getContext(),false));
	
		// For days 1 to 3, a missing low or high shows "N/A" rather than a partial range.
		if (Integer.MIN_VALUE != forecast.forecastOneDays.get(1).tempLow && Integer.MIN_VALUE != forecast.forecastOneDays.get(1).tempHigh) {
			mDayOneTemp.setText(forecast.forecastOneDays.get(1).tempLow
					+ getResString(R.string.weather_degree_mid_temp)
					+ forecast.forecastOneDays.get(1).tempHigh
					+ getResString(R.string.weather_degree_temp));
		} else {
			mDayOneTemp.setText("N/A");
		}
		if (Integer.MIN_VALUE != forecast.forecastOneDays.get(2).tempLow && Integer.MIN_VALUE != forecast.forecastOneDays.get(2).tempHigh) {
			mDayTwoTemp.setText(forecast.forecastOneDays.get(2).tempLow
					+ getResString(R.string.weather_degree_mid_temp)
					+ forecast.forecastOneDays.get(2).tempHigh
					+ getResString(R.string.weather_degree_temp));
		} else {
			mDayTwoTemp.setText("N/A");
		}
	
		if (Integer.MIN_VALUE != forecast.forecastOneDays.get(3).tempLow && Integer.MIN_VALUE != forecast.forecastOneDays.get(3).tempHigh) {
			mDayThreeTemp.setText(forecast.forecastOneDays.get(3).tempLow
					+ getResString(R.string.weather_degree_mid_temp)
					+ forecast.forecastOneDays.get(3).tempHigh
					+ getResString(R.string.weather_degree_temp));
		} else {
			mDayThreeTemp.setText("N/A");
		}
		
		
		// Day 1 always gets the weather_zhou prefix plus "M/d". Day 2 uses "EE M/d" in English,
		// otherwise a prefix plus "M/d". Day 3 always uses "EE M/d".
		mDayOneDate.setText(getResString(R.string.weather_zhou)+" "+getShortDateString(forecast.forecastOneDays.get(1).date));
		if (Utils.isEnglish()) {
			mDayTwoDate.setText(getDateString(forecast.forecastOneDays.get(2).date));
		} else {
			mDayTwoDate.setText(getResString(R.string.weather_zhou1)+" "+getShortDateString(forecast.forecastOneDays.get(2).date));
		}
		
		mDayThreeDate.setText(getDateString(forecast.forecastOneDays.get(3).date));
	}

	@Override
	public void onWeatherRestored(City city, Forecast forecast) {
		LogEx.d(TAG,"WeatherWidget:onWeatherRestored");
		mIsWeatherShow = true;
		mUpdate.stopAnimation();
		mEnableFlip=true;
		if (Utils.isEnglish()) {
			mLocation.setText(city.mLocationNameShortEn);
		} else {
			mLocation.setText(city.mLocationNameShort);
		}
		if (Integer.MIN_VALUE != forecast.forecastOneDays.get(0).tempLow && Integer.MIN_VALUE != forecast.forecastOneDays.get(0).tempHigh) {
			mTemperature.setText(forecast.forecastOneDays.get(0).tempLow
					+ getResString(R.string.weather_degree_mid_temp)
					+ forecast.forecastOneDays.get(0).tempHigh
					+ getResString(R.string.weather_degree_temp));
		} else {
			mTemperature.setText(forecast.tempCur
					+ getResString(R.string.weather_degree_temp));
		}
		mCondition.setText(getConditionByLanguage(forecast.forecastOneDays.get(0).conditions));
		
		mWeatherBg.setBackgroundResource(ResUtil.getWeatherBackground(
				forecast.forecastOneDays.get(0).conditions, getContext()));
		SimpleDateFormat mDateFormat = null;
        boolean mIs24HoursFormat = DateFormat.is24HourFormat(getContext());
        if (mIs24HoursFormat) {
            mDateFormat = new SimpleDateFormat("HH:mm M/d");
        } else {
            mDateFormat = new SimpleDateFormat("hh:mm M/d");
        }
		
		mBackSideIconRes.clear();
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(1).conditions, getContext(),false));
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(2).conditions, getContext(),false));
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(3).conditions, getContext(),false));
		// Unlike onWeatherChanged, a missing day temperature leaves that view's previous text in
		// place instead of writing "N/A".
		if (Integer.MIN_VALUE != forecast.forecastOneDays.get(1).tempLow && Integer.MIN_VALUE != forecast.forecastOneDays.get(1).tempHigh) {
			mDayOneTemp.setText(forecast.forecastOneDays.get(1).tempLow
					+ getResString(R.string.weather_degree_mid_temp)
					+ forecast.forecastOneDays.get(1).tempHigh
					+ getResString(R.string.weather_degree_temp));
		}
		if (Integer.MIN_VALUE != forecast.forecastOneDays.get(2).tempLow && Integer.MIN_VALUE != forecast.forecastOneDays.get(2).tempHigh) {
			mDayTwoTemp.setText(forecast.forecastOneDays.get(2).tempLow
					+ getResString(R.string.weather_degree_mid_temp)
					+ forecast.forecastOneDays.get(2).tempHigh
					+ getResString(R.string.weather_degree_temp));
		}
		if (Integer.MIN_VALUE != forecast.forecastOneDays.get(3).tempLow && Integer.MIN_VALUE != forecast.forecastOneDays.get(3).tempHigh) {
			mDayThreeTemp.setText(forecast.forecastOneDays.get(3).tempLow
					+ getResString(R.string.weather_degree_mid_temp)
					+ forecast.forecastOneDays.get(3).tempHigh
					+ getResString(R.string.weather_degree_temp));
		}
		
		mDayOneDate.setText(getResString(R.string.weather_zhou)+" "+getShortDateString(forecast.forecastOneDays.get(1).date));
		if (Utils.isEnglish()) {
			mDayTwoDate.setText(getDateString(forecast.forecastOneDays.get(2).date));
		} else {
			mDayTwoDate.setText(getResString(R.string.weather_zhou1)+" "+getShortDateString(forecast.forecastOneDays.get(2).date));
		}
		
		mDayThreeDate.setText(getDateString(forecast.forecastOneDays.get(3).date));
	}

	
	@Override
	public void onNetworkConnected() {
		LogEx.d(TAG,"WeatherWidget:onNetworkConnected,needUpdate="+sUpdateIfNetworkConnected);
		// Only the first connection after a deferred refresh triggers a request; clearing the flag
		// stops later reconnects from issuing repeated requests.
		if (sUpdateIfNetworkConnected) {
			mUpdate.startAnimation();
			WeatherManager.getInstance(getContext()).requestUpdateWeather();
			sUpdateIfNetworkConnected = false;
		}
	}
	
	@Override
	public void onPMDataChanged(City city, ForecastPM forecastPM) {
		// Only aqi picks the band; quality is just logged.
		LogEx.v(TAG, "onPMDataChanged:quality="+forecastPM.quality);
		String pmInfo = "";
		// Inclusive AQI bands of 0-50, 51-100, 101-150, 151-200 and 201-300. Any value outside
		// these, including negatives or values above 300, falls into the last band. For example,
		// aqi 120 gives the slight-pollution text.
		if(forecastPM.aqi >= 0 && forecastPM.aqi <=50){
			pmInfo = getResString(R.string.weather_pm_clearness);
		}else if(forecastPM.aqi >= 51 && forecastPM.aqi <=100){
			pmInfo = getResString(R.string.weather_pm_medium);
		}else if(forecastPM.aqi >= 101 && forecastPM.aqi <=150){
			pmInfo = getResString(R.string.weather_pm_slight_pollution);
		}else if(forecastPM.aqi >= 151 && forecastPM.aqi <=200){
			pmInfo = getResString(R.string.weather_pm_medium_pollution);
		}else if(forecastPM.aqi >= 201 && forecastPM.aqi <=300){
			pmInfo = getResString(R.string.weather_pm_heavy_pollution);
		}else{
			pmInfo = getResString(R.string.weather_pm_super_heavy_pollution);
		}
		mPM25Info.setText(pmInfo);
		// Shows a label followed by the value; the two concatenated pieces give two spaces, e.g.
		// aqi 120 shows "PM2.5:  120".
		mPMIndex.setText("PM2.5: "+" "+forecastPM.aqi);
	}
	@Override
	public void onError(City city,String action) {
		LogEx.v(TAG,"WeatherWidget:onError,action="+action);
		// An error for the "update_pm_end" action leaves the spinner running; every other error
		// action stops it.
		if(!action.equals("update_pm_end")) {
			mUpdate.stopAnimation();
		}
	}


	@Override
	public void onAutoLocationFail() {
		LogEx.v(TAG,"WeatherWidget:onAutoLocationFail");
		mUpdate.stopAnimation();
	}
	
	/**
	 * Must be called once per instance before callbacks are expected. The first instance (count 0)
	 * loads condition data and initialises both managers; every call registers this instance and
	 * raises the shared count.
	 */
	private void init() {
		LogEx.d(TAG,"WeatherWidget:init,mWidgetNum="+mWidgetNum);
		if (mWidgetNum == 0) {
			Utils.initCond(getContext());
			WeatherManager.getInstance(getContext()).init();
			DateManager.getInstance(getContext()).init();
		}
		WeatherManager.getInstance(getContext()).addListener(this);
        DateManager.getInstance(getContext()).addListener(this);
        mWidgetNum ++;
	}
	@Override
	public void onTimeChanged(int hour, int minute, String timeZone) {
		// The tens digit of the hour is hidden below 10, so 9:05 shows the digits 9, 0, 5 and
		// 14:37 shows 1, 4, 3, 7. Hour must be 0 to 23 and minute 0 to 59 so that each digit
		// indexes a clock image in 0..9.
		if (hour < 10) {
            mHour1.setVisibility(View.GONE);
        } else {
            mHour1.setVisibility(View.VISIBLE);
            mHour1.setBackgroundResource(ResUtil.mClockImage[hour / 10]);
        }
        mHour2.setBackgroundResource(ResUtil.mClockImage[hour % 10]);
        mMinute1.setBackgroundResource(ResUtil.mClockImage[minute / 10]);
        mMinute2.setBackgroundResource(ResUtil.mClockImage[minute % 10]);
        // The first tick starts the refresh clock at the current time, so an auto-refresh can come
        // no sooner than six hours later.
        if (null == mLastUpdateTime) {
			mLastUpdateTime = new Date();
		}
        if (needAutoUpdate(mLastUpdateTime)) {
        	LogEx.i(TAG, ":needAutoUpdate ====>>");
        	if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
        		mUpdate.startAnimation();
        		WeatherManager.getInstance(getContext()).requestUpdateWeather();
        		// Moves the reference forward by one hour rather than to now. If no successful
        		// weather result resets it, the next attempt comes about an hour later. For
        		// example, with a reference of 0h, a refresh is requested at 6h01; the reference
        		// becomes 1h, and the next attempt is at 7h01.
        		mLastUpdateTime = new Date(mLastUpdateTime.getTime()+3600000);
    		} else {
    			// Offline: the refresh is deferred and the reference is not moved, so later ticks
    			// keep setting the same flag.
    			sUpdateIfNetworkConnected = true;
    		}
		}
	}
	@Override
	public void AnimationEnd() {
		LogEx.d(TAG,"WeatherWidget:AnimationEnd,set updatefail!");
		mUpdate.stopAnimation();
	}
	private String getResString(int id) {
		return getContext().getResources().getString(id);
	}
	/**
	 * Blanks the weather text and PM views and disables flipping; the location, date and
	 * forecast-day views are left as they are.
	 */
	private void clearAllInfo() {
		mCondition.setText("");
		mTemperature.setText("");
		mPM25Info.setText("");
		mPMIndex.setText("");
		mEnableFlip = false;
	}
	/**
	 * Conditions arrive as Chinese text. They are translated through Utils only for an English
	 * locale and are otherwise returned unchanged.
	 */
	private String getConditionByLanguage(String Chinese) {
		if (Utils.isEnglish()) {
			return Utils.getWeatherEn(Chinese, getContext());
		} else {
			return Chinese;
		}
	} 
	/**
	 * "EE M/d" gives an abbreviated weekday plus month/day in the default locale, e.g. a weekday
	 * label followed by "3/5".
	 */
	private String getDateString(long weatherDate) {
		SimpleDateFormat mDateFormat = new SimpleDateFormat("EE M/d");
		return mDateFormat.format(new Date(weatherDate));
	}
	/**
	 * "M/d" has no padding, so March 5 gives "3/5".
	 */
	private String getShortDateString(long weatherDate) {
		SimpleDateFormat mDateFormat = new SimpleDateFormat("M/d");
		return mDateFormat.format(new Date(weatherDate));
	}
	
	private int getHour(Context context) {
		Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Boolean mIs24HoursFormat =  android.text.format.DateFormat.is24HourFormat(context);
        // the system setting is ignored; 24-hour format is always used
        mIs24HoursFormat = true;
        int hourOfDay = 0;
        // Given the override above, HOUR_OF_DAY (0 to 23) is always used. The 12-hour branch would
        // map hour 0 to 12.
        if (mIs24HoursFormat) {
        	hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		} else {
			hourOfDay = calendar.get(Calendar.HOUR);
			if (0 == hourOfDay) {
				hourOfDay = 12;
			}
		}
        return hourOfDay;
	}
	
	/**
	 * A null date never triggers a refresh. Math.abs means that moving the device clock back by
	 * more than 21,600,000 ms also counts as due. An elapsed time of exactly six hours does not.
	 */
	private boolean needAutoUpdate(Date date) {
		if (null != date) {
			Date newDate = new Date();
			if (Math.abs(newDate.getTime()-date.getTime())>(UPDATE_INTERVAL)) {
				return true;
			}
		}
		return false;
	}

}
