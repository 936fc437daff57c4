/*
 * Renders a launcher weather widget with two faces and flips between them when the weather icon is
 * tapped: the front shows a digital clock, the date, the location, the current temperature and the
 * condition, and the back shows a three-day forecast, a temperature range and an air-quality
 * index. Data arrives through listener callbacks from the shared DateManager and WeatherManager
 * singletons. init registers those listeners on add or bind, and onWidgetRemove or onWidgetDestory
 * removes them and releases the managers. Update requests come from taps, the host lifecycle,
 * location changes and onTimeChanged, and the RotationImageView spinner runs until a data or error
 * callback stops it. The flip is a chain of view animations whose end events, routed through one
 * shared listener, start the next step, and mEnableFlip blocks a new flip until the chain is done.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.widget.BaiduWidgetInfo;
import com.calvilor.launcher.widget.IBaiduWidget;
import com.calvilor.launcher.widget.WidgetLayerManager;
import com.calvilor.launcher.widget.weather.City;
import com.calvilor.launcher.widget.weather.DateManager;
import com.calvilor.launcher.widget.weather.DateManager.DateChangeListener;
import com.calvilor.launcher.widget.weather.Forecast;
import com.calvilor.launcher.widget.weather.ForecastOneDay;
import com.calvilor.launcher.widget.weather.ForecastPM;
import com.calvilor.launcher.widget.weather.ResUtil;
import com.calvilor.launcher.widget.weather.Utils;
import com.calvilor.launcher.widget.weather.WeatherAnimationViewController;
import com.calvilor.launcher.widget.weather.WeatherManager;
import com.calvilor.launcher.widget.weather.WeatherManager.WeatherChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeatherWidgetTransparent extends FrameLayout implements View.OnClickListener, IBaiduWidget, DateChangeListener,
               WeatherChangeListener, RotationImageView.AnimationEndListener {

    public static final String TAG = "WeatherWidget";
    Context mContext;
    private TextView mDate;
    private TextView mTemperature;
    private TextView mCondition;
    TextView mLocation;
    private ImageView mHour1;
    private ImageView mHour2;
    private ImageView mMinute1;
    private ImageView mMinute2;
    private TextView mPM25Info;
    TextView mBackPM25Info;
    private TextView mBackTemp;

    View mClock;
    View mRightBottom;
    ImageView mFrontBannerImageView;
    View mBackBanner;
    View mDayOneView;
    View mDayTwoView;
    View mDayThreeView;
    TextView mDayOneDate;
    TextView mDayTwoDate;
    TextView mDayThreeDate;
    private TextView mDayOneTemp;
    private TextView mDayTwoTemp;
    private TextView mDayThreeTemp;
    ImageView mDayOneIcon;
    ImageView mDayTwoIcon;
    ImageView mDayThreeIcon;
    View mBackPm;
    View mBackTempCondition;
    private TextView mPMIndex;

    View mUpdateZone;
    View mLeftBottom;
    RotationImageView mUpdate;
    Animation mDownShowAnimation;
    Animation mDownDisappearAnimation;
    Animation mFrontBannerShowAnimation;
    Animation mFrontBannerDisappearAnimation;
    Animation mBackConditionsOneShowAnimation;
    Animation mBackConditionOneDisappearAnimation;
    Animation mBackConditionsTwoShowAnimation;
    Animation mBackConditionTwoDisappearAnimation;
    Animation mBackConditionsThreeShowAnimation;
    Animation mBackConditionThreeDisappearAnimation;

    Animation mWeatherIconSunRiseAnimation;
    Animation mWeatherIconSunSetAnimation;

    Animation mClockShowAnimation;
    Animation mClockDisappearAnimation;

    Animation mBackTempShowAnimation;
    Animation mBackTempDisappearAnimation;
    Animation mBackPmConditionShowAnimation;
    Animation mBackPmConditionDisappearAnimation;
    Animation mBackBannerShowAnimation;
    Animation mBackBannerDisappearAnimation;

    private FrameLayout mWeatherLayout;
    ImageView mWeatherIcon;
    WeatherAnimationViewController mWeatherAnimationViewController;
    /**
     * Six hours in milliseconds (6 × 3,600,000); needAutoUpdate asks for a refresh once more than
     * this has passed since mLastUpdateTime.
     */
    private static long UPDATE_INTERVAL = 21600000L;
    /**
     * Set when a scheduled update in onTimeChanged is due but there is no network, and cleared
     * when that update is actually sent.
     */
    private static boolean sUpdateIfNetworkConnected = false;
    /**
     * Static, so every instance of the widget shares one last-update time; it stays null until the
     * first clock tick or weather result sets it.
     */
    private static Date mLastUpdateTime;
    /**
     * Vertical distance the icon travels on a flip; 0 means not yet measured, and sunRise measures
     * it and builds the rise and set animations on first use.
     */
    private float mSunMoveDistance = 0.0F;
    /**
     * True while the back face is shown; the icon click handler reads it to choose sunRise or
     * sunSet and toggles it afterwards.
     */
    boolean mIsSunRised = false;
    WidgetLayerManager mLayerManager;
    /**
     * Guards against starting a flip while one is running: the icon click clears it, and the
     * animation listener, clearAllInfo or a weather callback sets it back.
     */
    boolean mEnableFlip = true;

    /**
     * Settings.System key under which onPMDataChanged stores the latest air-quality index.
     */
    private static final String SETTINGS_SYSTEM_WEATHER_PM = "setting.system.weatherwidget_pm";

    /**
     * Raw, static list of drawable resource IDs for the three back-side day icons, rebuilt by
     * onWeatherChanged with three entries and re-applied each time the icon is tapped.
     */
    static ArrayList mBackSideIconRes = new ArrayList();
    private FrameLayout mBehindWeatherIconLayout;

    /**
     * All three constructors only keep the context; view lookups wait for onFinishInflate, because
     * the XML children do not exist yet at construction.
     */
    public WeatherWidgetTransparent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public WeatherWidgetTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public WeatherWidgetTransparent(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Runs once the XML children exist, so each findViewById here can resolve. initAnimation goes
     * first because it only builds Animation objects and needs no views. The rest wires the tap
     * targets: the clock opens a clock app, the location area opens the location layer, the
     * weather icon flips the faces, and the update zone and left-bottom area request a refresh.
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        initAnimation();

        mLayerManager = WidgetLayerManager.getInstance(mContext);

        mClock = findViewById(R.id.clock);
        mClock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A null intent means there is nothing to launch, so the tap is ignored; a failed
                // startActivity is caught and printed instead of propagating out of the click.
                Intent intent = Utils.queryClockLaunchIntent(WeatherWidgetTransparent.this.getContext());

                if (intent != null) {

                    try {

                        WeatherWidgetTransparent.this.getContext().startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mDayOneView = findViewById(R.id.weather_day_1);
        mDayTwoView = findViewById(R.id.weather_day_2);
        mDayThreeView = findViewById(R.id.weather_day_3);
        mDayOneView.setOnClickListener(this);
        mDayTwoView.setOnClickListener(this);
        mDayThreeView.setOnClickListener(this);

        mBackPm = findViewById(R.id.back_pm);
        mBackTempCondition = findViewById(R.id.back_temp_condition);
        mHour1 = (ImageView) findViewById(R.id.clock_h1);
        mHour2 = (ImageView) findViewById(R.id.clock_h2);
        mMinute1 = (ImageView) findViewById(R.id.clock_m1);
        mMinute2 = (ImageView) findViewById(R.id.clock_m2);
        mDate = (TextView) findViewById(R.id.date);
        mLocation = (TextView) findViewById(R.id.location);
        mTemperature = (TextView) findViewById(R.id.temperature);
        mCondition = (TextView) findViewById(R.id.weather);
        mPM25Info = (TextView) findViewById(R.id.textView_pm25_info);
        mBackPM25Info = (TextView) findViewById(R.id.back_pm_info);
        mRightBottom = findViewById(R.id.right_bottom);
        mBackTemp = (TextView) findViewById(R.id.back_temp);

        mFrontBannerImageView = (ImageView) findViewById(R.id.front_banner);
        mBackBanner = findViewById(R.id.back_banner);

        mRightBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes whatever text mLocation holds at tap time, which can be the
                // current_location placeholder, to the location layer.
                String tmp = mLocation.getText().toString();
                mLayerManager.openSetLocationLayer(tmp);

            }
        });

        mLeftBottom = findViewById(R.id.left_bottom);
        mUpdate = (RotationImageView) findViewById(R.id.updating);
        mUpdate.setListener(this);

        mWeatherLayout = (FrameLayout) findViewById(R.id.surface_layout);
        mBehindWeatherIconLayout = (FrameLayout) findViewById(R.id.backGroundLayout);
        // The controller owns the animated weather icon drawn in the surface layout over the
        // background layout; the icon view used for flips is taken from it rather than looked up
        // in this layout.
        mWeatherAnimationViewController = new WeatherAnimationViewController(mContext, mWeatherLayout, mBehindWeatherIconLayout);
        mWeatherAnimationViewController.initWeatherLayout();
        mWeatherAnimationViewController.setAnimationResource(R.drawable.cloudy02_anim);
        mWeatherIcon = mWeatherAnimationViewController.getWeatherIcon();
        mWeatherIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A flip starts only when no flip is running and the controller's own icon
                // animation has finished. mEnableFlip is cleared at once, so repeated taps are
                // ignored until the animation chain re-enables it.
                if (mEnableFlip && mWeatherAnimationViewController.isAnimationFinished()) {

                    mEnableFlip = false;

                    if (!mIsSunRised) {
                        sunRise();
                        mIsSunRised = true;
                    } else {

                        sunSet();
                        mIsSunRised = false;
                    }

                    // As filled in onWeatherChanged, the list is either empty (no fresh forecast
                    // yet) or holds exactly three IDs, so indexes 0 to 2 exist whenever the size
                    // check passes.
                    if (mBackSideIconRes.size() > 0) {
                        mDayOneIcon.setBackgroundResource((Integer) mBackSideIconRes.get(0));
                        mDayTwoIcon.setBackgroundResource((Integer) mBackSideIconRes.get(1));
                        mDayThreeIcon.setBackgroundResource((Integer) mBackSideIconRes.get(2));
                    }

                }
            }
        });

        mDayOneDate = (TextView) findViewById(R.id.day_date_1);
        mDayTwoDate = (TextView) findViewById(R.id.day_date_2);
        mDayThreeDate = (TextView) findViewById(R.id.day_date_3);
        mDayOneTemp = (TextView) findViewById(R.id.day_temp_1);
        mDayTwoTemp = (TextView) findViewById(R.id.day_temp_2);
        mDayThreeTemp = (TextView) findViewById(R.id.day_temp_3);
        mDayOneIcon = (ImageView) findViewById(R.id.day_icon_1);
        mDayTwoIcon = (ImageView) findViewById(R.id.day_icon_2);
        mDayThreeIcon = (ImageView) findViewById(R.id.day_icon_3);

        mPMIndex = (TextView) findViewById(R.id.back_pm_index);

        mUpdateZone = findViewById(R.id.update_zone);
        mUpdateZone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The spinner starts before the connectivity check so it shows immediately.
                // Without a network it is stopped and a toast shown. Otherwise it keeps spinning
                // until onWeatherChanged, onWeatherRestored, onError or onAutoLocationFail stops
                // it.
                mUpdate.startAnimation();
                if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {

                    mUpdate.startAnimation();
                    WeatherManager.getInstance(getContext()).requestUpdateWeather();

                } else {

                    mUpdate.stopAnimation();
                    Toast.makeText(mContext, mContext.getString(R.string.weather_network_error), Toast.LENGTH_SHORT).show();

                }
            }
        });

        // The left-bottom area repeats the update zone's refresh logic, so either tap target
        // triggers the same request.
        mLeftBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mUpdate.startAnimation();
                if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {

                    mUpdate.startAnimation();
                    WeatherManager.getInstance(getContext()).requestUpdateWeather();

                } else {

                    mUpdate.stopAnimation();
                    Toast.makeText(mContext, mContext.getString(R.string.weather_network_error), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }


    /**
     * Splits the time into four digits and picks one clock image per digit, using the hour as
     * passed in. For example, 21:07 gives indexes 2, 1, 0 and 7 into
     * ResUtil.mTransparentClockImage.
     */
    @Override
    public void onTimeChanged(int hour, int minute, String label) {
        mHour1.setVisibility(View.VISIBLE);
        int hourTen = hour / 10;
        mHour1.setBackgroundResource(ResUtil.mTransparentClockImage[hourTen]);
        int hourOne = hour % 10;
        mHour2.setBackgroundResource(ResUtil.mTransparentClockImage[hourOne]);
        int minuteTen = minute / 10;
        mMinute1.setBackgroundResource(ResUtil.mTransparentClockImage[minuteTen]);
        int minuteOne = minute % 10;
        mMinute2.setBackgroundResource(ResUtil.mTransparentClockImage[minuteOne]);

        // The first tick seeds the shared update time with now, so the age check cannot fire until
        // a full interval has passed.
        if (mLastUpdateTime == null) {
            mLastUpdateTime = new Date();
        }

        // An update is due when ResUtil reports a day/night transition or when more than
        // UPDATE_INTERVAL has passed since the stored time.
        if (ResUtil.dayAndNightChange() || needAutoUpdate(mLastUpdateTime)) {

            if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {

                mUpdate.startAnimation();
                WeatherManager.getInstance(getContext()).requestUpdateWeather();
                sUpdateIfNetworkConnected = false;
                // Moves the stored time forward one hour instead of setting it to now; a
                // successful onWeatherChanged later resets it to now. For example, with a stored
                // time of 00:00, a tick at 06:01 sends a request and the stored time becomes
                // 01:00, so if no result arrives the next age-based request waits until after
                // 07:00.
                long lastUpdateTimeStamp = mLastUpdateTime.getTime() + 3600000L;
                mLastUpdateTime = new Date(lastUpdateTimeStamp);

            } else {

                sUpdateIfNetworkConnected = true;

                // Offline: at least switch the icon between its day and night look
                if (ResUtil.dayAndNightChange()) {
                    // Reads today's condition from the manager's current forecast, so that
                    // forecast must hold at least one day.
                    mWeatherAnimationViewController.setAnimationResource(ResUtil.getTransparentWeatherIcon(
                            WeatherManager.getInstance(getContext()).getForecast().forecastOneDays.get(0).conditions,
                            getContext()));
                }

            }
        }
    }

    /**
     * Null means never updated and returns false. Math.abs makes a stored time in the future count
     * too: a time seven hours ahead also gives a delta above six hours.
     */
    private boolean needAutoUpdate(Date lastUpdateDate) {

        if (lastUpdateDate == null) {
            return false;
        } else {

            Date currentDate = new Date();
            long delta = Math.abs(currentDate.getTime() - lastUpdateDate.getTime());
            if (delta > UPDATE_INTERVAL) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Ignores the date argument and formats the current time with the date_format resource. That
     * format must produce at least three dash-separated fields (month, day, weekday), or the part
     * lookups throw. Month and day are joined with nothing between them, and the weekday follows
     * after a space.
     */
    @Override
    public void onDateChanged(Date date) {

        Date today = new Date();

        String DateAndWeek = DateFormat.format(getResString(R.string.date_format), today).toString();
        String[] parts = DateAndWeek.split("-");
        String month = parts[0];
        String dat = parts[1];
        String weekday = parts[2];
        mDate.setText(month + dat + " " + weekday);

    }

    /**
     * Uses the default locale: a short weekday name, a space, then month/day without leading
     * zeros, in the form "Wed 3/5".
     */
    private String getDateString(long dateInMillis) {

        SimpleDateFormat sdf = new SimpleDateFormat("EE M/d");
        String result = sdf.format(new Date(dateInMillis));
        return result;
    }

    /**
     * Month/day without leading zeros; for example, 12 September gives "9/12".
     */
    private String getShortDateString(long dateInMillis) {

        SimpleDateFormat sdf = new SimpleDateFormat("M/d");
        String result = sdf.format(new Date(dateInMillis));
        return result;
    }

    /**
     * Called when the widget is newly placed. init registers listeners and the receiver before
     * anything else, so later weather callbacks reach this view.
     */
    @Override
    public void onWidgetAdd(BaiduWidgetInfo info, Intent data) {

        init();
        LogEx.d(TAG, "onWidgetAdded");

        String locationAdd = "";

        // The spinner starts before the network check, which is why the offline branch has to stop
        // it again.
        mUpdate.startAnimation();

        if (!PhoneInfoStateManager.isNetworkConnectivity(getContext())) {

            City selectedCity = WeatherManager.getInstance(getContext()).getCity();

            // Picks the English or the local city name by UI language; a missing city or an empty
            // name falls back to the current_location label.
            if (selectedCity != null) {
                if (Utils.isEnglish()) {
                    locationAdd = selectedCity.mLocationNameEn;
                } else {
                    locationAdd = selectedCity.mLocationName;
                }
            }

            if (locationAdd != null && !locationAdd.equals("")) {
                mLocation.setText(locationAdd);
            } else {
                mLocation.setText(R.string.current_location);
            }

            mUpdate.stopAnimation();
            Toast.makeText(mContext, mContext.getString(R.string.weather_network_error), Toast.LENGTH_SHORT).show();

        } else {
            // Online, the spinner keeps running until a weather or error callback stops it.
            WeatherManager.getInstance(getContext()).requestUpdateWeather();
        }
    }

    /**
     * Undoes init: listeners are removed first, then both managers are released, then the receiver
     * is unregistered, the same whatever isLastInstance says. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, for example when init never
     * ran, so that exception is swallowed.
     */
    @Override
    public void onWidgetRemove(boolean isLastInstance) {

        LogEx.d(TAG, "onWidgetRemoved");
        DateManager.getInstance(getContext()).removeListener(this);
        WeatherManager.getInstance(getContext()).removeListener(this);
        DateManager.getInstance(getContext()).release();
        WeatherManager.getInstance(getContext()).release();
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Used when an existing widget is bound: it registers listeners, tries to restore the last
     * saved weather and, only if that fails, shows the placeholder location. With a network it
     * also requests fresh data. Offline the spinner is never started, so nothing needs stopping.
     */
    @Override
    public void onWidgetBind(BaiduWidgetInfo info) {

        init();
        LogEx.d(TAG, "onWidgetBinded");
        WeatherManager instance = WeatherManager.getInstance(getContext());
        if (!instance.restoreLastWeather()) {
            mLocation.setText(R.string.current_location);
        }
        if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
            mUpdate.startAnimation();
            instance.requestUpdateWeather();
        }

    }

    /**
     * Same teardown as onWidgetRemove; if both run, the second unregisterReceiver throws and the
     * exception is swallowed.
     */
    @Override
    public void onWidgetDestory() {

        LogEx.d(TAG, "onDestory");
        DateManager.getInstance(getContext()).removeListener(this);
        WeatherManager.getInstance(getContext()).removeListener(this);
        DateManager.getInstance(getContext()).release();
        WeatherManager.getInstance(getContext()).release();
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * The managers are initialised before this view is added as their listener, and each call
     * registers the listeners and the receiver again. The receiver listens for the device-unlock
     * action and the workspace fling action on mContext.
     */
    private void init() {
        WeatherManager.getInstance(getContext()).init();
        DateManager.getInstance(getContext()).init();
        WeatherManager.getInstance(getContext()).addListener(this);
        DateManager.getInstance(getContext()).addListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction("com.baidu.home.intent.action.WORKSPACE_FLING");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Fills both faces from a fresh forecast. forecastOneDays must hold at least four entries:
     * index 0 is today and 1 to 3 are the back-side days. Integer.MIN_VALUE in tempLow or tempHigh
     * marks a missing value.
     */
    @Override
    public void onWeatherChanged(City city, Forecast forecast) {

        mUpdate.stopAnimation();

        mEnableFlip = true;
        if (Utils.isEnglish()) {
            mLocation.setText(city.mLocationNameShortEn);
        } else {
            mLocation.setText(city.mLocationNameShort);
        }
        // The back face shows today's low-to-high range; for example, low 12 and high 20 give
        // "12", temp_symbol, "20", temp_unit. If either bound is missing, it falls back to the
        // current temperature.
        if (forecast.forecastOneDays.get(0).tempLow != Integer.MIN_VALUE && forecast.forecastOneDays.get(0).tempHigh != Integer.MIN_VALUE) {
            mBackTemp.setText(forecast.forecastOneDays.get(0).tempLow + getResString(R.string.temp_symbol) + forecast.forecastOneDays.get(0).tempHigh + getResString(R.string.temp_unit));
        } else {
            mBackTemp.setText(forecast.tempCur + getResString(R.string.temp_unit));
        }
        mTemperature.setText(forecast.tempCur + getResString(R.string.temp_unit));
        String language = getConditionByLanguage(forecast.forecastOneDays.get(0).conditions);

        // Condition names over six characters are set at two thirds of the back temperature's
        // pixel size, so 36 px becomes 24 px; shorter names match it.
        if (!TextUtils.isEmpty(language) && language.length() > 6) {
            mCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBackTemp.getTextSize() * 2.0f / 3.0f);
        } else {
            mCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBackTemp.getTextSize());
        }
        mCondition.setText(language);

        mWeatherAnimationViewController.setAnimationResource(ResUtil.getTransparentWeatherIcon(forecast.forecastOneDays.get(0).conditions, getContext()));

        SimpleDateFormat sdf = new SimpleDateFormat(":mm M/d");
        // Marks the update as done now, which restarts the six-hour age check in onTimeChanged.
        mLastUpdateTime = new Date();
        int mHour = getHour(getContext());

        mDayOneIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(1).conditions, getContext(), false));
        mDayTwoIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(2).conditions, getContext(), false));
        mDayThreeIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(3).conditions, getContext(), false));

        // Caches the same three icon IDs that were just set, so the icon click handler can
        // re-apply them on each flip.
        mBackSideIconRes.clear();
        mBackSideIconRes.add(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(1).conditions, getContext(), false));
        mBackSideIconRes.add(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(2).conditions, getContext(), false));
        mBackSideIconRes.add(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(3).conditions, getContext(), false));

        // Each back-side day shows its low-to-high range, or "N/A" when either bound is missing.
        if (forecast.forecastOneDays.get(1).tempLow != Integer.MIN_VALUE && forecast.forecastOneDays.get(1).tempHigh != Integer.MIN_VALUE) {
            mDayOneTemp.setText(String.valueOf(forecast.forecastOneDays.get(1).tempLow)
                    + getResString(R.string.temp_symbol) + forecast.forecastOneDays.get(1).tempHigh + getResString(R.string.temp_unit));
        } else {
            mDayOneTemp.setText("N/A");
        }
        if (forecast.forecastOneDays.get(2).tempLow != Integer.MIN_VALUE && forecast.forecastOneDays.get(2).tempHigh != Integer.MIN_VALUE) {
            mDayTwoTemp.setText(String.valueOf(forecast.forecastOneDays.get(2).tempLow)
                    + getResString(R.string.temp_symbol) + forecast.forecastOneDays.get(2).tempHigh + getResString(R.string.temp_unit));
        } else {
            mDayTwoTemp.setText("N/A");
        }
        if (forecast.forecastOneDays.get(3).tempLow != Integer.MIN_VALUE && forecast.forecastOneDays.get(3).tempHigh != Integer.MIN_VALUE) {
            mDayThreeTemp.setText(String.valueOf(forecast.forecastOneDays.get(3).tempLow)
                    + getResString(R.string.temp_symbol)
                    + forecast.forecastOneDays.get(3).tempHigh + getResString(R.string.temp_unit));
        } else {
            mDayThreeTemp.setText("N/A");
        }
        // Day one always uses day_1. Day two is a dated "EE M/d" string under an English UI and
        // day_2 otherwise. Day three is always "M/d". These labels must be non-empty for the flip
        // chain to animate the rows in rather than hide them.
        mDayOneDate.setText(getResString(R.string.day_1));

        if (Utils.isEnglish()) {
            mDayTwoDate.setText(getDateString(forecast.forecastOneDays.get(2).date));
        } else {
            mDayTwoDate.setText(getResString(R.string.day_2));
        }

        mDayThreeDate.setText(getShortDateString(forecast.forecastOneDays.get(3).date));

        // Local broadcast, so only components in this process receive the refresh notice after new
        // weather.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(
                "action_widget_refresh"));
    }


    /**
     * Shows saved weather with the same layout rules as onWeatherChanged. It leaves
     * mLastUpdateTime, the cached back-side icons and the refresh broadcast untouched, so a
     * restore does not postpone the next scheduled update.
     */
    @Override
    public void onWeatherRestored(City city, Forecast forecast) {

        mUpdate.stopAnimation();

        mEnableFlip = true;
        if (Utils.isEnglish()) {
            mLocation.setText(city.mLocationNameShortEn);
        } else {
            mLocation.setText(city.mLocationNameShort);
        }
        if (forecast.forecastOneDays.get(0).tempLow != Integer.MIN_VALUE && forecast.forecastOneDays.get(0).tempHigh != Integer.MIN_VALUE) {
            mBackTemp.setText(forecast.forecastOneDays.get(0).tempLow + getResString(R.string.temp_symbol) + forecast.forecastOneDays.get(0).tempHigh + getResString(R.string.temp_unit));
        } else {
            mBackTemp.setText(forecast.tempCur + getResString(R.string.temp_unit));
        }
        mTemperature.setText(forecast.tempCur + getResString(R.string.temp_unit));
        String language = getConditionByLanguage(forecast.forecastOneDays.get(0).conditions);

        if (!TextUtils.isEmpty(language) && language.length() > 6) {
            mCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBackTemp.getTextSize() * 2.0f / 3.0f);
        } else {
            mCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBackTemp.getTextSize());
        }
        mCondition.setText(language);


        mWeatherAnimationViewController.setAnimationResource(ResUtil.getTransparentWeatherIcon(forecast.forecastOneDays.get(0).conditions, getContext()));

        SimpleDateFormat sdf;
        if (DateFormat.is24HourFormat(getContext())) {
            sdf = new SimpleDateFormat("HH:mm M/d");
        } else {
            sdf = new SimpleDateFormat("hh:mm M/d");
        }

        mDayOneIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(1).conditions, getContext(), false));
        mDayTwoIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(2).conditions, getContext(), false));
        mDayThreeIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(3).conditions, getContext(), false));

        if (forecast.forecastOneDays.get(1).tempLow != Integer.MIN_VALUE && forecast.forecastOneDays.get(1).tempHigh != Integer.MIN_VALUE) {
            mDayOneTemp.setText(String.valueOf(forecast.forecastOneDays.get(1).tempLow)
                    + getResString(R.string.temp_symbol) + forecast.forecastOneDays.get(1).tempHigh + getResString(R.string.temp_unit));
        } else {
            mDayOneTemp.setText("N/A");
        }
        if (forecast.forecastOneDays.get(2).tempLow != Integer.MIN_VALUE && forecast.forecastOneDays.get(2).tempHigh != Integer.MIN_VALUE) {
            mDayTwoTemp.setText(String.valueOf(forecast.forecastOneDays.get(2).tempLow)
                    + getResString(R.string.temp_symbol) + forecast.forecastOneDays.get(2).tempHigh + getResString(R.string.temp_unit));
        } else {
            mDayTwoTemp.setText("N/A");
        }
        if (forecast.forecastOneDays.get(3).tempLow != Integer.MIN_VALUE && forecast.forecastOneDays.get(3).tempHigh != Integer.MIN_VALUE) {
            mDayThreeTemp.setText(String.valueOf(forecast.forecastOneDays.get(3).tempLow)
                    + getResString(R.string.temp_symbol)
                    + forecast.forecastOneDays.get(3).tempHigh + getResString(R.string.temp_unit));
        } else {
            mDayThreeTemp.setText("N/A");
        }

        mDayOneDate.setText(getResString(R.string.day_1));

        if (Utils.isEnglish()) {
            mDayTwoDate.setText(getDateString(forecast.forecastOneDays.get(2).date));
        } else {
            mDayTwoDate.setText(getResString(R.string.day_2));
        }

        mDayThreeDate.setText(getShortDateString(forecast.forecastOneDays.get(3).date));

    }

    /**
     * Returns the condition unchanged, except under an English UI, where Utils.getWeatherEn maps
     * it.
     */
    private String getConditionByLanguage(String originCondition) {

        String language = originCondition;

        if (Utils.isEnglish()) {
            language = Utils.getWeatherEn(originCondition, getContext());
        }

        return language;
    }

    /**
     * Starts the flip to the back face. The update zone is hidden at once, while the clock, both
     * bottom areas and the front banner fade or slide out; the listener sets them GONE when their
     * animations end.
     */
    final void sunRise() {

        mUpdateZone.setVisibility(View.GONE);
        mWeatherIcon.setVisibility(View.VISIBLE);

        float x = mWeatherIcon.getX();
        float y = mWeatherIcon.getY();

        // Measured only on the first flip, as the icon's current y minus the controller's shining
        // offset, and both icon animations are built then and reused. For example, a y of 120 and
        // an offset of 20 give a distance of 100.
        if (mSunMoveDistance == 0.0F) {

            mSunMoveDistance = y - mWeatherAnimationViewController.getShinningOffset();
            mWeatherIconSunRiseAnimation = WeatherAnimationFactory.getTranslateAnimation(0.0F, 0.0F, this.mSunMoveDistance, 0.0F, 600L);
            mWeatherIconSunRiseAnimation.setInterpolator(new DecelerateInterpolator());
            mWeatherIconSunRiseAnimation.setAnimationListener(this.mAnimationListener);

            mWeatherIconSunSetAnimation = WeatherAnimationFactory.getTranslateAnimation(0.0F, 0.0F, -mSunMoveDistance, 0.0F, 600L);
            mWeatherIconSunSetAnimation.setAnimationListener(mAnimationListener);
            mWeatherIconSunSetAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        // The icon is moved to its raised position immediately, and the rise animation, built from
        // the same distance, plays over that move. The view therefore needs no position change
        // when the animation ends; with a distance of 100, the icon rests 100 px higher.
        mWeatherIcon.setX(x);
        mWeatherIcon.setY(y - mSunMoveDistance);
        mWeatherIcon.startAnimation(this.mWeatherIconSunRiseAnimation);
        // The clock, bottom areas and banner start leaving together; the back face builds up only
        // after the icon's rise ends.
        mClock.startAnimation(this.mClockDisappearAnimation);
        mLeftBottom.startAnimation(this.mDownDisappearAnimation);
        mRightBottom.startAnimation(this.mDownDisappearAnimation);
        mFrontBannerImageView.startAnimation(this.mFrontBannerDisappearAnimation);
    }

    /**
     * Reverses sunRise: the icon returns to its earlier y by adding mSunMoveDistance back, and
     * clearAnimation drops any animation still attached before the set animation starts. On the
     * click path, mIsSunRised ensures sunRise ran first, so the distance and the set animation
     * already exist.
     */
    final void sunSet() {

        float x = mWeatherIcon.getX();
        float y = mWeatherIcon.getY();

        mWeatherIcon.setX(x);
        mWeatherIcon.setY(y + mSunMoveDistance);
        mWeatherIcon.clearAnimation();
        mWeatherIcon.startAnimation(mWeatherIconSunSetAnimation);

        // When the day rows are shown (day-one label non-empty), they slide out staggered: row
        // three at once, row two after 50 ms, row one after 100 ms. The end of row one starts the
        // rest of the back face leaving. Otherwise the rows are hidden at once and the remaining
        // back-face parts leave immediately.
        if (!TextUtils.isEmpty(mDayOneDate.getText())) {

            mDayOneView.startAnimation(mBackConditionOneDisappearAnimation);
            mDayTwoView.startAnimation(mBackConditionTwoDisappearAnimation);
            mDayThreeView.startAnimation(mBackConditionThreeDisappearAnimation);

        } else {

            mDayOneView.setVisibility(View.INVISIBLE);
            mDayTwoView.setVisibility(View.INVISIBLE);
            mDayThreeView.setVisibility(View.INVISIBLE);

            mBackTempCondition.startAnimation(mBackTempDisappearAnimation);
            mBackPm.startAnimation(this.mBackPmConditionDisappearAnimation);
            mBackBanner.startAnimation(this.mBackBannerDisappearAnimation);
        }
    }

    /**
     * One listener serves every flip animation, and each branch matches its animation by identity.
     * Forward order: the icon rises, the back banner fades in, the day rows drop in, then the back
     * temperature and air-quality block slide in. Backward order: the day rows leave, then the
     * temperature, air-quality and banner leave, the clock fades in, and finally the bottom areas
     * and front banner return.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {

            if (animation == mWeatherIconSunRiseAnimation) {

                mBackBanner.setVisibility(View.VISIBLE);
                mBackBanner.startAnimation(mBackBannerShowAnimation);
                mWeatherAnimationViewController.startAnimation();

            }

            // Each day row animates in only if its label has text, and an empty row is set GONE.
            // When row three is empty, its show animation never starts, so flipping is re-enabled
            // here instead of at row three's end.
            if (animation == mBackBannerShowAnimation) {

                if (TextUtils.isEmpty(mDayOneDate.getText())) {

                    mDayOneView.setVisibility(View.GONE);

                } else {

                    mDayOneView.setVisibility(View.VISIBLE);
                    mDayOneView.startAnimation(mBackConditionsOneShowAnimation);
                }

                if (TextUtils.isEmpty(mDayTwoDate.getText())) {

                    mDayTwoView.setVisibility(View.GONE);

                } else {

                    mDayTwoView.setVisibility(View.VISIBLE);
                    mDayTwoView.startAnimation(mBackConditionsTwoShowAnimation);

                }

                if (TextUtils.isEmpty(mDayThreeDate.getText())) {

                    mDayThreeView.setVisibility(View.GONE);
                    mEnableFlip = true;

                } else {

                    mDayThreeView.setVisibility(View.VISIBLE);
                    mDayThreeView.startAnimation(mBackConditionsThreeShowAnimation);

                }
            }

            if (animation == mWeatherIconSunSetAnimation) {

                mEnableFlip = true;
            }

            if (animation == mClockDisappearAnimation) {

                mClock.setVisibility(View.GONE);

            }

            // One instance drives both bottom areas, so its single end event hides both.
            if (animation == mDownDisappearAnimation) {

                mLeftBottom.setVisibility(View.GONE);
                mRightBottom.setVisibility(View.GONE);
            }

            // Row three's show animation has a 100 ms start offset and ends last, so its end means
            // the rows are done. The back temperature and air-quality block then slide in, and
            // another flip is allowed.
            if (animation == mBackConditionsThreeShowAnimation) {

                mBackTempCondition.setVisibility(View.VISIBLE);
                mBackTempCondition.startAnimation(mBackTempShowAnimation);

                if (TextUtils.isEmpty(mBackPM25Info.getText())) {

                    mBackPm.setVisibility(View.GONE);

                } else {

                    mBackPm.setVisibility(View.VISIBLE);
                }

                mBackPm.startAnimation(mBackPmConditionShowAnimation);
                mEnableFlip = true;

            }

            if (animation == mFrontBannerDisappearAnimation) {

                mFrontBannerImageView.setVisibility(View.GONE);

            }


            // Row one leaves last (100 ms offset), so its end starts the temperature, air-quality
            // and banner exits.
            if (animation == mBackConditionOneDisappearAnimation) {

                mDayOneView.setVisibility(View.INVISIBLE);

                mBackTempCondition.startAnimation(mBackTempDisappearAnimation);
                mBackPm.startAnimation(mBackPmConditionDisappearAnimation);
                mBackBanner.startAnimation(mBackBannerDisappearAnimation);
            }

            if (animation == mBackConditionTwoDisappearAnimation) {

                mDayTwoView.setVisibility(View.INVISIBLE);

            }

            if (animation == mBackConditionThreeDisappearAnimation) {

                mDayThreeView.setVisibility(View.INVISIBLE);
            }

            if (animation == mBackTempDisappearAnimation)
                mBackTempCondition.setVisibility(View.GONE);

            // The air-quality exit closes the back face: the back parts go GONE and the clock
            // fades back in.
            if (animation == mBackPmConditionDisappearAnimation) {

                mBackPm.setVisibility(View.GONE);
                mBackBanner.setVisibility(View.GONE);

                mClock.setVisibility(View.VISIBLE);
                mClock.startAnimation(mClockShowAnimation);

            }

            // The bottom areas are made VISIBLE as their show animations start, and the update
            // zone hidden in sunRise comes back here.
            if (animation == mClockShowAnimation) {

                mLeftBottom.startAnimation(mDownShowAnimation);
                mRightBottom.startAnimation(mDownShowAnimation);
                mFrontBannerImageView.startAnimation(mFrontBannerShowAnimation);

                mLeftBottom.setVisibility(View.VISIBLE);
                mRightBottom.setVisibility(View.VISIBLE);
                mUpdateZone.setVisibility(View.VISIBLE);

            }

            if (animation == mFrontBannerShowAnimation) {

                mFrontBannerImageView.setVisibility(View.VISIBLE);

            }

            // Calls OperationGetBestItemManager.downloadList(4) once the back face is fully shown.
            if (animation == mBackPmConditionShowAnimation) {

                OperationGetBestItemManager.getInstance(mContext).downloadList(4);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    };

    /**
     * Called by the RotationImageView spinner through its AnimationEndListener. Reaching here is
     * handled as a failed update, so the spinner stops and the network-error toast shows.
     */
    @Override
    public void AnimationEnd() {

        mUpdate.stopAnimation();
        Toast.makeText(mContext, mContext.getString(R.string.weather_network_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Errors with action "update_pm_end" are ignored and leave the spinner as it is; any other
     * action stops it and shows the network-error toast. action must be non-null, or equals
     * throws.
     */
    @Override
    public void onError(City city, String action) {

        LogEx.v("WeatherWidget", "onError,action=" + action);
        if (action.equals("update_pm_end")) {

        } else {

            mUpdate.stopAnimation();
            Toast.makeText(mContext, mContext.getString(R.string.weather_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed automatic location stops the spinner and shows the same network-error toast as
     * other failures.
     */
    @Override
    public void onAutoLocationFail() {

        LogEx.v("WeatherWidget", "WeatherWidget:onAutoLocationFail");
        mUpdate.stopAnimation();
        Toast.makeText(mContext, mContext.getString(R.string.weather_network_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Registered in init without a handler, so onReceive runs on the main thread, where touching
     * the icon view is allowed.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {

                int[] mWeatherIconWindow = new int[2];
                mWeatherIcon.getLocationInWindow(mWeatherIconWindow);

            } else if ("com.baidu.home.intent.action.WORKSPACE_FLING".equals(intent.getAction())) {

                // A missing move_delta defaults to 0, which gives a slide of zero length.
                final boolean right = intent.getBooleanExtra("move_to_right", false);
                final int delta = intent.getIntExtra("move_delta", 0);
                final long moveTime = intent.getLongExtra("move_time", 0L);

                // Let the weather icon lag behind a workspace fling and settle back
                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        // A running rise animation is left alone so a fling cannot cut the flip
                        // short; any other animation, including a finished rise, is replaced.
                        Animation current = mWeatherIcon.getAnimation();
                        if (current == mWeatherIconSunRiseAnimation && current != null && !current.hasEnded()) {
                            return;
                        }
                        // Starts the icon delta/5 pixels to the side using integer division, then
                        // slides it back to 0 over 300 ms. For example, a delta of 250 starts at
                        // 50 px and a delta of -7 starts at -1 px.
                        Animation animTran = new TranslateAnimation(delta / 5, 0f, 0f, 0f);
                        animTran.setDuration(300);
                        animTran.setInterpolator(new AnticipateOvershootInterpolator(0.0f));
                        mWeatherIcon.startAnimation(animTran);
                    }
                });
            }
        }
    };

    /**
     * Builds every flip animation once, before any view lookup. It relies on mAnimationListener
     * having been set by its field initializer, which runs before any constructor body and so
     * before onFinishInflate. Only animations whose end drives a next step get the listener; the
     * row-one and row-two shows, the back-temperature show and the bottom show run without one.
     * Rows enter with offsets of 0, 50 and 100 ms and leave with 100, 50 and 0 ms.
     */
    private void initAnimation() {

        mClockDisappearAnimation = WeatherAnimationFactory.getAlphaAnimation(1.0f, 0.0f, 200);
        mClockDisappearAnimation.setAnimationListener(mAnimationListener);
        mDownDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0.0F, 0.0F, 0.0f, 50.0F, 200);
        mDownDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackTempShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(-50.0F, 0.0F, 0.0f, 0.0F, 200);
        mBackPmConditionShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(50.0F, 0.0F, 0.0f, 0.0F, 200);
        mBackPmConditionShowAnimation.setAnimationListener(mAnimationListener);
        mBackConditionsOneShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(0.0F, 0.0F, -50.0F, 0.0F, 200);
        mBackConditionsTwoShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(0.0F, 0.0F, -50.0F, 0.0F, 200);
        mBackConditionsTwoShowAnimation.setStartOffset(50);

        mBackConditionsThreeShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(0.0F, 0.0F, -50.0F, 0.0F, 200);
        mBackConditionsThreeShowAnimation.setStartOffset(100);
        mBackConditionsThreeShowAnimation.setAnimationListener(mAnimationListener);
        mFrontBannerDisappearAnimation = WeatherAnimationFactory.getAlphaAnimation(1.0f, 0.0f, 200);
        mFrontBannerDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackBannerShowAnimation = WeatherAnimationFactory.getAlphaAnimation(0.0f, 1.0f, 200);
        mBackBannerShowAnimation.setAnimationListener(mAnimationListener);

        mBackConditionOneDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0.0f, 0.0f, 0.0f, -50.0f, 200);
        mBackConditionOneDisappearAnimation.setStartOffset(100);
        mBackConditionTwoDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0.0f, 0.0f, 0.0f, -50.0f, 200);
        mBackConditionTwoDisappearAnimation.setStartOffset(50);
        mBackConditionThreeDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0.0f, 0.0f, 0.0f, -50.0f, 200);

        mBackConditionOneDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackConditionTwoDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackConditionThreeDisappearAnimation.setAnimationListener(mAnimationListener);

        mBackTempDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0.0f, -50.0f, 0.0f, 0.0f, 200);
        mBackPmConditionDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0.0f, 50.0f, 0.0f, 0.0f, 200);
        mBackTempDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackPmConditionDisappearAnimation.setAnimationListener(mAnimationListener);
        mClockShowAnimation = WeatherAnimationFactory.getAlphaAnimation(0.0f, 1.0f, 200);
        mClockShowAnimation.setAnimationListener(mAnimationListener);
        mDownShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(0.0f, 0.0f, 50.0f, 0.0f, 200);

        mFrontBannerShowAnimation = WeatherAnimationFactory.getAlphaAnimation(0.0f, 1.0f, 200);
        mFrontBannerShowAnimation.setAnimationListener(mAnimationListener);
        mBackBannerDisappearAnimation = WeatherAnimationFactory.getAlphaAnimation(1.0f, 0.0f, 200);
        mBackBannerDisappearAnimation.setAnimationListener(mAnimationListener);
    }

    private String getResString(int resId) {

        return getContext().getResources().getString(resId);
    }


    /**
     * Registered only on the three day rows in onFinishInflate; each of those taps reports one
     * statistic, and other IDs fall through.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.weather_day_1:
            case R.id.weather_day_2:
            case R.id.weather_day_3:
                UBC.reportOperationWeatherThreeDayClick(mContext);
                break;
        }

    }


    /**
     * Follows the system 12/24-hour setting. Calendar.HOUR gives 0 at midnight and noon, so 00:30
     * returns 0 in 24-hour mode and 12 in 12-hour mode, while 13:15 returns 13 or 1.
     */
    private int getHour(Context context) {

        int hour;

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Boolean is24HourFormat = DateFormat.is24HourFormat(context);

        if (is24HourFormat) {

            hour = calendar.get(Calendar.HOUR_OF_DAY);

        } else {

            hour = calendar.get(Calendar.HOUR);
            if (hour == 0)
                hour = 12;

        }

        return hour;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onScroll(boolean scrolling) {
    }

    @Override
    public void onSnapTo(int index) {

    }

    /**
     * Maps the AQI to a quality label in bands 0–50, 51–100, 101–150, 151–200 and 201–300.
     * Anything else, including negative values and values over 300, gets pm_quality_gssea; for
     * example, 75 gives pm_quality_good. The label goes to both faces and the number to the back.
     */
    @Override
    public void onPMDataChanged(City city, ForecastPM forecastPM) {

        String tmp = forecastPM.quality;

        if (forecastPM.aqi >= 0 && forecastPM.aqi <= 50) {
            tmp = getResString(R.string.pm_quality_excellent);
        } else if (forecastPM.aqi >= 51 && forecastPM.aqi <= 100) {
            tmp = getResString(R.string.pm_quality_good);
        } else if (forecastPM.aqi >= 101 && forecastPM.aqi <= 150) {
            tmp = getResString(R.string.pm_quality_lslu);
        } else if (forecastPM.aqi >= 151 && forecastPM.aqi <= 200) {
            tmp = getResString(R.string.pm_quality_lsu);
        } else if (forecastPM.aqi >= 201 && forecastPM.aqi <= 300) {
            tmp = getResString(R.string.pm_quality_seriouslsu);
        } else {
            tmp = getResString(R.string.pm_quality_gssea);
        }


        mPM25Info.setText(tmp);
        mBackPM25Info.setText(tmp);

        mPMIndex.setText(forecastPM.aqi + "");

        // The value is copied to a final local for the anonymous thread, which writes it to
        // Settings.System away from the UI thread.
        final int aqi = forecastPM.aqi;
        new Thread() {

            @Override
            public void run() {

                Settings.System.putInt(mContext.getContentResolver(), SETTINGS_SYSTEM_WEATHER_PM, aqi);
            }

            ;
        }.start();

    }

    @Override
    public void onNetworkConnected() {
    }

    @Override
    public void exitEidtMode() {

    }

    @Override
    public void enterEditMode() {

    }

    @Override
    public void onWidgetUpdate(Intent intent) {

    }

    @Override
    public void onWhichScreen(int screen) {

    }

    /**
     * Blanks the weather fields on a location change, so the old city's data is not shown under
     * the new name. The air-quality lines become "N/A" rather than empty, which keeps the back
     * air-quality block visible on the next flip, and flipping is allowed again.
     */
    private void clearAllInfo() {

        mCondition.setText("");
        mTemperature.setText("N/A");
        mBackTemp.setText("");
        mPM25Info.setText("N/A");
        mBackPM25Info.setText("N/A");
        mPMIndex.setText("");

        mEnableFlip = true;
    }

    /**
     * Shows the new city name at once, clears old values and starts a refresh; offline it stops
     * the spinner and shows the toast instead. Online it also calls downloadList with 3, and the
     * location-change statistic is reported in both cases.
     */
    @Override
    public void onLocationChanged(City city, String locationNeedUpdate) {

        if (Utils.isEnglish()) {
            mLocation.setText(city.mLocationNameShortEn);
        } else {
            mLocation.setText(city.mLocationNameShort);
        }
        clearAllInfo();

        LogEx.v("WeatherWidget", "onLocationChanged,locationCode=" + locationNeedUpdate + ",city.name=" + city.mLocationNameShort);

        mUpdate.startAnimation();
        if (!PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
            mUpdate.stopAnimation();
            Toast.makeText(mContext, mContext.getString(R.string.weather_network_error), Toast.LENGTH_SHORT).show();
        } else {
            WeatherManager.getInstance(getContext()).requestUpdateWeather();
            OperationGetBestItemManager.getInstance(mContext).downloadList(3);
        }

        UBC.reportOperationLocationChanged(mContext);
    }
}
