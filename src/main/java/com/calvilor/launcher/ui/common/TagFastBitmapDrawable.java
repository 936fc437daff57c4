package com.calvilor.launcher.ui.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * An icon with an optional tag bitmap (a text overlay such as "loading") laid over its lower
 * part, centred, and shrunk to the icon width when wider.
 */
public class TagFastBitmapDrawable extends FastBitmapDrawable {

    private final Bitmap tag;

    public TagFastBitmapDrawable(Bitmap icon) {
        this(null, icon);
    }

    public TagFastBitmapDrawable(Bitmap tag, Bitmap icon) {
        super(icon);
        this.tag = tag;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (tag == null) {
            return;
        }
        Rect b = getBounds();
        int w = Math.min(tag.getWidth(), b.width());
        int h = tag.getWidth() == 0 ? 0 : tag.getHeight() * w / tag.getWidth();
        int left = b.left + (b.width() - w) / 2;
        tmpRect.set(left, b.bottom - h, left + w, b.bottom);
        canvas.drawBitmap(tag, null, tmpRect, paint);
    }
}
