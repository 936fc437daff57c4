/*
 * Draws a launcher home-screen widget with a digital clock, the date, current weather, a PM2.5
 * reading and a three-day forecast on a board that flips. onFinishInflate looks up the views and
 * wires the tap handlers. onWidgetBind and onWidgetAdd then register the widget with the shared
 * WeatherManager and DateManager singletons, which call back through the listener methods below to
 * fill the views. A static instance count, a static last-update time and a static deferred-update
 * flag are shared by every WeatherWidget. Because of the count, the first instance to register
 * initializes the managers and the last one removed releases them. Tapping the top-right area
 * flips to the forecast side and tapping the back side flips back; mEnableFlip stops a second flip
 * from starting mid-animation.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;
import com.calvilor.launcher.ui.widget.baidu.weather.control.DateManager;
import com.calvilor.launcher.ui.widget.baidu.weather.control.DateManager.DateChangeListener;
import com.calvilor.launcher.ui.widget.baidu.weather.control.WeatherManager;
import com.calvilor.launcher.ui.widget.baidu.weather.control.WeatherManager.WeatherChangeListener;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.Forecast;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.ForecastPM;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.ResUtil;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each instance is both the view and the listener for clock ticks, weather results and the end of
 * the update-icon animation.
 */
public class WeatherWidget extends FrameLayout implements IBaiduWidget,
		DateChangeListener, WeatherChangeListener,
		RotationImageView.AnimationEndListener {

	private final static String TAG = "WeatherWidget";
	private ImageView mHour1;
	private ImageView mHour2;
	private ImageView mMinute1;
	private ImageView mMinute2;
	private TextView mAMPM;
	private TextView mDate;
	private TextView mWeek;
	private TextView mTemperature;
	private TextView mLocation;
	private TextView mCondition;
	private TextView mPM25Info;
	private TextView mPMIndex;
	BrownianMotionView mBrownian;
	LinearLayout mLeftTop;
	private LinearLayout mGrid;
	RotateFrameLayout mRotateBoard;
	LinearLayout mBackSide;
	ImageView mDayOneIcon;
	ImageView mDayTwoIcon;
	ImageView mDayThreeIcon;
	private TextView mDayOneDate;
	private TextView mDayTwoDate;
	private TextView mDayThreeDate;
	private TextView mDayOneCondition;
	private TextView mDayTwoCondition;
	private TextView mDayThreeCondition;
	private TextView mDayOneTemp;
	private TextView mDayTwoTemp;
	private TextView mDayThreeTemp;
	/**
	 * Raw static list of the drawable ids for the back-side icons of forecast days one to three,
	 * read back with an Integer cast. It is empty until a forecast arrives, then holds exactly
	 * three entries. Being static, it holds the ids from whichever instance received a forecast
	 * last.
	 */
	static ArrayList mBackSideIconRes = new ArrayList();

	RotationImageView mUpdate;
	private LinearLayout mLocationArea;
	private LinearLayout mUpdateArea;
	private LinearLayout mClock;
	TextView mUpdateTime;
	private LinearLayout mTopRight;
	private FrameLayout mWeatherBg;
	ImageView mWeatherIcon;
	private TextView mCityNameBack;
	
	/**
	 * True once weather has been drawn and false again after a location change;
	 * onWindowFocusChanged restarts the motion effect only while this is true.
	 */
	private boolean mIsWeatherShow = false;
	private View inputText;
	/**
	 * Allows a flip only when true. It becomes true when weather arrives, false at the start of
	 * each flip, true again when the flip animation ends, and clearAllInfo clears it.
	 */
	boolean mEnableFlip = false;
	/**
	 * Static, so every instance shares one auto-update clock. It is null until the first time tick
	 * or weather result.
	 */
	private static Date mLastUpdateTime;
	/**
	 * 6 * 60 * 60 * 1000 = 21,600,000 ms, i.e. six hours between automatic refreshes.
	 */
	private static long UPDATE_INTERVAL = 6 * 60 * 60 * 1000;
	/**
	 * Static flag meaning a refresh was wanted while offline; onNetworkConnected consumes it.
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

	/**
	 * Number of instances that have run init(). Zero means the shared managers still need
	 * initializing.
	 */
	private static int mWidgetNum = 0;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mClock = (LinearLayout) findViewById(R.id.clock);
		// Opens a clock app when Utils finds a launch intent. Any exception from startActivity is
		// caught and printed, so a tap never crashes the launcher.
		mClock.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = Utils.queryClockLaunchIntent(getContext());
				if (intent != null) {
					try {
						getContext().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		mHour1 = (ImageView) findViewById(R.id.hour1);
		mHour2 = (ImageView) findViewById(R.id.hour2);
		mMinute1 = (ImageView) findViewById(R.id.minute1);
		mMinute2 = (ImageView) findViewById(R.id.minute2);

		mAMPM = (TextView) findViewById(R.id.am_pm);

		mDate = (TextView) findViewById(R.id.date);
		mWeek = (TextView) findViewById(R.id.week);

		mLocation = (TextView) findViewById(R.id.location);
		mTemperature = (TextView) findViewById(R.id.temperature);
		mCondition = (TextView) findViewById(R.id.condition_main);
		mPM25Info = (TextView) findViewById(R.id.pm25);

		mRotateBoard = (RotateFrameLayout) findViewById(R.id.rotate_frame);
		mLeftTop = (LinearLayout) findViewById(R.id.left_top);
		mLeftTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Location selection is delegated entirely to WeatherManager.
				WeatherManager.getInstance(getContext()).requestSetLocation();

			}
		});

		mTopRight = (LinearLayout) findViewById(R.id.top_right);
		mTopRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mEnableFlip) {
					// The back-side background and icons are set only just before flipping and are
					// cleared again after flipping back, so those drawables are held only while
					// the back is in use.
					mBackSide.setBackgroundResource(R.drawable.weather_background_back_bg);
					// This guard covers the empty list before any forecast. Once filled, the list
					// always has three entries, so indexes 0 to 2 are valid.
					if (mBackSideIconRes.size() > 0) {
						mDayOneIcon.setBackgroundResource((Integer) mBackSideIconRes.get(0));
						mDayTwoIcon.setBackgroundResource((Integer) mBackSideIconRes.get(1));
						mDayThreeIcon.setBackgroundResource((Integer) mBackSideIconRes.get(2));
					}
					// Cleared before the animation so taps during the 1200 ms flip are ignored
					// until onAnimationEnd re-enables flipping.
					mEnableFlip = false;

					mWeatherIcon.clearAnimation();

					// The weather icon fades out and slides 100 px right over 1200 ms while the
					// board flips. fillAfter keeps the icon in its faded end state.
					AnimationSet as2 = new AnimationSet(false);
					Animation ra3 = new AlphaAnimation(1, 0);
					ra3.setDuration(1200);

					Animation ra4 = new TranslateAnimation(0, 100, 0, 0);
					ra4.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							// Both tap areas are disabled for the length of the animation so no
							// other action starts mid-flip.
							mLeftTop.setEnabled(false);
							mBackSide.setEnabled(false);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mLeftTop.setEnabled(true);
							mBackSide.setEnabled(true);

							// Hidden at the end of the flip; the reverse flip makes it visible
							// again when its own animation starts.
							mWeatherIcon.setVisibility(INVISIBLE);
							mEnableFlip = true;
						}

					});
					ra4.setDuration(1200);

					as2.addAnimation(ra3);
					as2.addAnimation(ra4);
					as2.setFillAfter(true);
					mWeatherIcon.startAnimation(as2);
					mRotateBoard.flip();
				}
			}
		});

		mUpdate = (RotationImageView) findViewById(R.id.update_icon);
		mUpdate.setListener(this);

		mUpdateTime = (TextView) findViewById(R.id.update);

		
		
		mWeatherBg = (FrameLayout) findViewById(R.id.weather_layout);
		mWeatherBg.setBackgroundResource(R.drawable.weather_none);
		mWeatherIcon = (ImageView) findViewById(R.id.weather_icon);
		mWeatherIcon.setClickable(false);

		mDayOneDate = (TextView) findViewById(R.id.weather_data_day_1);
		mDayTwoDate = (TextView) findViewById(R.id.weather_data_day_2);
		mDayThreeDate = (TextView) findViewById(R.id.weather_data_day_3);
		mDayOneCondition = (TextView) findViewById(R.id.condition_day_1);
		mDayTwoCondition = (TextView) findViewById(R.id.condition_day_2);
		mDayThreeCondition = (TextView) findViewById(R.id.condition_day_3);
		mDayOneTemp = (TextView) findViewById(R.id.temperature_day_1);
		mDayTwoTemp = (TextView) findViewById(R.id.temperature_day_2);
		mDayThreeTemp = (TextView) findViewById(R.id.temperature_day_3);
		mDayOneIcon = (ImageView) findViewById(R.id.weather_icon_day_1);
		mDayTwoIcon = (ImageView) findViewById(R.id.weather_icon_day_2);
		mDayThreeIcon = (ImageView) findViewById(R.id.weather_icon_day_3);

		mBackSide = (LinearLayout) findViewById(R.id.weather_backside);

		mBackSide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				LogEx.e(TAG, "onClick mEnableFlip=" + mEnableFlip);
				// Reverse flip, back to the front side, using the same guard pattern as the
				// forward flip.
				if (mEnableFlip) {

					mEnableFlip = false;

					mWeatherIcon.clearAnimation();

					AnimationSet as2 = new AnimationSet(false);
					Animation ra3 = new AlphaAnimation(0, 1);
					ra3.setDuration(1200);

					// Mirror of the forward flip: the icon starts 100 px to the right and slides
					// home while fading from 0 to 1.
					Animation ra4 = new TranslateAnimation(100, 0, 0, 0);
					ra4.setDuration(1200);
					ra4.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							mLeftTop.setEnabled(false);
							mBackSide.setEnabled(false);
							// Visibility is restored at the start so the fade-in can be seen.
							mWeatherIcon.setVisibility(VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mLeftTop.setEnabled(true);
							mBackSide.setEnabled(true);
							mEnableFlip = true;
							// Back-side drawables are released once the front is showing again;
							// the next forward flip reloads them from mBackSideIconRes.
							mBackSide.setBackgroundResource(0);
							mDayOneIcon.setBackgroundResource(0);
							mDayTwoIcon.setBackgroundResource(0);
							mDayThreeIcon.setBackgroundResource(0);
						}
					});

					as2.addAnimation(ra3);
					as2.addAnimation(ra4);
					as2.setFillAfter(true);
					mWeatherIcon.startAnimation(as2);

					mRotateBoard.flip();
					
					// Restarts the weather motion effect now that the front side is visible again.
					mBrownian.doMotion();
				}

			}
		});

		mPMIndex = (TextView) findViewById(R.id.pm25_index);

		mLocationArea = (LinearLayout) findViewById(R.id.location_area);

		mUpdateArea = (LinearLayout) findViewById(R.id.update_area);
		mUpdateArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The waiting text and spinner are set before the network check. When offline they
				// are at once replaced by the failure text and the spinner stops.
				mUpdateTime.setText(R.string.weather_update_waiting);
				mUpdate.startAnimation();
				
				if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
					mUpdateTime.setText(getResString(R.string.weather_update_waiting));
					mUpdate.startAnimation();
					WeatherManager.getInstance(getContext())
					.requestUpdateWeather();
				} else {
					mUpdate.stopAnimation();
					mUpdateTime.setText(R.string.weather_update_fail);
				}

			}
		});

		mGrid = (LinearLayout) findViewById(R.id.grid);
		mCityNameBack = (TextView) findViewById(R.id.weather_city_name);
		
		mBrownian = (BrownianMotionView) findViewById(R.id.brownian_motion);
		
	}

	@Override
	public void onAttachedToWindow() {

	}

	/**
	 * Only the first instance (count 0) initializes the condition table and both managers. Every
	 * instance registers itself as a listener and bumps the count, so each bind or add must be
	 * paired with a later onWidgetRemoved.
	 */
	private void init() {
		LogEx.d(TAG, "WeatherWidget:init,mWidgetNum=" + mWidgetNum);
		if (mWidgetNum == 0) {
			Utils.initCond(getContext());

			WeatherManager.getInstance(getContext()).init();
			DateManager.getInstance(getContext()).init();
		}

		WeatherManager.getInstance(getContext()).addListener(this);
		DateManager.getInstance(getContext()).addListener(this);
		mWidgetNum++;

	}

	@Override
	public void onWidgetBind(HomeBaiduWidgetInfo info) {
		init();
		LogEx.i(TAG, "WeatherWidget:onWidgetBinded,mWidgetNum=" + mWidgetNum);

		WeatherManager instance = WeatherManager.getInstance(getContext());
		// When no stored weather exists, the widget shows the no-data location and the failure
		// text until a refresh succeeds.
		if (instance.restoreLastWeather()) { // 存储过
		} else { // 第一次添加，没有数据
			mLocation.setText(R.string.weather_no_data);
			mUpdateTime.setText(R.string.weather_update_fail);
		}
		// Even with stored data, a fresh update is requested whenever the network is up.
		if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
			mUpdateTime.setText(getResString(R.string.weather_update_waiting));
			mUpdate.startAnimation();
			instance.requestUpdateWeather();
		} else {
			// Offline, the refresh is deferred until onNetworkConnected.
			sUpdateIfNetworkConnected = true;
		}

	}

	@Override
	public void onWidgetAdd(HomeBaiduWidgetInfo info, Intent resultToEditWidget) {
		init();

		LogEx.d(TAG, "WeatherWidget:onWidgetAdded,mWidgetNum=" + mWidgetNum);
		// The waiting state is shown first; the offline branch below replaces it with the failure
		// state.
		mUpdateTime.setText(getResString(R.string.weather_update_waiting));
		mUpdate.startAnimation();
		if (!PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
			com.calvilor.launcher.ui.widget.baidu.weather.domain.City city = WeatherManager
					.getInstance(getContext()).getCity();
			String locationName = null;
			if (city != null) {
				// The English or local city name is chosen to match the UI language.
				if (Utils.isEnglish()) {
					locationName = city.mLocationNameEn;
				} else {
					locationName = city.mLocationName;
				}
			}
			LogEx.d(TAG, "WeatherWidget:onWidgetAdded,locationName="
					+ locationName);
			// A null or empty name falls back to the no-data text.
			if (locationName != null && !locationName.equals("")) {
				mLocation.setText(locationName);
			} else {
				mLocation.setText(R.string.weather_no_data);
			}
			mUpdate.stopAnimation();
			mUpdateTime.setText(R.string.weather_update_fail);
			// The refresh is deferred until the network returns.
			sUpdateIfNetworkConnected = true;
		} else {
			WeatherManager.getInstance(getContext()).requestUpdateWeather();
		}
	}

	@Override
	public void onWidgetUpdate(Intent resultToEditWidget) {

	}

	@Override
	public void onWidgetRemove(HomeBaiduWidgetInfo info, 	boolean appWidgetRemoved) {

	}

	/**
	 * Unregisters this instance and recycles the motion nodes. When this is the last instance
	 * (count 1) it also releases both managers, and resets the stored preferences only when
	 * appWidgetRemoved is false. The count is decremented in every case.
	 */
	public void onWidgetRemoved(HomeBaiduWidgetInfo info, 	boolean appWidgetRemoved) {
		LogEx.d(TAG, "WeatherWidget:onWidgetRemoved");
		DateManager.getInstance(getContext()).removeListener(this);
		WeatherManager.getInstance(getContext()).removeListener(this);
		mBrownian.recycleAllNode();
		if (mWidgetNum == 1) {

			DateManager.getInstance(getContext()).release();
			WeatherManager.getInstance(getContext()).release();
			if (!appWidgetRemoved) {
				WeatherManager.getInstance(getContext()).resetPreference();
			}
		}
		mWidgetNum--;

	}

	@Override
	public void onWidgetDestory() {
		LogEx.d(TAG, "WeatherWidget:onDestory");
		mWidgetNum = 0;
		DateManager.getInstance(getContext()).removeListener(this);
		WeatherManager.getInstance(getContext()).removeListener(this);
		mBrownian.recycleAllNode();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// The motion effect restarts only when focus is gained and weather is on screen.
		if(hasWindowFocus){
			if(mBrownian != null && mIsWeatherShow){
				mBrownian.doMotion();
			}
		}
	}

	@Override
	public void onDetachedFromWindow() {

	}

	/**
	 * Day-of-week abbreviation plus month/day in the default locale, e.g. "Tue 3/5".
	 */
	private String getDateString(long date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("EE M/d");
		return dateFormat.format(new Date(date));
	}

	/**
	 * Month/day only, e.g. "3/5".
	 */
	private String getShortDateString(long date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("M/d");
		return dateFormat.format(new Date(date));
	}

	final String getResString(int id) {
		return getContext().getResources().getString(id);
	}

	/**
	 * Blanks the previous city's current conditions and turns flipping off, so old forecast data
	 * cannot be flipped to until new weather arrives.
	 */
	private void clearAllInfo() {
		mWeatherIcon.setBackgroundDrawable(null);
		mCondition.setText("");
		mTemperature.setText("");
		mUpdateTime.setText("");
		mPM25Info.setText("");
		mPMIndex.setText("");
		mEnableFlip = false;
	}

	/**
	 * In English the raw condition string is translated through Utils; otherwise it is shown as
	 * received.
	 */
	private String getConditionByLanguage(String data) {
		if (Utils.isEnglish()) {
			return Utils.getWeatherEn(data, getContext());
		} else {
			return data;
		}
	}
	
	/**
	 * Compares the gap in either direction, so a clock set backwards also counts. Example: last
	 * update 08:00, now 14:01, gap 6 h 1 min > 6 h, so true. A null time gives false.
	 */
	private boolean needAutoUpdate(Date lastUpdate) {
		if (lastUpdate != null) {
			Date currentDate = new Date();
			long distance = currentDate.getTime() - lastUpdate.getTime();
			return Math.abs(distance) > UPDATE_INTERVAL;
		}

		return false;
	}

	@Override
	public void onTimeChanged(int hour, int minute, String AMPM) {
		do {
			if (hour < 10) {
				mHour1.setVisibility(GONE);
				break;
			} else {
				mHour1.setVisibility(VISIBLE);
				mHour1.setBackgroundResource(ResUtil.mClockImage[hour / 10]);
			}
		} while (false);

		mHour2.setBackgroundResource(ResUtil.mClockImage[hour % 10]);

		mMinute1.setBackgroundResource(ResUtil.mClockImage[minute / 10]);
		mMinute2.setBackgroundResource(ResUtil.mClockImage[minute % 10]);

		// A null AMPM hides the label.
		if (AMPM != null) {
			mAMPM.setVisibility(VISIBLE);
			mAMPM.setText(AMPM);
		} else {
			mAMPM.setVisibility(GONE);
		}
		// The first tick seeds the time with now, so the first automatic refresh comes six hours
		// later.
		if (mLastUpdateTime == null) {
			mLastUpdateTime = new Date();
		}

		// Example: last update 08:00 and a tick at 14:01 triggers a request and moves the time to
		// 09:00. If no weather arrives to reset it, the next auto request comes at 15:01, giving
		// hourly retries.
		if (needAutoUpdate(mLastUpdateTime)) {
			LogEx.i(TAG, ":needAutoUpdate ====>>");
			if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
				mUpdateTime.setText(R.string.weather_update_waiting);
				mUpdate.startAnimation();
				WeatherManager.getInstance(getContext())
						.requestUpdateWeather();
				// move the last update time forward by one hour
				mLastUpdateTime = new Date(mLastUpdateTime.getTime()
						+ 60 * 60 * 1000L);
			} else {
				// Offline, mLastUpdateTime is unchanged, so every tick re-sets the deferred flag
				// until the network returns.
				sUpdateIfNetworkConnected = true;
			}
		}
	}

	@Override
	public void onDateChanged(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		String r = DateFormat.format(getResString(R.string.weather_date),
				calendar).toString();
		String[] ss = r.split("-");
		String date1 = ss[0];
		String date2 = ss[1];
		mDate.setText(date1 + date2);
		mWeek.setText(ss[2]);
	}

	@Override
	public void onPMDataChanged(
			com.calvilor.launcher.ui.widget.baidu.weather.domain.City mCurrent,
			ForecastPM pm) {
		LogEx.v(TAG, "onPMDataChanged:quality=" + pm.quality);

		String quality;
		if (pm.aqi >= 0 && pm.aqi <= 50) {
			quality = getResString(R.string.weather_pm_quality_excellent);
		} else if (pm.aqi >= 51 && pm.aqi <= 100) {
			quality = getResString(R.string.weather_pm_quality_good);
		} else if (pm.aqi >= 101 && pm.aqi <= 150) {
			quality = getResString(R.string.weather_pm_quality_light);
		} else if (pm.aqi >= 151 && pm.aqi <= 200) {
			quality = getResString(R.string.weather_pm_quality_moderate);
		} else if (pm.aqi >= 201 && pm.aqi <= 300) {
			quality = getResString(R.string.weather_pm_quality_heavy);
		} else {
			quality = getResString(R.string.weather_pm_quality_severe);
		}
		mPM25Info.setText(quality);
		mPMIndex.setText("PM" + "2.5" + ":  " + pm.aqi);

	}

	@Override
	public void onLocationChanged(
			com.calvilor.launcher.ui.widget.baidu.weather.domain.City city,
			String action) {
		mIsWeatherShow = false;
		if (Utils.isEnglish()) {
			mLocation.setText(city.mLocationNameShortEn);
		} else {
			mLocation.setText(city.mLocationNameShort);
		}
		clearAllInfo();
		LogEx.v(TAG, "WeatherWidget:onLocationChanged,locationCode=" + action
				+ ",city.name=" + city.mLocationNameShort);
		mUpdateTime.setText(R.string.weather_update_waiting);
		mUpdate.startAnimation();
		
		if (!PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
			mUpdate.stopAnimation();
			mUpdateTime.setText(R.string.weather_update_fail);
		} else {
			WeatherManager.getInstance(getContext()).requestUpdateWeather();
		}
	}

	@Override
	public void onWeatherChanged(
			com.calvilor.launcher.ui.widget.baidu.weather.domain.City city,
			Forecast forecast) {

		mIsWeatherShow = true;
		
		mUpdate.stopAnimation();
		mEnableFlip = true;

		if (Utils.isEnglish()) {
			mLocation.setText(city.mLocationNameShortEn);
		} else {
			mLocation.setText(city.mLocationNameShort);
		}

		// If either of today's bounds is missing, the current temperature is shown instead.
		// Otherwise the text is low, separator resource, high, degree resource.
		if ((forecast.forecastOneDays.get(0).tempLow == Integer.MIN_VALUE)
				|| (forecast.forecastOneDays.get(0).tempHigh == Integer.MIN_VALUE)) {
			mTemperature.setText(forecast.tempCur
					+ getResString(R.string.weatcher_degree));
		} else {
			mTemperature.setText(forecast.forecastOneDays.get(0).tempLow
					+ getResString(R.string.weatcher_degree_centigrade)
					+ forecast.forecastOneDays.get(0).tempHigh
					+ getResString(R.string.weatcher_degree));
		}

		mCondition.setText(getConditionByLanguage(forecast.forecastOneDays
				.get(0).conditions));
		// Today's condition picks the background, the motion type and the icon, all through
		// ResUtil.
		int weatherBackgroundId = ResUtil.getWeatherBackground(
				forecast.forecastOneDays.get(0).conditions, getContext());
		mWeatherBg.setBackgroundResource(weatherBackgroundId);
		
		mBrownian.setMotionType(ResUtil.getWeatherMotionType(forecast.forecastOneDays
				.get(0).conditions, getContext()));
		mBrownian.doMotion();

		mWeatherIcon.setBackgroundResource(ResUtil.getWeatherIcon(
				forecast.forecastOneDays.get(0).conditions, getContext()));

		// Resetting mLastUpdateTime restarts the six-hour auto-update window. The label is the
		// 24-hour hour from getHour plus ":mm M/d", e.g. 14 and ":05 3/5" give "14:05 3/5 " after
		// the update prefix.
		SimpleDateFormat format = new SimpleDateFormat(":mm M/d");
		mLastUpdateTime = new Date();
		int hour = getHour(getContext());
		mUpdateTime.setText(getResString(R.string.weather_update) + String.valueOf(hour)
				+ format.format(mLastUpdateTime) + " ");

		// Icons for days one to three are recomputed here but applied only on the next forward
		// flip.
		mBackSideIconRes.clear();
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(1).conditions, getContext(), false));
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(2).conditions, getContext(), false));
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(3).conditions, getContext(), false));

		mDayOneCondition.setText(getConditionByLanguage(forecast.forecastOneDays
				.get(1).conditions));
		mDayTwoCondition.setText(getConditionByLanguage(forecast.forecastOneDays
				.get(2).conditions));
		mDayThreeCondition.setText(getConditionByLanguage(forecast.forecastOneDays
				.get(3).conditions));

		// A missing bound on a future day shows "N/A".
		if ((forecast.forecastOneDays.get(1).tempLow == Integer.MIN_VALUE)
				|| (forecast.forecastOneDays.get(1).tempHigh == Integer.MIN_VALUE)) {
			mDayOneTemp.setText("N/A");
		} else {
			mDayOneTemp.setText(forecast.forecastOneDays.get(1).tempLow + ""
					+ getResString(R.string.weatcher_degree_centigrade)
					+ forecast.forecastOneDays.get(1).tempHigh
					+ getResString(R.string.weatcher_degree));
		}

		if ((forecast.forecastOneDays.get(2).tempLow == Integer.MIN_VALUE)
				|| (forecast.forecastOneDays.get(2).tempHigh == Integer.MIN_VALUE)) {
			mDayTwoTemp.setText("N/A");
		} else {
			mDayTwoTemp.setText(forecast.forecastOneDays.get(2).tempLow + ""
					+ getResString(R.string.weatcher_degree_centigrade)
					+ forecast.forecastOneDays.get(2).tempHigh
					+ getResString(R.string.weatcher_degree));
		}
		if ((forecast.forecastOneDays.get(3).tempLow == Integer.MIN_VALUE)
				|| (forecast.forecastOneDays.get(3).tempHigh == Integer.MIN_VALUE)) {
			mDayThreeTemp.setText("N/A");
		} else {
			mDayThreeTemp.setText(forecast.forecastOneDays.get(3).tempLow + ""
					+ getResString(R.string.weatcher_degree_centigrade)
					+ forecast.forecastOneDays.get(3).tempHigh
					+ getResString(R.string.weatcher_degree));
		}
		// Day one reads "tomorrow" plus M/d. Day two uses weekday and date in English, else the
		// forward resource plus M/d. Day three always uses weekday and date.
		mDayOneDate.setText(getResString(R.string.tomorrow) + " " + getShortDateString(forecast.forecastOneDays.get(1).date));
		if (Utils.isEnglish()) {
			mDayTwoDate.setText(getDateString(forecast.forecastOneDays.get(2).date));
		} else {
			mDayTwoDate.setText(getResString(R.string.forward) + " " + getShortDateString(forecast.forecastOneDays.get(2).date));
		}
		mDayThreeDate.setText(getDateString(forecast.forecastOneDays.get(3).date));
	    
     	if (Utils.isEnglish()) {
			mCityNameBack.setText(city.mLocationNameShortEn);
		} else {
			mCityNameBack.setText(city.mLocationNameShort);
		}
	}
	
	@Override
	public void onWeatherRestored(
			com.calvilor.launcher.ui.widget.baidu.weather.domain.City city,
			Forecast forecast) {
		LogEx.d(TAG, "WeatherWidget:onWeatherRestored");
		mIsWeatherShow = true;
		
		mUpdate.stopAnimation();
		mEnableFlip = true;

		if (Utils.isEnglish()) {
			mLocation.setText(city.mLocationNameShortEn);
		} else {
			mLocation.setText(city.mLocationNameShort);
		}

		if ((forecast.forecastOneDays.get(0).tempLow == Integer.MIN_VALUE)
				|| (forecast.forecastOneDays.get(0).tempHigh == Integer.MIN_VALUE)) {
			mTemperature.setText(forecast.tempCur
					+ getResString(R.string.weatcher_degree));
		} else {
			mTemperature.setText(forecast.forecastOneDays.get(0).tempLow
					+ getResString(R.string.weatcher_degree_centigrade)
					+ forecast.forecastOneDays.get(0).tempHigh
					+ getResString(R.string.weatcher_degree));
		}

		mCondition.setText(getConditionByLanguage(forecast.forecastOneDays
				.get(0).conditions));
		int weatherBackgroundId = ResUtil.getWeatherBackground(
				forecast.forecastOneDays.get(0).conditions, getContext());
		mWeatherBg.setBackgroundResource(weatherBackgroundId);
		
		mBrownian.setMotionType(ResUtil.getWeatherMotionType(forecast.forecastOneDays
				.get(0).conditions, getContext()));
		mBrownian.doMotion();

		mWeatherIcon.setBackgroundResource(ResUtil.getWeatherIcon(
				forecast.forecastOneDays.get(0).conditions, getContext()));

		SimpleDateFormat format = null;
		if (DateFormat.is24HourFormat(getContext())) {
			format = new SimpleDateFormat("HH:mm M/d");
		} else {
			// "hh" is the 12-hour clock with no AM/PM marker, so 14:05 shows as "02:05 3/5".
			format = new SimpleDateFormat("hh:mm M/d");
		}
		mUpdateTime.setText(getResString(R.string.weather_update) + format.format(forecast.validStart));

		mBackSideIconRes.clear();
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(1).conditions, getContext(), false));
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(2).conditions, getContext(), false));
		mBackSideIconRes.add(ResUtil.getWeatherBackSideIcon(
				forecast.forecastOneDays.get(3).conditions, getContext(), false));

		mDayOneCondition.setText(getConditionByLanguage(forecast.forecastOneDays
				.get(1).conditions));
		mDayTwoCondition.setText(getConditionByLanguage(forecast.forecastOneDays
				.get(2).conditions));
		mDayThreeCondition.setText(getConditionByLanguage(forecast.forecastOneDays
				.get(3).conditions));

		// Written only when both bounds are present.
		if ((forecast.forecastOneDays.get(1).tempLow != Integer.MIN_VALUE)
				&& (forecast.forecastOneDays.get(1).tempHigh != Integer.MIN_VALUE)) {
			mDayOneTemp.setText(forecast.forecastOneDays.get(1).tempLow + ""
					+ getResString(R.string.weatcher_degree_centigrade)
					+ forecast.forecastOneDays.get(1).tempHigh
					+ getResString(R.string.weatcher_degree));
		}

		if ((forecast.forecastOneDays.get(2).tempLow != Integer.MIN_VALUE)
				&& (forecast.forecastOneDays.get(2).tempHigh != Integer.MIN_VALUE)) {
			mDayTwoTemp.setText(forecast.forecastOneDays.get(2).tempLow + ""
					+ getResString(R.string.weatcher_degree_centigrade)
					+ forecast.forecastOneDays.get(2).tempHigh
					+ getResString(R.string.weatcher_degree));
		}
		if ((forecast.forecastOneDays.get(3).tempLow != Integer.MIN_VALUE)
				&& (forecast.forecastOneDays.get(3).tempHigh != Integer.MIN_VALUE)) {
			mDayThreeTemp.setText(forecast.forecastOneDays.get(3).tempLow + ""
					+ getResString(R.string.weatcher_degree_centigrade)
					+ forecast.forecastOneDays.get(3).tempHigh
					+ getResString(R.string.weatcher_degree));
		}
		
		mDayOneDate.setText(getResString(R.string.tomorrow) + " " + getShortDateString(forecast.forecastOneDays.get(1).date));
		if (Utils.isEnglish()) {
			mDayTwoDate.setText(getDateString(forecast.forecastOneDays.get(2).date));
		} else {
			mDayTwoDate.setText(getResString(R.string.forward) + " " + getShortDateString(forecast.forecastOneDays.get(2).date));
		}
		mDayThreeDate.setText(getDateString(forecast.forecastOneDays.get(3).date));
     	if (Utils.isEnglish()) {
			mCityNameBack.setText(city.mLocationNameShortEn);
		} else {
			mCityNameBack.setText(city.mLocationNameShort);
		}
	}

	/**
	 * Returns the current hour of day from 0 to 23, e.g. 14 at 2 pm, for the update label built in
	 * onWeatherChanged.
	 */
	private int getHour(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hour = 0;
		Boolean is24HourFormat = DateFormat.is24HourFormat(context);
		// the update label always uses the 24-hour clock
		is24HourFormat = true;
		if (is24HourFormat) {
			hour = calendar.get(Calendar.HOUR_OF_DAY);
		} else {
			hour = calendar.get(Calendar.HOUR);
			if (hour == 0) {
				hour = 12;
			}
		}
		return hour;
	}

	@Override
	public void onError(
			com.calvilor.launcher.ui.widget.baidu.weather.domain.City mCurrent,
			String action) {
		LogEx.v(TAG, "WeatherWidget:onError,action=" + action);
		if (!action.equals("update_pm_end")) {
			mUpdate.stopAnimation();
			mUpdateTime.setText(R.string.weather_update_fail);
		}

	}

	@Override
	public void AnimationEnd() {
		LogEx.d(TAG, "WeatherWidget:AnimationEnd,set updatefail!");
		mUpdate.stopAnimation();
		mUpdateTime.setText(R.string.weather_update_fail);
	}

	@Override
	public void onAutoLocationFail() {
		LogEx.v(TAG, "WeatherWidget:onAutoLocationFail");
		mUpdate.stopAnimation();
		mUpdateTime.setText(R.string.weather_update_fail);

	}

	@Override
	public void enterEditMode() {
	}

	@Override
	public void exitEidtMode() {
	}

	@Override
	public void onNetworkConnected() {
		LogEx.d(TAG, "WeatherWidget:onNetworkConnected,needUpdate="+ sUpdateIfNetworkConnected);
		if (sUpdateIfNetworkConnected) {
			mUpdateTime.setText(R.string.weather_update_waiting);
			mUpdate.startAnimation();
			WeatherManager.getInstance(getContext())
					.requestUpdateWeather();
			sUpdateIfNetworkConnected = false;
		}

		
	}

}
