/*
 * A home-screen widget view that shows a digit-image clock, the date, current weather, an
 * air-quality reading and a three-day forecast. Tapping the weather icon flips it between a front
 * face (clock, bottom bars, banner) and a back face (forecast rows, temperature range, air
 * quality). Each flip is a chain of short animations that all report to one shared listener, and
 * that listener starts the next step when the previous one ends. Weather and time data arrive
 * through callbacks from the WeatherManager and DateManager singletons, which init subscribes to
 * and the two teardown callbacks unsubscribe from. onFinishInflate must run before any callback,
 * because it looks up every view and builds the animations.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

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
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;
import com.calvilor.launcher.ui.widget.baidu.weather.control.DateManager;
import com.calvilor.launcher.ui.widget.baidu.weather.control.DateManager.DateChangeListener;
import com.calvilor.launcher.ui.widget.baidu.weather.control.WeatherManager;
import com.calvilor.launcher.ui.widget.baidu.weather.control.WeatherManager.WeatherChangeListener;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.City;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.Forecast;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.ForecastPM;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.RotationImageView.AnimationEndListener;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.factory.WeatherAnimationFactory;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.ResUtil;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.WeatherAnimationViewController;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the date, weather and update-icon callbacks itself, so the managers and the rotating
 * icon call straight into this view once they hold it as a listener.
 */
public class WeatherWidgetTransparent extends FrameLayout implements View.OnClickListener, IBaiduWidget,
        DateChangeListener, WeatherChangeListener, AnimationEndListener {

    /**
     * Settings.System key under which onPMDataChanged stores the latest AQI value, written from a
     * background thread.
     */
    private static final String SETTINGS_SYSTEM_WEATHER_PM = "setting.system.weatherwidget_pm";

    public static final String TAG = "WeatherWidget";

    /**
     * Resource ids for the three back-side forecast icons, held in a static raw list shared by
     * every instance; onWeatherChanged refills it with exactly three entries and the icon click
     * handler reads indices 0 to 2 back.
     */
    static ArrayList mBackSideIconRes = new ArrayList();
    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000; needAutoUpdate compares elapsed
     * time against it.
     */
    private static long UPDATE_INTERVAL = 6 * 60 * 60 * 1000;

    /**
     * Static time of the last refresh, shared across instances: seeded on the first time tick,
     * reset on each successful update and moved forward one hour whenever an automatic request is
     * sent.
     */
    private static Date mLastUpdateTime;
    /**
     * Set to true when an automatic update was due while offline, and back to false once a request
     * is actually sent.
     */
    private static boolean sUpdateIfNetworkConnected = false;

    /**
     * The rise and set animations are built lazily in the first sunRise call, because they depend
     * on the icon's laid-out position; both are null until then.
     */
    Animation mWeatherIconSunRiseAnimation;
    Animation mWeatherIconSunSetAnimation;

    /**
     * Spinning refresh icon: started when a request goes out and stopped by the weather, error and
     * failure callbacks.
     */
    RotationImageView mUpdate;
    ImageView mWeatherIcon;
    ImageView mDayOneIcon;
    ImageView mDayTwoIcon;
    ImageView mDayThreeIcon;

    Animation mClockDisappearAnimation;
    Animation mDownDisappearAnimation;
    Animation mBackTempShowAnimation;
    Animation mBackPmConditionShowAnimation;
    Animation mBackConditionsOneShowAnimation;
    Animation mBackConditionsTwoShowAnimation;
    Animation mBackConditionsThreeShowAnimation;
    Animation mClockShowAnimation;
    Animation mDownShowAnimation;
    Animation mFrontBannerShowAnimation;
    Animation mFrontBannerDisappearAnimation;
    Animation mBackBannerShowAnimation;
    Animation mBackBannerDisappearAnimation;

    Animation mBackConditionOneDisappearAnimation;
    Animation mBackConditionTwoDisappearAnimation;
    Animation mBackConditionThreeDisappearAnimation;
    Animation mBackTempDisappearAnimation;
    Animation mBackPmConditionDisappearAnimation;
    
    /**
     * Owns the weather icon and the animated effect layer behind it; the flip click waits until
     * its current animation has finished.
     */
    WeatherAnimationViewController mWeatherAnimationViewController;

    View mBackBanner;
    View mClock;
    View mLeftBottom;
    View mUpdateZone;
    View mRightBottom;
    View mDayOneView;
    View mDayTwoView;
    View mDayThreeView;
    View mBackPm;
    View mBackTempCondition;

    ImageView mFrontBannerImageView;

    TextView mLocation;
    TextView mDayOneDate;
    TextView mDayTwoDate;
    TextView mDayThreeDate;
    TextView mBackPM25Info;

    private TextView mDate;
    private TextView mDayOneTemp;
    private TextView mDayTwoTemp;
    private TextView mDayThreeTemp;
    private TextView mTemperature;
    private TextView mBackTemp;
    private TextView mPMIndex;
    private TextView mCondition;
    private TextView mPM25Info;

    private FrameLayout mWeatherLayout;
    private FrameLayout mBehindWeatherIconLayout;
    private ImageView mHour1;
    private ImageView mHour2;
    private ImageView mMinute1;
    private ImageView mMinute2;

    /**
     * Cast to Launcher in onFinishInflate, so this view only works when inflated with a Launcher
     * context.
     */
    Context mContext;

    /**
     * Vertical distance the icon travels during a flip. Zero means not yet measured; the first
     * sunRise computes it once and both directions reuse it.
     */
    private float mSunMoveDistance = 0;

    /**
     * True while the back face is showing; the icon click handler toggles it after each flip
     * starts.
     */
    boolean mIsSunRised = false;
    /**
     * Blocks a new flip while one is running: the icon click clears it, and the end of each flip
     * chain, clearAllInfo and the two data callbacks set it back.
     */
    boolean mEnableFlip = true;

    /**
     * Shared end-listener that drives both flips by identity checks. Forward: rise, back banner
     * fade-in, staggered day rows, day three end, temperature and air panels, download request.
     * Backward: day one exit, temperature, air and banner exits, air exit end, clock fade-in,
     * bottom bars and front banner.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            // Only once the icon has finished rising does the back banner appear; its fade-in end
            // continues the chain.
            if (animation == mWeatherIconSunRiseAnimation) {
                mBackBanner.setVisibility(View.VISIBLE);
                mBackBanner.startAnimation(mBackBannerShowAnimation);
                mWeatherAnimationViewController.startAnimation();
            }

            // A row whose date text is empty is hidden rather than animated. The date texts are
            // set only by the two forecast callbacks, so before any forecast all three rows stay
            // hidden.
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

                // With no day-three row, its show animation never runs, so the step that normally
                // re-enables flipping at day three's end is skipped; flipping is re-enabled here
                // instead.
                if (TextUtils.isEmpty(mDayThreeDate.getText())) {
                    mDayThreeView.setVisibility(View.GONE);
                    mEnableFlip = true;
                } else {
                    mDayThreeView.setVisibility(View.VISIBLE);
                    mDayThreeView.startAnimation(mBackConditionsThreeShowAnimation);
                }
            }

            // Flipping back ends with the set animation, which unlocks the next tap.
            if (animation == mWeatherIconSunSetAnimation) {
                mEnableFlip = true;
            }

            // The clock is removed from layout only after it has faded out.
            if (animation == mClockDisappearAnimation) {
                mClock.setVisibility(View.GONE);
            }

            // Both bottom bars share one animation object, so a single end event hides them
            // together.
            if (animation == mDownDisappearAnimation) {
                mLeftBottom.setVisibility(View.GONE);
                mRightBottom.setVisibility(View.GONE);
            }

            // Day three has the largest start offset (100 ms), so it ends last of the three rows,
            // and its end brings in the temperature and air-quality panels.
            if (animation == mBackConditionsThreeShowAnimation) {
                mBackTempCondition.setVisibility(View.VISIBLE);
                mBackTempCondition.startAnimation(mBackTempShowAnimation);

                // The air panel's visibility follows its text; clearAllInfo writes "N/A", so after
                // a location change the text is not empty and the panel shows.
                if (TextUtils.isEmpty(mBackPM25Info.getText())) {
                    mBackPm.setVisibility(View.GONE);
                } else {
                    mBackPm.setVisibility(View.VISIBLE);
                }
                
                mBackPm.startAnimation(mBackPmConditionShowAnimation);
                mEnableFlip = true;
            }
            
            // The front banner is gone once its fade-out completes, which frees its space for the
            // back face.
            if (animation == mFrontBannerDisappearAnimation) {
                mFrontBannerImageView.setVisibility(View.GONE);
            }
            
            // Exit offsets run in reverse (day one 100 ms, two 50 ms, three 0 ms), so day one ends
            // last, and its end starts the temperature, air and banner exits.
            if (animation == mBackConditionOneDisappearAnimation) {
                // INVISIBLE rather than GONE keeps each row's layout slot, so the next show
                // animation starts from the same place.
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
            
            if (animation == mBackTempDisappearAnimation) {
                mBackTempCondition.setVisibility(View.GONE);
            }
            
            // The temperature and air exits share duration and start time; the air exit's end
            // hides the whole back face and starts the clock fade-in.
            if (animation == mBackPmConditionDisappearAnimation) {
                mBackPm.setVisibility(View.GONE);
                mBackBanner.setVisibility(View.GONE);
                
                mClock.setVisibility(View.VISIBLE);
                mClock.startAnimation(mClockShowAnimation);
            }
            
            // Once the clock is back, the bottom bars slide up and the front banner fades in;
            // mUpdateZone, hidden by sunRise, is restored here.
            if (animation == mClockShowAnimation) {
                mLeftBottom.startAnimation(mDownShowAnimation);
                mRightBottom.startAnimation(mDownShowAnimation);
                mFrontBannerImageView.startAnimation(mFrontBannerShowAnimation);
                mLeftBottom.setVisibility(View.VISIBLE);
                mRightBottom.setVisibility(View.VISIBLE);
                mUpdateZone.setVisibility(View.VISIBLE);
                
            }
            
            // The banner is marked visible after its fade-in completes.
            if (animation == mFrontBannerShowAnimation) {
                mFrontBannerImageView.setVisibility(View.VISIBLE);
            }
            
            // The last step of the forward flip asks OperationGetBestItemManager to download list
            // 32.
            if (animation == mBackPmConditionShowAnimation) {
                OperationGetBestItemManager.getInstance(mContext).downloadList(32);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Registered in init for unlock and workspace-fling broadcasts and unregistered in the
     * teardown callbacks.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                int[] location = new int[2];
                mWeatherIcon.getLocationInWindow(location);
            } else if ("com.baidu.home.intent.action.WORKSPACE_FLING".equals(intent.getAction())) {
                intent.getBooleanExtra("move_to_right", false);
                // A missing extra gives 0, which makes the translation run from 0 to 0, so no
                // movement is visible.
                final int moveDelta = intent.getIntExtra("move_delta", 0);
                intent.getLongExtra("move_time", 0L);
                
                // A Handler created in onReceive uses the receiving thread's looper; for a
                // receiver registered without a handler that is the main thread, so the view work
                // runs there.
                final Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Animation current = mWeatherIcon.getAnimation();
                        // The nudge is skipped while the rise animation is still running, so it
                        // does not replace the animation whose end drives the rest of the forward
                        // flip.
                        if (current == mWeatherIconSunRiseAnimation && current != null && !current.hasEnded()) {
                            return;
                        }
                        Animation animation = new TranslateAnimation(moveDelta / 5, 0, 0, 0);
                        animation.setDuration(300L);
                        // With tension 0 the interpolator has no backswing or overshoot, only a
                        // smooth ease in and out.
                        animation.setInterpolator(new AnticipateOvershootInterpolator(0));
                        mWeatherIcon.startAnimation(animation);
                    }
                });
            }
        }
    };
    
    ViewManager mViewManager;

    /**
     * All three constructors keep only the context; views and animations are set up in
     * onFinishInflate, so the widget must be inflated from its layout before use.
     */
    public WeatherWidgetTransparent(Context context) {
        super(context);
        mContext = context;
    }

    public WeatherWidgetTransparent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public WeatherWidgetTransparent(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
    }

    /**
     * Wipes the current-weather texts so values from the previous city do not show under a new
     * city name, and unlocks flipping.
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
     * In an English UI the condition goes through Utils.getWeatherEn; otherwise the raw condition
     * string is returned unchanged.
     */
    private String getConditionByLanguage(String condition){
        return Utils.isEnglish() ? Utils.getWeatherEn(condition, getContext()) : condition;
    }

    /**
     * Uses the default locale, for example "Tue 3/5" for an English UI.
     */
    private String getDateString(long time) {
        return new SimpleDateFormat("EE M/d").format(new Date(time));
    }
    
    /**
     * Because the flag is fixed to true, the result is always HOUR_OF_DAY in the range 0 to 23,
     * for example 14 at 2:30 pm.
     */
    private int getHour(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        DateFormat.is24HourFormat(context);
        // The 24-hour clock is always used, regardless of the system setting.
        Boolean bool = true;
        if (bool) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            int i = calendar.get(Calendar.HOUR);
            if (i == 0) {
                i = 12;
            }
            return i;
        }
    }
    
    private String getResString(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * Month and day without padding, for example "3/5" or "12/25".
     */
    private String getShortDateString(long time) {
        return new SimpleDateFormat("M/d").format(new Date(time));
    }

    /**
     * Starts both manager singletons, subscribes this view to each of them and registers the
     * broadcast receiver. onWidgetAdd and onWidgetBind call it, and onWidgetDestory and
     * onWidgetRemove undo each registration.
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
     * Builds every flip animation once, each lasting 200 ms. Only the animations whose end the
     * listener acts on get the listener; the day one and day two show animations, the temperature
     * show animation and the bottom-bar show animation have none.
     */
    private void initAnimation() {
        mClockDisappearAnimation = WeatherAnimationFactory.getAlphaAnimation(1.0f, 0.0f, 200);
        mClockDisappearAnimation.setAnimationListener(mAnimationListener);
        mDownDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0, 0, 0, 50, 200);
        mDownDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackTempShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(-50, 0, 0, 0, 200);
        mBackPmConditionShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(50, 0, 0, 0, 200);
        mBackPmConditionShowAnimation.setAnimationListener(mAnimationListener);
        // The three rows slide down 50 px with start offsets of 0, 50 and 100 ms, so they appear
        // in a cascade; only the last one carries the listener.
        mBackConditionsOneShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(0, 0, -50, 0, 200);
        mBackConditionsTwoShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(0, 0, -50, 0, 200);
        mBackConditionsTwoShowAnimation.setStartOffset(50);
        mBackConditionsThreeShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(0, 0, -50, 0, 200);
        mBackConditionsThreeShowAnimation.setStartOffset(100);
        mBackConditionsThreeShowAnimation.setAnimationListener(mAnimationListener);
        
        mFrontBannerDisappearAnimation = WeatherAnimationFactory.getAlphaAnimation(1.0f, 0.0f, 200);
        mFrontBannerDisappearAnimation.setAnimationListener(mAnimationListener);
        
        mBackBannerShowAnimation = WeatherAnimationFactory.getAlphaAnimation(0.0f, 1.0f, 200);
        mBackBannerShowAnimation.setAnimationListener(mAnimationListener);
        
        // On exit the rows slide up 50 px with the stagger reversed.
        mBackConditionOneDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0, 0, 0, -50, 200);
        mBackConditionOneDisappearAnimation.setStartOffset(100);
        
        mBackConditionTwoDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0, 0, 0, -50, 200);
        mBackConditionTwoDisappearAnimation.setStartOffset(50);
        
        mBackConditionThreeDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0, 0, 0, -50, 200);
        
        mBackConditionOneDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackConditionTwoDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackConditionThreeDisappearAnimation.setAnimationListener(mAnimationListener);
        
        // On exit the temperature slides 50 px left and the air panel 50 px right, mirroring how
        // they came in.
        mBackTempDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0, -50, 0, 0, 200);
        mBackPmConditionDisappearAnimation = WeatherAnimationFactory.getTranslateDisappearAnimation(0, 50, 0, 0, 200);
        mBackTempDisappearAnimation.setAnimationListener(mAnimationListener);
        mBackPmConditionDisappearAnimation.setAnimationListener(mAnimationListener);
        
        mClockShowAnimation = WeatherAnimationFactory.getAlphaAnimation(0.0f, 1.0f, 200);
        mClockShowAnimation.setAnimationListener(mAnimationListener);
        // Shared by both bottom bars; each bar slides up from 50 px below its place.
        mDownShowAnimation = WeatherAnimationFactory.getTranslateShowAnimation(0, 0, 50, 0, 200);
        
        mFrontBannerShowAnimation = WeatherAnimationFactory.getAlphaAnimation(0.0f, 1.0f, 200);
        mFrontBannerShowAnimation.setAnimationListener(mAnimationListener);
        
        mBackBannerDisappearAnimation = WeatherAnimationFactory.getAlphaAnimation(1.0f, 0.0f, 200);
        mBackBannerDisappearAnimation.setAnimationListener(mAnimationListener);
    }

    /**
     * True only for a non-null date more than six hours from now in either direction, because of
     * abs. Example: last update 08:00, now 14:00:01 gives 6 h 1 s, which is over the limit, so
     * true; exactly 6 h gives false.
     */
    private boolean needAutoUpdate(Date date) {
        return (date != null)
                && (java.lang.Math.abs(new Date().getTime() - date.getTime()) > UPDATE_INTERVAL);
    }

    /**
     * Flips to the back face: hides the update zone and fades out and slides away the front pieces
     * while the icon rises. It needs the icon laid out, because its Y position sets the travel
     * distance.
     */
    final void sunRise() {
        mUpdateZone.setVisibility(View.GONE);
        mWeatherIcon.setVisibility(View.VISIBLE);

        float originX = mWeatherIcon.getX();
        float originY = mWeatherIcon.getY();

        // The first call measures the distance as the icon's Y minus the controller's shining
        // offset, for example 300 - 40 = 260 px; later calls reuse 260 even if the layout changes.
        if (mSunMoveDistance == 0){
            mSunMoveDistance = originY - mWeatherAnimationViewController.getShinningOffset();
            
            mWeatherIconSunRiseAnimation = WeatherAnimationFactory.getTranslateAnimation(
                    0, 0, mSunMoveDistance, 0, 600);
            mWeatherIconSunRiseAnimation.setInterpolator(new DecelerateInterpolator());
            mWeatherIconSunRiseAnimation.setAnimationListener(mAnimationListener);

            mWeatherIconSunSetAnimation = WeatherAnimationFactory.getTranslateAnimation(
                    0, 0, -mSunMoveDistance, 0, 600);
            mWeatherIconSunSetAnimation.setAnimationListener(mAnimationListener);
            mWeatherIconSunSetAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        
        // The icon is moved to its raised position first, and the animation then translates it
        // from +distance back to 0, so on screen it starts at its old spot and glides up.
        mWeatherIcon.setX(originX);
        mWeatherIcon.setY(originY - mSunMoveDistance);
        mWeatherIcon.startAnimation(mWeatherIconSunRiseAnimation);
        mClock.startAnimation(mClockDisappearAnimation);
        mLeftBottom.startAnimation(mDownDisappearAnimation);
        mRightBottom.startAnimation(mDownDisappearAnimation);
        mFrontBannerImageView.startAnimation(mFrontBannerDisappearAnimation);
        
        // Reports the icon tap through UBC.
        UBC.reportOperationWeatherSunClick(mContext);
    }

    /**
     * Flips back to the front face. It relies on sunRise having run first, since that is where
     * mSunMoveDistance and the set animation are built.
     */
    final void sunSet() {
        float originX = mWeatherIcon.getX();
        float originY = mWeatherIcon.getY();

        mWeatherIcon.setX(originX);
        // The icon is placed back down by the same distance, and the set animation runs from
        // -distance to 0, so on screen it starts at the raised spot.
        mWeatherIcon.setY(originY + mSunMoveDistance);
        // Clears any leftover rise or fling animation before starting the set animation.
        mWeatherIcon.clearAnimation();
        mWeatherIcon.startAnimation(mWeatherIconSunSetAnimation);

        // A non-empty day-one label means a forecast is loaded, so the rows leave with the
        // staggered exit, whose final end starts the remaining exits. Without one, the rows are
        // hidden at once and those exits start directly.
        if (!TextUtils.isEmpty(mDayOneDate.getText())) {
            mDayOneView.startAnimation(mBackConditionOneDisappearAnimation);
            mDayTwoView.startAnimation(mBackConditionTwoDisappearAnimation);
            mDayThreeView.startAnimation(mBackConditionThreeDisappearAnimation);
        } else {
            mDayOneView.setVisibility(View.INVISIBLE);
            mDayTwoView.setVisibility(View.INVISIBLE);
            mDayThreeView.setVisibility(View.INVISIBLE);
            mBackTempCondition.startAnimation(mBackTempDisappearAnimation);
            mBackPm.startAnimation(mBackPmConditionDisappearAnimation);
            mBackBanner.startAnimation(mBackBannerDisappearAnimation);
        }

    }

    /**
     * Callback from the update icon, registered in onFinishInflate: stops the spinner and shows
     * the fetch-failed toast.
     */
    @Override
    public void AnimationEnd() {
        mUpdate.stopAnimation();
        Toast.makeText(mContext, mContext.getString(R.string.baidu_weather_widget_pull_data_failed),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Edit mode leaves this widget unchanged.
     */
    @Override
    public void enterEditMode() {
        
        
    }
    
    /**
     * Leaving edit mode likewise needs no change.
     */
    @Override
    public void exitEidtMode() {
        
        
    }
    
    /**
     * A failed automatic location lookup ends the refresh with the same failure toast.
     */
    @Override
    public void onAutoLocationFail() {
        LogEx.v(TAG, "WeatherWidget:onAutoLocationFail");
        mUpdate.stopAnimation();
        Toast.makeText(mContext, mContext.getString(R.string.baidu_weather_widget_pull_data_failed),
                Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Any of the three forecast rows requests list 26 and reports the tap; clicks on other ids do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.day_one:
        case R.id.day_two:
        case R.id.day_three:
            OperationGetBestItemManager.getInstance(mContext).downloadList(26);
            UBC.reportOperationWeatherThreeDayClick(mContext);
            break;
        }
    }

    /**
     * Ignores its argument and formats the current time with a localized pattern. The result must
     * split on "-" into at least three parts: "A-B-C" becomes "AB C". With fewer parts, an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public void onDateChanged(Date changedDate) {
        String dateFormat = getResString(R.string.baidu_weahter_widget_date_formate);
        Date date = new Date();
        String dateText = DateFormat.format(dateFormat, date).toString();
        String[] parts = dateText.split("-");
        String firstPart = parts[0];
        String secondPart = parts[1];
        mDate.setText(firstPart + secondPart + " " + parts[2]);
    }

    /**
     * A failure whose action is "update_pm_end" is only logged; any other action stops the spinner
     * and shows the toast. The action must not be null.
     */
    @Override
    public void onError(City city, String action) {
        LogEx.v(TAG, "onError,action=" + action);
        if (!action.equals("update_pm_end")) {
            mUpdate.stopAnimation();
            Toast.makeText(mContext,
                    mContext.getString(R.string.baidu_weather_widget_pull_data_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The order matters: animations first, then view lookups, then the controller, because the
     * weather icon comes from the controller. Each id must exist in the layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        initAnimation();
        
        mViewManager = ((Launcher)mContext).getViewManager();
        
        mClock = findViewById(R.id.clock);
        mClock.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Launches a clock app only when one resolves; a failure to start it is caught and
                // printed.
                Intent intent = Utils.queryClockLaunchIntent(getContext());
                if (intent != null)
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        
        mDayOneView = findViewById(R.id.day_one);
        mDayTwoView = findViewById(R.id.day_two);
        mDayThreeView = findViewById(R.id.day_three);
        mDayOneView.setOnClickListener(this);
        mDayTwoView.setOnClickListener(this);
        mDayThreeView.setOnClickListener(this);

        mBackPm = findViewById(R.id.pm_condition_weather_widget);
        mBackTempCondition = findViewById(R.id.temp_condition_weather_widget);

        mHour1 = (ImageView) findViewById(R.id.clock_hour_1);
        mHour2 = (ImageView) findViewById(R.id.clock_hour_2);
        mMinute1 = (ImageView) findViewById(R.id.clock_minute_1);
        mMinute2 = (ImageView) findViewById(R.id.clock_minute_2);

        mDate = (TextView) findViewById(R.id.weather_date);
        mLocation = (TextView) findViewById(R.id.weather_location_name);
        mTemperature = (TextView) findViewById(R.id.weather_temperature);

        mCondition = (TextView) findViewById(R.id.weather_condition);
        mPM25Info = (TextView) findViewById(R.id.weather_pm25_info);
        mBackPM25Info = (TextView) findViewById(R.id.back_weather_pm25_info);

        mRightBottom = findViewById(R.id.bottom_right);
        mBackTemp = (TextView) findViewById(R.id.temp_condition);
        
        mFrontBannerImageView = (ImageView) findViewById(R.id.weather_banner);
        
        mBackBanner = findViewById(R.id.back_weather_banner);
        
        // Tapping the location bar opens the location layer, seeded with the name currently shown.
        mRightBottom.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                String str = mLocation.getText().toString();
                mViewManager.openSetLocationLayer(str);
            }
        });
        
        mLeftBottom = findViewById(R.id.bottom_left);
        mUpdate = (RotationImageView) findViewById(R.id.weather_widget_update_icon);
        mUpdate.setListener(this);

        mWeatherLayout = (FrameLayout) findViewById(R.id.weather_layout);
        mBehindWeatherIconLayout = (FrameLayout) findViewById(R.id.weather_icon_background_view);
        // The controller builds the icon and its effect background, so mWeatherIcon can only be
        // fetched after initWeatherLayout.
        mWeatherAnimationViewController = new WeatherAnimationViewController(mContext, mWeatherLayout, mBehindWeatherIconLayout);
        mWeatherAnimationViewController.initWeatherLayout();
        // Sets the icon resource shown until the first forecast arrives.
        mWeatherAnimationViewController.setAnimationResource(R.drawable.transparent_xiaoxue);
        mWeatherIcon = mWeatherAnimationViewController.getWeatherIcon();
        mWeatherIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A flip starts only when none is in progress and the weather effect has finished.
                // Clearing mEnableFlip at once swallows repeated taps until the chain ends.
                if ((mEnableFlip) && (mWeatherAnimationViewController.isAnimationFinished())) {
                    mEnableFlip = false;

                    if (!mIsSunRised) {
                        sunRise();
                        mIsSunRised = true;                        
                    } else {
                        sunSet();
                        mIsSunRised = false;
                    }

                    // Reapplies the back-side icons from the static list; when non-empty it holds
                    // three ids.
                    if (mBackSideIconRes.size() > 0) {
                        mDayOneIcon.setBackgroundResource((Integer) mBackSideIconRes.get(0));
                        mDayTwoIcon.setBackgroundResource((Integer) mBackSideIconRes.get(1));
                        mDayThreeIcon.setBackgroundResource((Integer) mBackSideIconRes.get(2));
                    }
                }
            }
        });

        mDayOneDate = (TextView) findViewById(R.id.date_1);
        mDayTwoDate = (TextView) findViewById(R.id.date_2);
        mDayThreeDate = (TextView) findViewById(R.id.date_3);

        mDayOneTemp = (TextView) findViewById(R.id.temp_1);
        mDayTwoTemp = (TextView) findViewById(R.id.temp_2);
        mDayThreeTemp = (TextView) findViewById(R.id.temp_3);

        mDayOneIcon = (ImageView) findViewById(R.id.icon_1);
        mDayTwoIcon = (ImageView) findViewById(R.id.icon_2);
        mDayThreeIcon = (ImageView) findViewById(R.id.icon_3);

        mPMIndex = (TextView) findViewById(R.id.weather_pm_value);
        
        mUpdateZone = findViewById(R.id.update_zone);
        // Starts the spinner and, when online, requests fresh weather; the result or error
        // callbacks stop the spinner later. When offline, the spinner stops at once and the
        // failure toast shows.
        mUpdateZone.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mUpdate.startAnimation();
                if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
                    mUpdate.startAnimation();
                    WeatherManager.getInstance(getContext()).requestUpdateWeather();
                } else {
                    mUpdate.stopAnimation();
                    Toast.makeText(mContext,
                            mContext.getString(R.string.baidu_weather_widget_pull_data_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        // The left bottom bar triggers the same manual refresh as the update zone.
        mLeftBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUpdate.startAnimation();
                if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
                    mUpdate.startAnimation();
                    WeatherManager.getInstance(getContext()).requestUpdateWeather();
                } else {
                    mUpdate.stopAnimation();
                    Toast.makeText(mContext,
                            mContext.getString(R.string.baidu_weather_widget_pull_data_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A new location shows its short name, clears the old readings and, when online, requests
     * weather and list 25. The city must be non-null.
     */
    @Override
    public void onLocationChanged(City city, String locationCode) {
        if (Utils.isEnglish()) {
            mLocation.setText(city.mLocationNameShortEn);
        } else {
            mLocation.setText(city.mLocationNameShort);
        }

        clearAllInfo();

        LogEx.v(TAG, "onLocationChanged,locationCode=" + locationCode + ",city.name="
                + city.mLocationNameShort);
        mUpdate.startAnimation();
        if (!PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
            mUpdate.stopAnimation();
            Toast.makeText(mContext,
                    mContext.getString(R.string.baidu_weather_widget_pull_data_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            WeatherManager.getInstance(getContext()).requestUpdateWeather();
            OperationGetBestItemManager.getInstance(mContext).downloadList(25);
        }
        
        UBC.reportOperationLocationChanged(mContext);
    }

    @Override
    public void onNetworkConnected() {
    }

    /**
     * Maps the AQI to a band: 0–50, 51–100, 101–150, 151–200 and 201–300. Anything else, including
     * negatives and values over 300, falls to serious. Example: 120 gives light pollution, and 301
     * gives serious.
     */
    @Override
    public void onPMDataChanged(City city, final ForecastPM fpm) {
        String str = fpm.quality;

        int aqi = fpm.aqi;
        if ((aqi >= 0) && (aqi <= 50))
            str = getResString(R.string.baidu_weather_pm_excellent);
        else if ((aqi >= 51) && (aqi <= 100))
            str = getResString(R.string.baidu_weather_pm_good);
        else if ((aqi >= 101) && (aqi <= 150))
            str = getResString(R.string.baidu_weather_pm_light_pollution);
        else if ((aqi >= 151) && (aqi <= 200))
            str = getResString(R.string.baidu_weather_pm_middle_pollution);
        else if ((aqi >= 201) && (aqi <= 300))
            str = getResString(R.string.baidu_weather_pm_heavy_pollution);
        else
            str = getResString(R.string.baidu_weather_pm_serious_pollution);

        // The same band text goes to both faces, so the back-face air panel shows once the text is
        // set.
        mPM25Info.setText(str);
        mBackPM25Info.setText(str);
        mPMIndex.setText("" + fpm.aqi);

        // The AQI is copied into a final local for the thread, and the content-resolver write runs
        // off the UI thread.
        final int key = fpm.aqi;
        new Thread() {
            public void run() {
                Settings.System.putInt(mContext.getContentResolver(),
                        SETTINGS_SYSTEM_WEATHER_PM, key);
            }
        }.start();

    }

    /**
     * Each digit picks an image from ResUtil.mTransparentClockImage. Example: 09:47 gives 9/10=0,
     * 9%10=9, 47/10=4, 47%10=7. Since hour is at most 23 and minute at most 59, only indices 0 to
     * 9 are used.
     */
    @Override
    public void onTimeChanged(int hour, int minute, String timeString) {
        mHour1.setVisibility(View.VISIBLE);

        int tmp = hour / 10;
        mHour1.setBackgroundResource(ResUtil.mTransparentClockImage[tmp]);

        tmp = hour % 10;
        mHour2.setBackgroundResource(ResUtil.mTransparentClockImage[tmp]);

        tmp = minute / 10;
        mMinute1.setBackgroundResource(ResUtil.mTransparentClockImage[tmp]);

        tmp = minute % 10;
        mMinute2.setBackgroundResource(ResUtil.mTransparentClockImage[tmp]);

        // The first tick seeds the timestamp, so an automatic update waits a full interval from
        // then.
        if (mLastUpdateTime == null){
            mLastUpdateTime = new Date();
        }

        // Refreshes on a day/night switch or when six hours have passed. A sent request moves the
        // timestamp forward only one hour; success resets it to now. Example: last 08:00, request
        // at 14:01, timestamp becomes 09:00, and without success the next request comes just after
        // 15:00.
        if ((ResUtil.dayAndNightChange()) || needAutoUpdate(mLastUpdateTime)) {
            if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
                mUpdate.startAnimation();
                WeatherManager.getInstance(getContext()).requestUpdateWeather();
                sUpdateIfNetworkConnected = false;
                mLastUpdateTime = new Date(mLastUpdateTime.getTime() + 60 * 60 * 1000);
            } else {
                sUpdateIfNetworkConnected = true;
                // Offline during a day/night switch, the icon still changes to match today's
                // cached condition; this needs a cached forecast with at least one day.
                if (ResUtil.dayAndNightChange()){
                    String condition = WeatherManager.getInstance(getContext()).getForecast().forecastOneDays.get(0).conditions;
                    mWeatherAnimationViewController.setAnimationResource(ResUtil.getTransparentWeatherIcon(condition, getContext()));
                }
            }
        }

    }

    /**
     * Renders a fresh forecast onto both faces. forecastOneDays needs at least four entries: index
     * 0 is today and 1 to 3 fill the rows. A temperature of Integer.MIN_VALUE means it is missing.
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

        // With both of today's bounds known, the back shows low, range word, high and unit;
        // otherwise it shows the current temperature.
        if ((forecast.forecastOneDays.get(0).tempLow != Integer.MIN_VALUE)
                && (forecast.forecastOneDays.get(0).tempHigh != Integer.MIN_VALUE)) {
            mBackTemp.setText(forecast.forecastOneDays.get(0).tempLow
                    + getResString(R.string.baidu_weather_widget_from)
                    + forecast.forecastOneDays.get(0).tempHigh
                    + getResString(R.string.baidu_weather_unit_degree));
        } else {
            mBackTemp.setText(forecast.tempCur
                    + getResString(R.string.baidu_weather_unit_degree));
        }
        mTemperature.setText(forecast.tempCur
                + getResString(R.string.baidu_weather_unit_degree));

        String condition = getConditionByLanguage(
                forecast.forecastOneDays.get(0).conditions);
        // A condition longer than six characters is drawn at two-thirds of the back temperature
        // size, for example 30 px becomes 20 px; otherwise the two sizes match.
        if (!TextUtils.isEmpty(condition) && (condition.length() > 6)) {
            mCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mBackTemp.getTextSize() * 2 / 3);
        } else {
            mCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mBackTemp.getTextSize());
        }
        mCondition.setText(condition);
        
        mWeatherAnimationViewController.setAnimationResource(
                ResUtil.getTransparentWeatherIcon(forecast.forecastOneDays.get(0).conditions, getContext()));
        
        new SimpleDateFormat(":mm M/d");
        // A successful refresh restarts the six-hour auto-update clock.
        mLastUpdateTime = new Date();
        
        getHour(getContext());
        
        mDayOneIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(
                forecast.forecastOneDays.get(1).conditions, getContext(), false));
        mDayTwoIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(
                forecast.forecastOneDays.get(2).conditions, getContext(), false));
        mDayThreeIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(
                forecast.forecastOneDays.get(3).conditions, getContext(), false));
        
        // The static list is rebuilt with the same three ids just set on the icons, so a later
        // flip can reapply them.
        mBackSideIconRes.clear();
        mBackSideIconRes.add(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(1).conditions,
                getContext(), false));
        mBackSideIconRes.add(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(2).conditions,
                getContext(), false));
        mBackSideIconRes.add(ResUtil.getWeatherTransparentBackSideIcon(forecast.forecastOneDays.get(3).conditions,
                getContext(), false));
        
        // Each row shows "N/A" unless both of its bounds are known.
        if ((forecast.forecastOneDays.get(1).tempLow != Integer.MIN_VALUE)
                && (forecast.forecastOneDays.get(1).tempHigh != Integer.MIN_VALUE)) {
            mDayOneTemp.setText(forecast.forecastOneDays.get(1).tempLow
                    + getResString(R.string.baidu_weather_widget_from)
                    + forecast.forecastOneDays.get(1).tempHigh
                    + getResString(R.string.baidu_weather_unit_degree));
        } else {
            mDayOneTemp.setText("N/A");
        }

        if ((forecast.forecastOneDays.get(2).tempLow != Integer.MIN_VALUE)
                && (forecast.forecastOneDays.get(2).tempHigh != Integer.MIN_VALUE)) {
            mDayTwoTemp.setText(forecast.forecastOneDays.get(2).tempLow
                    + getResString(R.string.baidu_weather_widget_from)
                    + forecast.forecastOneDays.get(2).tempHigh
                    + getResString(R.string.baidu_weather_unit_degree));
        } else {
            mDayTwoTemp.setText("N/A");
        }

        if ((forecast.forecastOneDays.get(3).tempLow != Integer.MIN_VALUE)
                && (forecast.forecastOneDays.get(3).tempHigh != Integer.MIN_VALUE)) {
            mDayThreeTemp.setText(forecast.forecastOneDays.get(3).tempLow
                    + getResString(R.string.baidu_weather_widget_from)
                    + forecast.forecastOneDays.get(3).tempHigh
                    + getResString(R.string.baidu_weather_unit_degree));
        } else {
            mDayThreeTemp.setText("N/A");
        }

        // Row labels: a fixed "tomorrow" string, then either an "EE M/d" date (English) or a fixed
        // string, then "M/d". Non-empty labels let the flip listener show the rows.
        mDayOneDate.setText(getResString(R.string.baidu_weather_widget_tomorrow));

        if (Utils.isEnglish()) {
            mDayTwoDate.setText(getDateString(forecast.forecastOneDays.get(2).date));
        } else {
            mDayTwoDate.setText(getResString(R.string.baidu_weather_widget_thedayaftertomorrow));
        }

        mDayThreeDate.setText(getShortDateString(forecast.forecastOneDays.get(3).date));
        
        // Announces the refresh in-process through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_widget_refresh"));
        
    }

    /**
     * Renders a cached forecast the same way as onWeatherChanged, but leaves mLastUpdateTime, the
     * static icon list and the refresh broadcast untouched.
     */
    @Override
    public void onWeatherRestored(City city, Forecast forecast) {
        mUpdate.stopAnimation();
        mEnableFlip = true;
        
        if (Utils.isEnglish()){
            mLocation.setText(city.mLocationNameShortEn);
        } else {
            mLocation.setText(city.mLocationNameShort);
        }

        if ((forecast.forecastOneDays.get(0).tempLow != Integer.MIN_VALUE)
                && (forecast.forecastOneDays.get(0).tempHigh != Integer.MIN_VALUE)) {
            mBackTemp.setText(forecast.forecastOneDays.get(0).tempLow
                    + getResString(R.string.baidu_weather_widget_from)
                    + forecast.forecastOneDays.get(0).tempHigh
                    + getResString(R.string.baidu_weather_unit_degree));
        } else {
            mBackTemp.setText(forecast.tempCur
                    + getResString(R.string.baidu_weather_unit_degree));
        }
        mTemperature.setText(forecast.tempCur
                + getResString(R.string.baidu_weather_unit_degree));

        String condition = getConditionByLanguage(
                forecast.forecastOneDays.get(0).conditions);
        if (!TextUtils.isEmpty(condition) && (condition.length() > 6)) {
            mCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mBackTemp.getTextSize() * 2 / 3);
        } else {
            mCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mBackTemp.getTextSize());
        }
        mCondition.setText(condition);
        
        mWeatherAnimationViewController.setAnimationResource(
                ResUtil.getTransparentWeatherIcon(forecast.forecastOneDays.get(0).conditions, getContext()));

        // Builds a 24- or 12-hour formatter depending on the system setting.
        if (DateFormat.is24HourFormat(getContext())) {
            new SimpleDateFormat("HH:mm M/d");
        } else {
            new SimpleDateFormat("hh:mm M/d");
        }
        
        mDayOneIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(
                forecast.forecastOneDays.get(1).conditions, getContext(), false));
        mDayTwoIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(
                forecast.forecastOneDays.get(2).conditions, getContext(), false));
        mDayThreeIcon.setBackgroundResource(ResUtil.getWeatherTransparentBackSideIcon(
                forecast.forecastOneDays.get(3).conditions, getContext(), false));
        
        if ((forecast.forecastOneDays.get(1).tempLow != Integer.MIN_VALUE)
                && (forecast.forecastOneDays.get(1).tempHigh != Integer.MIN_VALUE)) {
            mDayOneTemp.setText(forecast.forecastOneDays.get(1).tempLow
                    + getResString(R.string.baidu_weather_widget_from)
                    + forecast.forecastOneDays.get(1).tempHigh
                    + getResString(R.string.baidu_weather_unit_degree));
        } else {
            mDayOneTemp.setText("N/A");
        }

        if ((forecast.forecastOneDays.get(2).tempLow != Integer.MIN_VALUE)
                && (forecast.forecastOneDays.get(2).tempHigh != Integer.MIN_VALUE)) {
            mDayTwoTemp.setText(forecast.forecastOneDays.get(2).tempLow
                    + getResString(R.string.baidu_weather_widget_from)
                    + forecast.forecastOneDays.get(2).tempHigh
                    + getResString(R.string.baidu_weather_unit_degree));
        } else {
            mDayTwoTemp.setText("N/A");
        }

        if ((forecast.forecastOneDays.get(3).tempLow != Integer.MIN_VALUE)
                && (forecast.forecastOneDays.get(3).tempHigh != Integer.MIN_VALUE)) {
            mDayThreeTemp.setText(forecast.forecastOneDays.get(3).tempLow
                    + getResString(R.string.baidu_weather_widget_from)
                    + forecast.forecastOneDays.get(3).tempHigh
                    + getResString(R.string.baidu_weather_unit_degree));
        } else {
            mDayThreeTemp.setText("N/A");
        }

        mDayOneDate.setText(getResString(R.string.baidu_weather_widget_tomorrow));

        if (Utils.isEnglish()) {
            mDayTwoDate.setText(getDateString(forecast.forecastOneDays.get(2).date));
        } else {
            mDayTwoDate.setText(getResString(R.string.baidu_weather_widget_thedayaftertomorrow));
        }

        mDayThreeDate.setText(getShortDateString(forecast.forecastOneDays.get(3).date));
    }

    /**
     * Subscribes, then requests weather when online. When offline it shows the cached city's full
     * name, stops the spinner and shows the toast.
     */
    @Override
    public void onWidgetAdd(HomeBaiduWidgetInfo info, Intent intent) {
        init();
        LogEx.d(TAG, "onWidgetAdded");
        mUpdate.startAnimation();
        if (!PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
            City city = WeatherManager.getInstance(getContext()).getCity();
            String str = null;
            if (city != null) {
                if (Utils.isEnglish()) {
                    str = city.mLocationNameEn;
                } else {
                    str = city.mLocationName;
                }
            }
            // A null or empty name shows the locating text instead.
            if ((str != null) && (!str.equals(""))) {
                mLocation.setText(str);
            } else {
                mLocation.setText(R.string.baidu_weather_locating);
            }
            mUpdate.stopAnimation();
            Toast.makeText(mContext,
                    mContext.getString(R.string.baidu_weather_widget_pull_data_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            WeatherManager.getInstance(getContext()).requestUpdateWeather();
        }
    }

    /**
     * Subscribes and tries to restore the last saved weather, showing the locating text if nothing
     * was restored. When online it also requests an update; when offline it shows no toast.
     */
    @Override
    public void onWidgetBind(HomeBaiduWidgetInfo info) {
        init();
        LogEx.d(TAG, "onWidgetBinded");
        WeatherManager weatherManager = WeatherManager.getInstance(getContext());
        if (!weatherManager.restoreLastWeather()) {
            mLocation.setText(R.string.baidu_weather_locating);
        }
        if (PhoneInfoStateManager.isNetworkConnectivity(getContext())) {
            mUpdate.startAnimation();
            weatherManager.requestUpdateWeather();
        }
    }

    /**
     * Undoes init. unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, for example after onWidgetRemove already ran, and that exception is swallowed
     * here.
     */
    @Override
    public void onWidgetDestory() {
        LogEx.d(TAG, "onDestory");
        DateManager.getInstance(getContext()).removeListener(this);
        WeatherManager.getInstance(getContext()).removeListener(this);
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Same teardown as onWidgetDestory; either can run first, because the second unregister
     * failure is caught.
     */
    @Override
    public void onWidgetRemove(HomeBaiduWidgetInfo info, boolean removed) {
        LogEx.d(TAG, "onWidgetRemoved");
        DateManager.getInstance(getContext()).removeListener(this);
        WeatherManager.getInstance(getContext()).removeListener(this);
        try{
            mContext.unregisterReceiver(mReceiver);
        }catch(Exception e){
        }
    }
    
    /**
     * External update intents are ignored.
     */
    @Override
    public void onWidgetUpdate(Intent intent) {

    }

}
