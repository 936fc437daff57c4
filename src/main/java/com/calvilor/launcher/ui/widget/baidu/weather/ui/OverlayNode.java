/*
 * An image node that moves in a straight line to a target at a fixed speed while its alpha runs
 * one fade cycle. Callers set the bitmap, speed and alpha cap, place x and y, and then call
 * setTargetLocation. That method derives both animation durations from the distance and starts the
 * animations.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.graphics.Bitmap;
import android.view.animation.CycleInterpolator;

import com.calvilor.launcher.ui.widget.baidu.weather.ui.view.AlphaAnim;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.view.ImageNode;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.view.TranslateAnim;

public class OverlayNode extends ImageNode {

    private TranslateAnim mTranslateAnim;
    private AlphaAnim mAlphaAnim;
    /**
     * Distance units per second. It must be nonzero, because setTargetLocation divides by it.
     */
    private int mSpeed = 50;
    private int mMaxAlphaAnimLength = 1000;

    public OverlayNode(Bitmap bitmap) {
        super(bitmap);
        mTranslateAnim = new TranslateAnim(this);
        mAlphaAnim = new AlphaAnim(this);
        // CycleInterpolator(0.5f) gives sin(πt), which rises from 0 to 1 at the midpoint and
        // returns to 0 by the end.
        mAlphaAnim.setInterpolator(new CycleInterpolator(0.5f));
        addAnim(mTranslateAnim);
        addAnim(mAlphaAnim);
    }

    /**
     * Left empty, so nothing is released here; the bitmaps that BrownianMotionView sets on these
     * nodes come from the shared ResourceHolder.
     */
    @Override
    public void doRecycle() {

    }

    public AlphaAnim getAlphaAnim() {
        return mAlphaAnim;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, keeping the previous image, size and pivot; the pivot sits at
        // the image centre.
        if (bitmap != null) {
            mBitmap = bitmap;
            this.width = mBitmap.getWidth();
            this.height = mBitmap.getHeight();
            mPivotX = this.width / 2;
            mPivotY = this.height / 2;
        }
    }

    public void setMaxAlphaDuration(int maxAlphaAnimLength) {
        mMaxAlphaAnimLength = maxAlphaAnimLength;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setTargetLocation(int toX, int toY) {
        // Straight-line distance from the current x and y, truncated to int; going from (0,0) to
        // (300,400) gives 500.
        int size = (int) Math.pow(Math.pow(x - toX, 2) + Math.pow(y - toY, 2), 0.5);
        mTranslateAnim.setTarget(x, y, toX, toY);
        // At speed 50 that is 500*1000/50 = 10000 ms, and the alpha cycle gets min(10000, 5000) =
        // 5000 ms under BrownianMotionView's cap. A zero distance gives zero for both durations.
        int duration = size * 1000 / mSpeed;
        mTranslateAnim.setDuration(duration);
        mAlphaAnim.setTargetAlpha(0, 0xff);
        mAlphaAnim.setDuration(Math.min(duration, mMaxAlphaAnimLength));
        startAnims();
    }
}
