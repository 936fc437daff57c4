package com.calvilor.launcher.utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.calvilor.launcher.app.LauncherApplication;

/**
 * Turns a drawn view into its pressed/focused glow: the bitmap's content is replaced by a solid
 * outline around its shape in the inner colour, inside a soft outer glow in the outer colour.
 * The outer glow spreads up to half of LauncherApplication.MAX_OUTER_BLUR_RADIUS, the margin the
 * callers leave around the drawing.
 */
public class HolographicOutlineHelper {

    private static HolographicOutlineHelper instance;

    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint holoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private HolographicOutlineHelper() {
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public static synchronized HolographicOutlineHelper getInstance() {
        if (instance == null) {
            instance = new HolographicOutlineHelper();
        }
        return instance;
    }

    /**
     * Outline about 2 dp thick.
     */
    public void applyThickExpensiveOutlineWithBlur(Bitmap srcDst, Canvas srcDstCanvas,
            int innerColor, int outerColor) {
        applyOutlineWithBlur(srcDst, srcDstCanvas, innerColor, outerColor, 2f);
    }

    /**
     * Outline about 3 dp thick.
     */
    public void applyExtraThickExpensiveOutlineWithBlur(Bitmap srcDst, Canvas srcDstCanvas,
            int innerColor, int outerColor) {
        applyOutlineWithBlur(srcDst, srcDstCanvas, innerColor, outerColor, 3f);
    }

    private void applyOutlineWithBlur(Bitmap srcDst, Canvas srcDstCanvas, int innerColor,
            int outerColor, float thicknessDp) {
        float density = LauncherApplication.density > 0 ? LauncherApplication.density : 1f;
        float outerRadius = Math.max(1f, LauncherApplication.MAX_OUTER_BLUR_RADIUS / 2f);
        float innerRadius = thicknessDp * density;

        Bitmap shape = srcDst.extractAlpha();

        // The shape grown by the inner radius, minus the shape itself, is the outline band.
        int[] outlineOffset = new int[2];
        blurPaint.setMaskFilter(new BlurMaskFilter(innerRadius, BlurMaskFilter.Blur.NORMAL));
        Bitmap outline = shape.extractAlpha(blurPaint, outlineOffset)
                .copy(Bitmap.Config.ALPHA_8, true);
        new Canvas(outline).drawBitmap(shape, -outlineOffset[0], -outlineOffset[1], erasePaint);

        int[] glowOffset = new int[2];
        blurPaint.setMaskFilter(new BlurMaskFilter(outerRadius, BlurMaskFilter.Blur.OUTER));
        Bitmap glow = shape.extractAlpha(blurPaint, glowOffset);

        srcDstCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        holoPaint.setColor(outerColor);
        srcDstCanvas.drawBitmap(glow, glowOffset[0], glowOffset[1], holoPaint);
        holoPaint.setColor(innerColor);
        srcDstCanvas.drawBitmap(outline, outlineOffset[0], outlineOffset[1], holoPaint);

        shape.recycle();
        outline.recycle();
        glow.recycle();
    }
}
