/*
 * Builds and runs animated weather scenes on top of two FrameLayouts. initWeatherLayout creates
 * the weather icon and two front ImageViews in the root layout, and three behind ImageViews in the
 * layout behind the icon. setAnimationResource then chooses a sun or night scene by drawable id.
 * It sets the images, builds AnimationSets from WeatherAnimationFactory and registers this
 * controller as their listener. startAnimation later plays the scene stored in the static
 * mResourceId, and the controller's own onAnimationEnd hides finished views. The calls must come
 * in that order, and the root must already be laid out, because the animation distances are taken
 * from its size.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.factory.WeatherAnimationFactory;

// 动画控制器
public class WeatherAnimationViewController implements Animation.AnimationListener {

    private Context mContext;
    private ImageView mImageViewBehindAllCover;

    /**
     * Static, so every controller shares it: the last setAnimationResource call on any instance
     * decides what startAnimation plays.
     */
    private static int mResourceId;

    // 两个前景 ImageView，夜间用来做流星
    ImageView mImageViewFront1;
    ImageView mImageViewFront2;

    // 天气图标
    private ImageView mWeatherIcon;

    private ImageView mImageViewBehind1;
    private ImageView mImageViewBehind2;
    private ImageView mImageViewBehind3;

    // 各 ImageView 对应的动画
    private AnimationSet mImageViewFront1Animation;
    private AnimationSet mImageViewFront2Animation;

    private AnimationSet mImageViewBehind1Animation;
    private AnimationSet mImageViewBehind2Animation;
    private AnimationSet mImageViewBehind3Animation;

    FrameLayout mFrameLayout;
    private FrameLayout mBehindWeatherIconLayout;

    /**
     * Starts true, becomes false when startAnimation plays a sun or night scene, and returns to
     * true only when mImageViewBehind1Animation ends.
     */
    private boolean isAnimationFinished = true;

    /**
     * Caches getShinningOffset; 0 means it has not been computed yet.
     */
    private int mOffset;

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the controller,
     * so the delayed meteor runnables run on that thread.
     */
    private Handler mHandler = new Handler();

    public WeatherAnimationViewController(Context context, FrameLayout weatherRoot,
                                          FrameLayout behindWeatherLayout) {
        mContext = context;
        mFrameLayout = weatherRoot;
        mBehindWeatherIconLayout = behindWeatherLayout;
    }

    /**
     * Each set is null-checked because the sun scene builds only mImageViewBehind1Animation, so
     * the other sets may never have been assigned.
     */
    private void initAnimationListener() {
        if (mImageViewBehind1Animation != null) {
            mImageViewBehind1Animation.setAnimationListener(this);
        }
        if (mImageViewBehind2Animation != null) {
            mImageViewBehind2Animation.setAnimationListener(this);
        }
        if (mImageViewBehind3Animation != null) {
            mImageViewBehind3Animation.setAnimationListener(this);
        }
        if (mImageViewFront1Animation != null) {
            mImageViewFront1Animation.setAnimationListener(this);
        }
        if (mImageViewFront2Animation != null) {
            mImageViewFront2Animation.setAnimationListener(this);
        }
    }

    private void initNightMoonAnimation() {
        mImageViewBehind1Animation = WeatherAnimationFactory.getNightMoonAnimation();
    }

    private void initNightStarAnimation() {
        // Arguments come from the root's current size, so an unmeasured root (size 0) gives all
        // zeros. Example: a 400x300 root gives star 2 the values -100 and 100, and star 3 the
        // values 133 and 30.
        mImageViewBehind2Animation = WeatherAnimationFactory.getNightStarAnimation(
                -mFrameLayout.getWidth() / 4,
                mFrameLayout.getHeight() / 3);
        mImageViewBehind3Animation = WeatherAnimationFactory.getNightStarAnimation(
                mFrameLayout.getWidth() / 3,
                mFrameLayout.getHeight() / 10);
        // Delays star 3's set by 300 ms after startAnimation, so the two stars do not begin
        // together.
        mImageViewBehind3Animation.setStartOffset(300);
    }

    private void initSunALightAnimation() {
        mImageViewBehind1Animation = WeatherAnimationFactory.getSunALightAnimation();
    }

    /**
     * Images are assigned before the sets are built. The listener is attached last, so it reaches
     * the newly built sets.
     */
    private void setNightAnimationView() {
        mWeatherIcon.setVisibility(View.VISIBLE);
        mWeatherIcon.setImageResource(R.drawable.weather_anim_night_moon);

        mImageViewBehind1.setImageResource(R.drawable.weather_anim_night_sky);

        mImageViewFront1.setImageResource(R.drawable.weather_anim_meteor_1);
        mImageViewFront1.setRotation(-45);

        mImageViewFront2.setImageResource(R.drawable.weather_anim_meteor_2);
        mImageViewFront2.setRotation(-45);

        mImageViewBehind2.setImageResource(R.drawable.weather_anim_star_1);
        mImageViewBehind3.setImageResource(R.drawable.weather_anim_star_2);

        initNightStarAnimation();
        initNightMoonAnimation();
        initAnimationListener();
    }

    /**
     * Builds only the behind-1 set; the front views are driven by animators created in
     * startSunAnimation.
     */
    private void setSunAnimationView() {
        mWeatherIcon.setVisibility(View.VISIBLE);
        mWeatherIcon.setImageResource(R.drawable.weather_anim_sun);

        mImageViewBehind1.setImageResource(R.drawable.weather_anim_sun_halo);

        mImageViewFront1.setImageResource(R.drawable.weather_anim_sun_light);
        mImageViewFront2.setImageResource(R.drawable.weather_anim_sun_star);

        initSunALightAnimation();
        initAnimationListener();
    }

    /**
     * Meteor 1 starts after 100 ms and meteor 2 after 600 ms, and the root width is read when each
     * runnable runs. Example: with width 360, meteor 2 gets 180, 90, 0, 90 and meteor 1 gets 60,
     * -60, 0, 120.
     */
    private void startNightAnimation() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageViewFront2.setVisibility(View.VISIBLE);
                WeatherAnimationFactory.getNightMeteorAnimation(mImageViewFront2,
                        mFrameLayout.getWidth() / 2, mFrameLayout.getWidth() / 4
                        , 0, mFrameLayout.getWidth() / 4).start();
            }
        }, 600);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageViewFront1.setVisibility(View.VISIBLE);
                WeatherAnimationFactory.getNightMeteorAnimation(mImageViewFront1,
                        mFrameLayout.getWidth() / 6, -mFrameLayout.getWidth() / 6
                        , 0, mFrameLayout.getWidth() / 3).start();
            }
        }, 100);

        mImageViewBehind1.startAnimation(mImageViewBehind1Animation);
        mImageViewBehind2.startAnimation(mImageViewBehind2Animation);
        mImageViewBehind3.startAnimation(mImageViewBehind3Animation);

        // The behind views were hidden (GONE) by initWeatherLayout and stay hidden until shown
        // here; onAnimationEnd hides them again.
        mImageViewBehind1.setVisibility(View.VISIBLE);
        mImageViewBehind2.setVisibility(View.VISIBLE);
        mImageViewBehind3.setVisibility(View.VISIBLE);
    }

    /**
     * Only mImageViewBehind1 runs a listened AnimationSet, so its end alone marks the sun scene
     * finished; the factory animators on the front views are not tracked.
     */
    private void startSunAnimation() {
        mImageViewBehind1.setVisibility(View.VISIBLE);

        mImageViewFront1.setVisibility(View.VISIBLE);
        mImageViewFront2.setVisibility(View.VISIBLE);

        mImageViewBehind1.startAnimation(mImageViewBehind1Animation);
        WeatherAnimationFactory.getSunLightBAnimator(mImageViewFront1, 0, 0).start();
        WeatherAnimationFactory.getSunStarAnimation(mImageViewFront2, 0, 0).start();
    }

    /**
     * Example: a 120 px halo drawable and an 80 px icon give (120 - 80) / 2 + 2 = 22. It needs
     * mImageViewBehind1 to have a drawable and the icon to be laid out; a result of 0 is
     * recomputed on every call.
     */
    public int getShinningOffset() {
        if (mOffset == 0) {
            mOffset = (mImageViewBehind1.getDrawable().getIntrinsicHeight()
                            - mWeatherIcon.getHeight()) / 2 + 2;
        }
        return mOffset;
    }

    public ImageView getWeatherIcon() {
        return mWeatherIcon;
    }

    /**
     * Must run before setAnimationResource and startAnimation, since it creates every view those
     * methods use. Only the root is cleared; the behind layout keeps any views added by an earlier
     * call.
     */
    public void initWeatherLayout() {
        // 需要先清空一下所有的AnimationView
        mFrameLayout.removeAllViews();

        // 天气图标放在FrameLayout底部居中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The negative margin lets the icon extend 20 pixels below the root's bottom edge.
        params.bottomMargin = -20;
        mWeatherIcon = new ImageView(mContext, null);
        mWeatherIcon.setLayoutParams(params);

        // 前景的两个图片，顶部居中
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP ;

        mImageViewFront1 = new ImageView(mContext, null);
        mImageViewFront1.setLayoutParams(params1);

        mImageViewFront2 = new ImageView(mContext, null);
        // One LayoutParams instance is shared by all five front and behind views, so changing
        // params1 changes all of them.
        mImageViewFront2.setLayoutParams(params1);

        // 背景的三个图片，放在天气图标后面的布局中
        mImageViewBehind1 = new ImageView(mContext, null);
        mImageViewBehind1.setLayoutParams(params1);

        mImageViewBehind2 = new ImageView(mContext, null);
        mImageViewBehind2.setLayoutParams(params1);

        mImageViewBehind3 = new ImageView(mContext, null);
        mImageViewBehind3.setLayoutParams(params1);

        mBehindWeatherIconLayout.addView(mImageViewBehind1);
        mBehindWeatherIconLayout.addView(mImageViewBehind2);
        mBehindWeatherIconLayout.addView(mImageViewBehind3);

        mFrameLayout.addView(mWeatherIcon);
        mFrameLayout.addView(mImageViewFront1);
        mFrameLayout.addView(mImageViewFront2);

        // Every animated view starts hidden; the start methods make them visible.
        mImageViewFront1.setVisibility(View.GONE);
        mImageViewFront2.setVisibility(View.GONE);

        mImageViewBehind1.setVisibility(View.GONE);
        mImageViewBehind2.setVisibility(View.GONE);
        mImageViewBehind3.setVisibility(View.GONE);
    }

    public boolean isAnimationFinished() {
        return isAnimationFinished;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == mImageViewFront1Animation) {
            mImageViewFront1.setVisibility(View.GONE);
        }
        if (animation == mImageViewFront2Animation) {
            mImageViewFront2.setVisibility(View.GONE);
        }
        if (animation == mImageViewBehind1Animation) {
            mImageViewBehind1.setVisibility(View.GONE);
            // Only the behind-1 set clears the flag; ends of the star sets do not affect
            // isAnimationFinished.
            isAnimationFinished = true;
        }
        if (animation == mImageViewBehind2Animation) {
            mImageViewBehind2.setVisibility(View.GONE);
        }
        if (animation == mImageViewBehind3Animation) {
            mImageViewBehind3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The id is stored before the switch, so startAnimation follows it even for ids that build no
     * animation.
     */
    public void setAnimationResource(final int resourceId) {
        mResourceId = resourceId;
        switch (resourceId) {
            // 晴天
            case R.drawable.weather_anim_sun:
            case R.drawable.weather_anim_sun_small:
                setSunAnimationView();
                // Replaces the icon that setSunAnimationView set, so the small sun variant is
                // shown when passed in.
                mWeatherIcon.setImageResource(resourceId);
                break;
            // 夜间
            case R.drawable.weather_anim_night_moon:
            case R.drawable.weather_anim_night_moon_small:
                // There is no break here, so the night case falls into default, which also sets
                // the icon to the given id.
                setNightAnimationView();
            default:
                // 目前除了日和夜两个主题，其它全部走的默认的样式
                mWeatherIcon.setImageResource(resourceId);
                break;
        }
    }

    public void startAnimation() {
        // Unknown ids leave isAnimationFinished unchanged.
        switch (mResourceId) {
            case R.drawable.weather_anim_sun:
            case R.drawable.weather_anim_sun_small:
                isAnimationFinished = false;
                startSunAnimation();
                break;

            case R.drawable.weather_anim_night_moon:
            case R.drawable.weather_anim_night_moon_small:
                isAnimationFinished = false;
                startNightAnimation();
                break;
            default:
                break;
        }
    }
}
