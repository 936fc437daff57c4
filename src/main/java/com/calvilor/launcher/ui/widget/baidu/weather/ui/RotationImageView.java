/*
 * Spins an image about its centre, one full turn every 1200 ms. It can stop at the end of the
 * current turn, or tell a listener when the run ends with the play flag still set.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotationImageView extends ImageView {
	private Animation mRotateAnim = null;
	boolean mPlayAnimation = false; 
	private static final int TRANSITION_DURATION = 1200; 
	/**
	 * Thirty repeats after the first run give 31 turns, about 37.2 seconds in all.
	 */
	private static final int REPEAT_COUNT = 30;
	AnimationEndListener mListener = null;
	
	public RotationImageView(Context context) {
		super(context);
	}
	
	public RotationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setListener(AnimationEndListener listener){
		mListener = listener;
	}
	
	/**
	 * Reuses the one animation object, but resets its listener, timing and repeat count on each
	 * call before starting it and setting the play flag.
	 */
	public void startAnimation(){
		if(mRotateAnim == null)
			mRotateAnim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);

		mRotateAnim.setAnimationListener(mAnimListener);
		mRotateAnim.setDuration(TRANSITION_DURATION);
		mRotateAnim.setInterpolator(new LinearInterpolator());
		mRotateAnim.setRepeatCount(REPEAT_COUNT);
		startAnimation(mRotateAnim);
		mPlayAnimation = true;
	}
	
	/**
	 * Only clears the flag; the spin is cleared at the next repeat, when the current turn
	 * completes.
	 */
	public void stopAnimation(){
		mPlayAnimation = false;
	}
	
	private Animation.AnimationListener mAnimListener = new Animation.AnimationListener(){
		@Override
		public void onAnimationEnd(Animation anim) {
			// The listener hears only of runs that ended with the flag still set.
			if(mListener != null && mPlayAnimation == true)
				mListener.AnimationEnd();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if(!mPlayAnimation)
				clearAnimation();
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
		
	};

	public interface AnimationEndListener {
		public void AnimationEnd();
	}
}
