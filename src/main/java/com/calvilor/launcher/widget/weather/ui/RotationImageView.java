/*
 * Spins its image around its own center and tells a listener when a spin has run its full course.
 * startAnimation plays one 1200 ms turn and repeats it 30 more times, about 37 s in all.
 * stopAnimation only clears mPlayAnimation; the spin ends at the next repeat, when the listener
 * clears the animation, and onAnimationEnd then skips the callback because the flag is false.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotationImageView extends ImageView {

    private Animation mRotateAnim;

    private static final int TRANSITION_DURATION = 1200;
    private static final int REPEAT_COUNT = 30;

    boolean mPlayAnimation = false;

    AnimationEndListener mListener = null;

    private Animation.AnimationListener mAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation arg0) {
            if (mListener != null && mPlayAnimation) {
                mListener.AnimationEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (!mPlayAnimation) {
                clearAnimation();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    };

    public RotationImageView(Context context) {
        super(context);
        mRotateAnim = null;
    }

    public RotationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRotateAnim = null;
    }

    public RotationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRotateAnim = null;
    }

    public void setListener(AnimationEndListener listener) {
        mListener = listener;
    }

    public void startAnimation() {
        if (mRotateAnim == null)
            mRotateAnim = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);

        mRotateAnim.setAnimationListener(mAnimListener);
        mRotateAnim.setDuration(TRANSITION_DURATION);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setRepeatCount(REPEAT_COUNT);

        startAnimation(mRotateAnim);

        // Set after the animation is handed over, so a new spin cancels any earlier stop request.
        mPlayAnimation = true;
    }

    public void stopAnimation() {
        // Up to one 1200 ms turn can still play before the repeat callback clears the animation.
        mPlayAnimation = false;
    }

    public interface AnimationEndListener {
        void AnimationEnd();
    }

}
