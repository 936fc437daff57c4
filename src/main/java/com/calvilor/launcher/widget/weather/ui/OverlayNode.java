/*
 * An image node that glides from its current position to a target at a set speed while an alpha
 * animation runs alongside. setTargetLocation derives both durations from the distance and then
 * starts every Anim the node holds.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.graphics.Bitmap;
import android.view.animation.CycleInterpolator;

public class OverlayNode extends ImageNode {

    private int mSpeed;
    private int mMaxAlphaAnimLength;
    private TranslateAnim mTranslateAnim;
    private AlphaAnim mAlphaAnim;

    public OverlayNode(Bitmap bitmap) {
        super(bitmap);
        mSpeed = 50;
        mMaxAlphaAnimLength = 1000;
        mTranslateAnim = new TranslateAnim(this);
        mAlphaAnim = new AlphaAnim(this);
        // CycleInterpolator with half a cycle follows sin(π·t), rising to its peak halfway through
        // and falling back to zero at the end.
        mAlphaAnim.setInterpolator(new CycleInterpolator(0.5F));
        addAnim(mTranslateAnim);
        addAnim(mAlphaAnim);
    }

    public void doRecycle() {
    }

    public AlphaAnim getAlphaAnim() {
        return mAlphaAnim;
    }

    public void setImageBitmap(Bitmap bitmap) {
        if(bitmap != null) {
            mBitmap = bitmap;
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();
            mPivotX = width / 2;
            mPivotY = height / 2;
        }
    }

    public void setMaxAlphaDuration(int alphaAnim) {
        mMaxAlphaAnimLength = alphaAnim;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setTargetLocation(int targetX, int targetY) {
        // Straight-line distance, truncated to an int: from (0, 0) to (300, 400) it is 500.
        int i = (int)Math.pow(Math.pow(x - targetX, 2D) + Math.pow(y - targetY, 2D), 0.5D);
        mTranslateAnim.setTarget(x, y, targetX, targetY);
        // Milliseconds at mSpeed pixels per second: 500 px at 50 gives 10000 ms, and the alpha run
        // is capped at min(10000, 1000) = 1000; a speed of zero throws ArithmeticException.
        int dur = 1000 * i / mSpeed;
        mTranslateAnim.setDuration(dur);
        mAlphaAnim.setTargetAlpha(0, 255);
        mAlphaAnim.setDuration(Math.min(dur, mMaxAlphaAnimLength));
        startAnims();
    }
}
