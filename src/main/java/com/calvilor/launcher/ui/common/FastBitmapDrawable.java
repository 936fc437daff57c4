package com.calvilor.launcher.ui.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws one bitmap into its bounds with a settable alpha. The intrinsic size is the bitmap size
 * times the scale given at construction.
 */
public class FastBitmapDrawable extends Drawable {

    protected final Bitmap bitmap;
    protected final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;

    public FastBitmapDrawable(Bitmap b) {
        this(b, 1.0f);
    }

    public FastBitmapDrawable(Bitmap b, float scale) {
        bitmap = b;
        if (b != null) {
            width = (int) (b.getWidth() * scale);
            height = (int) (b.getHeight() * scale);
        } else {
            width = height = 0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /** Same as setAlpha, but also redraws at once. */
    public void setDrawbleAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    protected final Rect tmpRect = new Rect();
}
