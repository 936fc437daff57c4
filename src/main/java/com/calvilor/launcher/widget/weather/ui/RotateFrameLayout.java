/*
 * Flips its content like a card around a horizontal axis, in two halves of 300 ms each. The front
 * half turns the child found in onFinishInflate between 0° and 90° and is played on that child.
 * The back half turns the whole layout between 270° and 360°, which looks like −90° to 0°. Both
 * halves are edge-on at the point where they meet, so the visibility change made there is not
 * seen. mCurrentSide holds the target side from the moment flipTo starts, the two listeners read
 * it to chain the halves in the right order, and mCurrentStatus blocks new flips until the final
 * half ends.
 */
package com.calvilor.launcher.widget.weather.ui;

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

    private MyRotateAnim mBackAnim;
    MyRotateAnim mFrontAnim;

    /**
     * Set to the target side at the start of a flip, not at its end.
     */
    int mCurrentSide = FRONT_SIDE;
    int mCurrentStatus = TRANSITION_STOP;

    View mFrontView;

    private Animation.AnimationListener mFrontAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation arg0) {
            int i = mCurrentSide == 0 ? View.VISIBLE : View.INVISIBLE;

            // On a flip to the back the front view is left invisible, so it stays hidden while the
            // back half turns the layout.
            mFrontView.setVisibility(i);

            int visiblility = mCurrentSide;
            // A flip to the front finishes here; a flip to the back chains the back half.
            if (mCurrentSide == FRONT_SIDE) {
                mCurrentStatus = TRANSITION_STOP;
            }
            if (mCurrentSide == BACK_SIDE) {
                startAnimation(mBackAnim);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Made visible again here because a previous flip to the back left it invisible.
            mFrontView.setVisibility(View.VISIBLE);
            mCurrentStatus = TRANSITION_RUNNING;
        }

    };

    private Animation.AnimationListener mBackAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation arg0) {

            int value = mCurrentSide;
            if (mCurrentSide == FRONT_SIDE) {
                // On a flip to the front, the layout has just turned from 360° to 270° and faded
                // out; the front view now turns in from 90° to 0°.
                mFrontView.startAnimation(mFrontAnim);
            }
            // This is the only place a flip to the back sets the status back to STOP.
            if (mCurrentSide == BACK_SIDE) {
                mCurrentStatus = TRANSITION_STOP;
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

            mCurrentStatus = TRANSITION_RUNNING;

        }

    };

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

    private void init() {

        mFrontAnim = new MyRotateAnim();
        // Each half takes 600 / 2 = 300 ms.
        mFrontAnim.setDuration(TRANSITION_DURATION / 2);
        mFrontAnim.setAngle(0, 90);
        // These starting pairs also seed the last angle and alpha, which the one-argument setters
        // in flipTo read as start values.
        mFrontAnim.setAlpha(1, 1);
        mFrontAnim.setAnimationListener(mFrontAnimListener);
        mFrontAnim.setInterpolator(new LinearInterpolator());

        mBackAnim = new MyRotateAnim();
        mBackAnim.setDuration(TRANSITION_DURATION / 2);
        mBackAnim.setAngle(270, 360);
        mBackAnim.setAlpha(0, 0);
        mBackAnim.setAnimationListener(mBackAnimListener);
        mBackAnim.setInterpolator(new LinearInterpolator());

    }

    public void flip() {
        // Ignored while a flip runs; otherwise turns to whichever side is not current.
        if (mCurrentStatus == TRANSITION_RUNNING) {
            return;
        }
        int nextSide = mCurrentSide == FRONT_SIDE ? BACK_SIDE : FRONT_SIDE;

        flipTo(nextSide);
    }

    public void flipTo(int side) {

        if (mCurrentStatus == TRANSITION_RUNNING) {
            return;
        }

        // Stored before any animation starts so the listeners can tell the direction of this flip.
        mCurrentSide = side;
        switch (mCurrentSide) {
        case FRONT_SIDE:
            // Each one-argument setter takes the end reached on the last applied frame as its
            // start: after a flip to the back, the front anim here runs 90° to 0° and alpha 0 to
            // 1, and the back anim runs 360° to 270° and 1 to 0.
            mFrontAnim.setAngle(0);
            mFrontAnim.setAlpha(1);
            mBackAnim.setAngle(270);
            mBackAnim.setAlpha(0);
            startAnimation(mBackAnim);
            break;
        case BACK_SIDE:
            mFrontAnim.setAngle(90);
            mFrontAnim.setAlpha(0);
            mBackAnim.setAngle(360);
            mBackAnim.setAlpha(1);
            // The back side starts with the front half; the front side starts with the back half.
            mFrontView.startAnimation(mFrontAnim);
            break;
        default:
            break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // flipTo and both listeners use mFrontView, so the layout must be inflated with a child of
        // this id; otherwise it stays null and a flip throws a NullPointerException.
        mFrontView = findViewById(R.id.weatherLayout);
        this.setAnimationCacheEnabled(true);
    }

    // Rotates the view around its horizontal center axis while fading its alpha.
    static class MyRotateAnim extends Animation {

        private int mCenterX;
        private int mCenterY;
        private int mWidth;
        private int mHeight;
        private float mFromAngle;
        private float mToAngle;
        private float mLastTransformedAngle;

        private float mFromAlpha;
        private float mToAlpha;
        private float mLastTransformedAlpha;

        private Camera mCamera;
        private Matrix mCameraMatrix;

        public MyRotateAnim() {
            mCamera = new Camera();
            mCameraMatrix = new Matrix();
        }

        private float genTargetAlpha(float fract) {
            // Linear blend: from 1 to 0 at time 0.25 gives 0.75, and the result is kept as the
            // start for the next one-argument setAlpha.
            float ret = mFromAlpha + (mToAlpha - mFromAlpha) * fract;
            mLastTransformedAlpha = ret;
            return ret;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = mFromAngle;
            // Same blend for the angle: 270° to 360° at time 0.5 gives 315°, which is 45° short of
            // flat.
            float degrees = fromDegrees
                    + ((mToAngle - fromDegrees) * interpolatedTime);
            mLastTransformedAngle = degrees;

            final Matrix matrix = t.getMatrix();
            mCamera.save();

            mCamera.rotateX(degrees);
            mCameraMatrix.reset();
            mCamera.getMatrix(mCameraMatrix);
            mCamera.restore();

            // Moves the center to the origin, applies the camera's X rotation and moves back, so
            // the turn pivots on the view's horizontal center line.
            matrix.preTranslate(-mCenterX, -mCenterY);
            matrix.postConcat(mCameraMatrix);
            matrix.postTranslate(mCenterX, mCenterY);

            t.setAlpha(genTargetAlpha(interpolatedTime));

        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                int parentHeight) {
            // The framework calls this with the view's size before the first frame; the center
            // used in applyTransformation comes from here.
            super.initialize(width, height, parentWidth, parentHeight);
            mWidth = width;
            mHeight = height;
            mCenterX = width / 2;
            mCenterY = height / 2;
        }

        public void setAlpha(float toAlpha) {
            mToAlpha = toAlpha;
            mFromAlpha = mLastTransformedAlpha;
        }

        public void setAlpha(float fromAlpha, float toAlpha) {
            mFromAlpha = fromAlpha;
            mToAlpha = toAlpha;
            mLastTransformedAlpha = mFromAlpha;
        }

        public void setAngle(float toAngle) {
            mToAngle = toAngle;
            mFromAngle = mLastTransformedAngle;
        }

        public void setAngle(float fromAngle, float toAngle) {
            mFromAngle = fromAngle;
            mToAngle = toAngle;
            mLastTransformedAngle = mFromAngle;
        }
    }

}
