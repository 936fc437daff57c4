package com.calvilor.launcher.ui.widget.baidu.weather.ui.factory;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the animations of the weather widgets: fades and slides of the flipping faces, and the
 * sun and night scenes behind the weather icon. Translations take (fromX, toX, fromY, toY) in
 * pixels, like TranslateAnimation.
 */
public class WeatherAnimationFactory {

    private WeatherAnimationFactory() {
    }

    public static Animation getAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    /** Slides in from the offset while fading in. */
    public static Animation getTranslateShowAnimation(float fromX, float toX, float fromY, float toY,
            long duration) {
        return translateAndFade(fromX, toX, fromY, toY, 0.0f, 1.0f, duration);
    }

    /** Slides away to the offset while fading out. */
    public static Animation getTranslateDisappearAnimation(float fromX, float toX, float fromY, float toY,
            long duration) {
        return translateAndFade(fromX, toX, fromY, toY, 1.0f, 0.0f, duration);
    }

    private static Animation translateAndFade(float fromX, float toX, float fromY, float toY,
            float fromAlpha, float toAlpha, long duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(fromX, toX, fromY, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(duration);
        set.setFillAfter(true);
        return set;
    }

    public static Animation getTranslateAnimation(float fromX, float toX, float fromY, float toY,
            long duration) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        return animation;
    }

    /** The moon's glow fades in and swells a little around its centre. */
    public static AnimationSet getNightMoonAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        set.addAnimation(new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(1000);
        set.setFillAfter(true);
        return set;
    }

    /** A star placed at (offsetX, offsetY) from its anchor that twinkles in. */
    public static AnimationSet getNightStarAnimation(int offsetX, int offsetY) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation place = new TranslateAnimation(offsetX, offsetX, offsetY, offsetY);
        place.setDuration(800);
        set.addAnimation(place);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(800);
        set.addAnimation(alpha);
        ScaleAnimation scale = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(800);
        set.addAnimation(scale);
        set.setFillAfter(true);
        return set;
    }

    /** The sun's halo fades in while turning slowly around its centre. */
    public static AnimationSet getSunALightAnimation() {
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(800);
        set.addAnimation(alpha);
        RotateAnimation rotate = new RotateAnimation(0, 90,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(3000);
        set.addAnimation(rotate);
        set.setFillAfter(true);
        return set;
    }

    /** A meteor crossing from (fromX, fromY) to (toX, toY), flaring up and burning out. */
    public static Animator getNightMeteorAnimation(View view, int fromX, int toX, int fromY, int toY) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationX", fromX, toX),
                ObjectAnimator.ofFloat(view, "translationY", fromY, toY),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 0.0f));
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(900);
        return set;
    }

    /** The sun's second light at (x, y), pulsing once. */
    public static Animator getSunLightBAnimator(View view, int x, int y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 0.6f),
                ObjectAnimator.ofFloat(view, "rotation", 0.0f, 30.0f));
        set.setDuration(2000);
        return set;
    }

    /** The sparkle at (x, y), growing in and fading back. */
    public static Animator getSunStarAnimation(View view, int x, int y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1.0f));
        set.setStartDelay(400);
        set.setDuration(1200);
        return set;
    }
}
