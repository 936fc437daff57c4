/*
 * Flips a card-like frame between two child views, a front and a back found by id after inflation,
 * by turning them about the horizontal axis in two 300 ms halves. A flip to the back turns the
 * front from 0 to 90 degrees while fading it out. The front's end listener then hides the front
 * and starts the back turning from 270 to 360 degrees while fading in, and the back's end listener
 * marks the transition stopped. A flip to the front runs the same chain in reverse, back half
 * first. The two listeners share mCurrentSide and mCurrentStatus, and flip or flipTo calls are
 * ignored while the status is running.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.calvilor.launcher.R;

public class RotateFrameLayout extends FrameLayout {
	public static final int FRONT_SIDE = 0;
	public static final int BACK_SIDE = 1;
	public static final int TRANSITION_RUNNING = 0;
	public static final int TRANSITION_STOP = 1;
	private static final int TRANSITION_DURATION = 600; 
	/**
	 * Side the layout is showing or turning toward. It is set at the start of flipTo, before any
	 * animation runs, so both listeners read the target side.
	 */
	int mCurrentSide = FRONT_SIDE;
	MyRotateAnim mFrontAnim;
	MyRotateAnim mBackAnim;
	View mFrontView;
	View mBackView;
	/**
	 * Set to running by either animation's start callback, and set back to stopped only by the end
	 * callback of the second half.
	 */
	int mCurrentStatus = TRANSITION_STOP;
	public RotateFrameLayout(Context context) {
		super(context);
		init();
	}

	public RotateFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RotateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		// The start angle and alpha given here seed the last-transformed values that the
		// one-argument setters in flipTo use as starting points. So the first flip to the back
		// runs the front from 0 to 90 fading from 1 to 0, then the back from 270 to 360 fading in
		// from 0 to 1.
		mFrontAnim = new MyRotateAnim();
		mFrontAnim.setDuration(TRANSITION_DURATION / 2);
		mFrontAnim.setAngle(0.0f, 90.0f);
		mFrontAnim.setAlpha(1.0f, 1.0f);
		mFrontAnim.setAnimationListener(mFrontAnimListener);
		mFrontAnim.setInterpolator(new LinearInterpolator());
		
		mBackAnim = new MyRotateAnim();
		mBackAnim.setDuration(TRANSITION_DURATION / 2);
		// 270 to 360 degrees is the same turn as -90 to 0, so the back view comes in edge-on and
		// ends facing the viewer.
		mBackAnim.setAngle(270.0f, 360.0f);
		mBackAnim.setAlpha(0.0f, 0.0f);
		mBackAnim.setAnimationListener(mBackAnimListener);
		mBackAnim.setInterpolator(new LinearInterpolator());
	}

	public void flip(){
		if(mCurrentStatus == TRANSITION_RUNNING)
			return;
		
		if(mCurrentSide == FRONT_SIDE)
			flipTo(BACK_SIDE);
		else
			flipTo(FRONT_SIDE);
	}
	
	public void flipTo(final int targetSide){
		if(mCurrentStatus == TRANSITION_RUNNING)
			return;
		
		// Each case sets only end values; each start comes from where that animation last stopped.
		// So after a flip to the back, the back half reverses from 360 to 270 and the front half
		// from 90 to 0, with alpha running the other way.
		mCurrentSide = targetSide;
		
		switch(targetSide){
		case FRONT_SIDE:
			mFrontAnim.setAngle(0.0f);
			mFrontAnim.setAlpha(1.0f);
			mBackAnim.setAngle(270.0f);
			mBackAnim.setAlpha(0.0f);
			// Flipping to the front starts with the back half; the back's end listener then starts
			// the front half.
			mBackView.startAnimation(mBackAnim);
			break;
		case BACK_SIDE:
			mFrontAnim.setAngle(90.0f);
			mFrontAnim.setAlpha(0.0f);
			mBackAnim.setAngle(360.0f);
			mBackAnim.setAlpha(1.0f);
			mFrontView.startAnimation(mFrontAnim);
			break;
		}
	}

	private Animation.AnimationListener mFrontAnimListener = new Animation.AnimationListener(){

		public void onAnimationEnd(Animation anim) {
			// After a flip to the back, the front ends invisible and the back half is chained.
			// After a flip to the front, this is the second half, so it ends the transition.
			int visibility = mCurrentSide == FRONT_SIDE ? View.VISIBLE : View.INVISIBLE; 
			mFrontView.setVisibility(visibility);
			if(mCurrentSide == BACK_SIDE)
				mBackView.startAnimation(mBackAnim);
			if(mCurrentSide == FRONT_SIDE)
				mCurrentStatus = TRANSITION_STOP; 
		}

		public void onAnimationRepeat(Animation animation) {
			
		}

		public void onAnimationStart(Animation animation) {
			// Makes the front visible so its turn is drawn even though an earlier flip hid it.
			mFrontView.setVisibility(View.VISIBLE);
			mCurrentStatus = TRANSITION_RUNNING; 
		}
		
	};
	
	private Animation.AnimationListener mBackAnimListener = new Animation.AnimationListener(){
		@Override
		public void onAnimationEnd(Animation anim) {
			int visibility = mCurrentSide == BACK_SIDE ? View.VISIBLE : View.INVISIBLE; 
			mBackView.setVisibility(visibility);
			if(mCurrentSide == FRONT_SIDE)
				mFrontView.startAnimation(mFrontAnim);
			if(mCurrentSide == BACK_SIDE)
				mCurrentStatus = TRANSITION_STOP; 
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		public void onAnimationStart(Animation animation) {
			mBackView.setVisibility(View.VISIBLE);
			mCurrentStatus = TRANSITION_RUNNING;
		}
		
	};

	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Both children must exist with these ids. The back starts hidden so only the front shows
		// before the first flip.
		mFrontView = findViewById(R.id.today_info); 
		mBackView = findViewById(R.id.forecast_info);
		mBackView.setVisibility(View.INVISIBLE);
		setAnimationCacheEnabled(true);
	}

	/**
	 * Rotates its view about the horizontal axis through the view's centre and blends alpha
	 * linearly. It remembers the last angle and alpha it produced so a later run can start from
	 * them.
	 */
	static class MyRotateAnim extends Animation {
		private Camera mCamera = new Camera();
		private Matrix mCameraMatrix = new Matrix();
		private float mFromAngle;
		private float mToAngle;
		
		private float mFromAlpha;
		private float mToAlpha;
		private int mCenterX;
		private int mCenterY;
		private int mWidth, mHeight;
		private float mLastTransformedAlpha;
		private float mLastTransformedAngle;
		
		public MyRotateAnim() {
			
		}
		
		/**
		 * Starts from the last alpha produced, so a reversed run begins where the previous one
		 * ended.
		 */
		public void setAlpha(float toAlpha){
			mToAlpha = toAlpha;
			mFromAlpha = mLastTransformedAlpha;
		}
		
		public void setAlpha(float fromAlpha, float toAlpha){
			mFromAlpha = fromAlpha;
			mToAlpha = toAlpha;
			mLastTransformedAlpha = mFromAlpha;
		}

		public void setAngle(float toAngle){
			mToAngle = toAngle;
			mFromAngle = mLastTransformedAngle;
		}
		
		/**
		 * Also resets the last angle, so a later one-argument call starts from fromAngle until a
		 * frame has run.
		 */
		public void setAngle(float fromAngle, float toAngle){
			mFromAngle = fromAngle;
			mToAngle = toAngle;
			mLastTransformedAngle = mFromAngle;
		}
		
		private float genTargetAlpha(float interpolatedTime){
			mLastTransformedAlpha = mFromAlpha + (mToAlpha - mFromAlpha) * interpolatedTime;
			return mLastTransformedAlpha;
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Example: from 270 to 360 at interpolatedTime 0.5 gives 315 degrees.
			mLastTransformedAngle = mFromAngle + (mToAngle - mFromAngle) * interpolatedTime;
			final Matrix matrix = t.getMatrix();
			// Save and restore keep each frame's rotation from adding onto the camera state left
			// by earlier frames.
			mCamera.save();
			mCamera.rotateX(mLastTransformedAngle);
			mCameraMatrix.reset();
			mCamera.getMatrix(mCameraMatrix);
			mCamera.restore();
			// Moving the centre to the origin before the camera matrix, and back after it, makes
			// the turn pivot on the view's centre rather than its top-left corner.
			matrix.preTranslate(-mCenterX, -mCenterY);
			matrix.postConcat(mCameraMatrix);
			matrix.postTranslate(mCenterX, mCenterY);
			t.setAlpha(genTargetAlpha(interpolatedTime));
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mWidth = width;
			mHeight = height;
			// The centre is in the view's own pixels; integer division drops the half pixel for
			// odd sizes.
			mCenterX = width / 2;
			mCenterY = height / 2;
		}

	}
}
