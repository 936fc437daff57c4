package com.calvilor.launcher.ui.widget.baidu.weather.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Node that draws one bitmap; with no bitmap it has size 0 and draws nothing.
 */
public class ImageNode extends Node {
    public Bitmap mBitmap;

    public ImageNode(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (mBitmap != null) {
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();
        } else {
            width = 0;
            height = 0;
        }
        mPivotX = width / 2;
        mPivotY = height / 2;
    }

    @Override
    public void doDraw(Canvas canvas, Matrix matrix) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, matrix, mPaint);
        }
    }

    @Override
    public void doRecycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
