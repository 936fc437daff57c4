package com.calvilor.launcher.ui.widget.baidu.weather.ui.view;

import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Time-based animation. Each Step maps elapsed wall-clock time onto 0..1 and hands it to
 * doTransform.
 */
public abstract class Anim {
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_STOP = 1;
    protected long mCurrentTime;
    protected int mDuration;
    protected Interpolator mInterpolater;
    protected Node mNode;
    protected boolean mRepeat;
    protected int mStatus;
    protected long mStartTime;

    public Anim(Node node) {
        this.mStatus = STATUS_STOP;
        this.mDuration = 1000;
        this.mRepeat = false;
        this.mInterpolater = new LinearInterpolator();
        this.mNode = node;
        // A new animation starts stopped; Step does nothing until start is called.
        stop();
    }

    public abstract void doTransform(float f);

    /**
     * Jumps straight to the end value and stops.
     */
    public void finish() {
        this.mStatus = STATUS_STOP;
        doTransform(1.0f);
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setInterpolator(Interpolator mInterpolater) {
        this.mInterpolater = mInterpolater;
    }

    public void setRepeat(boolean repeat) {
        this.mRepeat = repeat;
    }

    public void start() {
        Log.d("anim", "start");
        this.mStartTime = System.currentTimeMillis();
        this.mStatus = STATUS_RUNNING;
    }

    public void stop() {
        this.mStatus = STATUS_STOP;
    }

    protected float clamp(float v, float a, float b) {
        if (v < a) {
            return a;
        }
        if (v > b) {
            return b;
        }
        return v;
    }

    public void Step() {
        if (this.mStatus != STATUS_STOP) {
            this.mCurrentTime = System.currentTimeMillis();
            // Elapsed time is clamped to 0..1 before the interpolator runs, e.g. 450 ms into a 300
            // ms run gives 1.0.
            doTransform(this.mInterpolater.getInterpolation(clamp(((float) (this.mCurrentTime - this.mStartTime)) / ((float) this.mDuration), 0.0f, 1.0f)));
            // At the end a repeating animation restarts from the current time; otherwise it stops.
            if (this.mCurrentTime >= this.mStartTime + ((long) this.mDuration)) {
                if (this.mRepeat) {
                    start();
                } else {
                    stop();
                }
            }
        }
    }
}
