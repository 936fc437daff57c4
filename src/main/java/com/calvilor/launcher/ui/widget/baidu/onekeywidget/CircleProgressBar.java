/*
 * Draws a ring-shaped arc whose sweep grows with a progress value from 0 to 100, starting from the
 * top of the view. A sweep gradient colours the arc, and the colour set changes at fixed
 * thresholds: normal below 80, warn from 80 to 89, danger at 90 and above. onMeasure sets the arc
 * bounds, inset by the padding. setProgress stores valid values and invalidates, and draw paints
 * the arc before the normal view drawing.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;

public class CircleProgressBar extends View {

    private Paint arcPaint;
    /**
     * Starts at 0. setProgress keeps it within 0 to 100.
     */
    private int progress;
    private RectF arcBounds;

    private int normalColor1;
    private int normalColor2;
    private int warnColor1;
    private int warnColor2;
    private int dangerColor1;
    private int dangerColor2;

    /**
     * One three-stop array is refilled on every draw instead of being reallocated.
     */
    private int[] gradientColors;
    private SweepGradient sweepGradient;

    private int strokeWidth;
    private int padding;

    public CircleProgressBar(Context cntx, AttributeSet attrs) {
        super(cntx, attrs);

        Resources res = getResources();

        gradientColors = new int[3];
        normalColor1 = res.getColor(R.color.progress_normal_color2);
        normalColor2 = res.getColor(R.color.progress_normal_color1);
        warnColor1 = res.getColor(R.color.progress_warn_color2);
        warnColor2 = res.getColor(R.color.progress_warn_color1);
        dangerColor1 = res.getColor(R.color.progress_danger_color2);
        dangerColor2 = res.getColor(R.color.progress_danger_color1);

        strokeWidth = res.getDimensionPixelSize(R.dimen.circle_progress_bar_stroke_width);
        padding = res.getDimensionPixelSize(R.dimen.circle_progress_bar_padding);

        arcBounds = new RectF();
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        
        // A progress of 45 gives 360 × 45 / 100 = 162 degrees.
        float progressAngle = 360f * progress / 100f;

        // These thresholds are the same values as Constants.MEMORY_LEVEL_1 (80) and MEMORY_LEVEL_2
        // (90).
        if(progress<80){
            gradientColors[0] = normalColor1;
            gradientColors[1] = normalColor2;
            gradientColors[2] = normalColor2;
        }else if(progress<90){
            gradientColors[0] = warnColor1;
            gradientColors[1] = warnColor2;
            gradientColors[2] = warnColor2;
        } else{
            gradientColors[0] = dangerColor1;
            gradientColors[1] = dangerColor2;
            gradientColors[2] = dangerColor2;
        }

        // With stops at 0, 0.5 and 1, the colour blends from the first colour to the second over
        // the first half turn and then stays on the second. A SweepGradient starts at the positive
        // x axis.
        sweepGradient = new SweepGradient(w * 0.5f, h * 0.5f, gradientColors, new float[] {0.0f, 0.5f, 1.0f});
        arcPaint.setShader(sweepGradient);
        if(LauncherApplication.isAboveICS()){
            canvas.save();
            // Rotating by -90 around the centre turns both the arc start and the gradient start to
            // the top. save and restore keep this rotation out of super.draw.
            canvas.rotate(-90, w * 0.5f, h * 0.5f);
            canvas.drawArc(arcBounds, 0, progressAngle, false, arcPaint);
            canvas.restore();
            // This shifts everything super.draw paints down by one pixel.
            canvas.translate(0,1);
        } else {
            // Here only the arc starts at the top; the gradient still starts at the positive x
            // axis.
            canvas.drawArc(arcBounds, -90, progressAngle, false, arcPaint);
            canvas.translate(0,1);
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The bounds come from the spec sizes. For example, a width of 200 with padding 10 spans
        // 10 to 190.
        arcBounds.set(padding, padding, width - padding, height - padding);
    }

    public void setProgress(int progress){
        // An out-of-range value such as 120 is ignored, and the previous progress stays.
        if(progress <= 100
                && progress >= 0){
            this.progress = progress;
            this.invalidate();
        }
    }

}
