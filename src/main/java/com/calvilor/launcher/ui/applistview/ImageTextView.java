/*
 * Header text view that can paint a resource bitmap in place of its text, scaled into a rectangle
 * given by the caller.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, while a bitmap is set, draws that bitmap scaled into a
 * destination rectangle instead of its text.
 **/

public class ImageTextView extends TextView {
    private Bitmap bitmap;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Paint paint;

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setFilterBitmap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == bitmap || null == dstRect) {
            super.onDraw(canvas);
        } else {
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }

    public void setBitmapId(int id) {
        if (id > 0) {
            // Each call decodes the resource again; the source rectangle covers the whole bitmap,
            // so all of it is scaled into dstRect.
            bitmap = BitmapFactory.decodeResource(getContext().getResources(),id);
            srcRect.set(0,0,bitmap.getWidth(), bitmap.getHeight());
        } else {
            // An id of 0 or less clears the bitmap, so the text is drawn again.
            bitmap = null;
        }
    }

    public void setDstRect(Rect rect) {
        // Copies the rectangle's values, so later changes to the caller's Rect have no effect.
        dstRect.set(rect);
    }
}
