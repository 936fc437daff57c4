/*
 * Draws a ring-shaped progress arc whose sweep grows with a 0–100 progress value and is painted
 * with a sweep gradient whose color pair is chosen by the progress band. The constructor reads the
 * colors, stroke width and inset from resources once. onMeasure sizes the arc rectangle,
 * setProgress stores the value and asks for a redraw, and draw rebuilds the shader and paints the
 * arc before the view's own content.
 */
package com.calvilor.launcher.widget.onekeywidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.calvilor.launcher.LauncherApplication;
import com.calvilor.launcher.R;

/**
 * Circle progress bar.
 */
public class CircleProgressBar extends View {

	private Paint arcPaint;
	private int progress;
	private int strokeWidth;
	private int strokeInset;
	/**
	 * Set in onMeasure, inset by strokeInset on every side; it stays at zero size until the first
	 * measure.
	 */
	private RectF arcBounds;
	private int colorBelow80Start;
	private int colorBelow80End;
	private int color80To90Start;
	private int color80To90End;
	private int colorAbove90Start;
	private int colorAbove90End;
	/**
	 * Reused on every draw; the last two entries are equal, so the gradient runs from the start
	 * color to the end color over the first half turn and then holds the end color.
	 */
	private int[] gradientColors;
	private SweepGradient sweepGradient;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resources = getResources();
		gradientColors = new int[3];
		colorBelow80Start = resources.getColor(R.color.progress_bar_color_below_80_start);
		colorBelow80End = resources.getColor(R.color.progress_bar_color_below_80_end);
		color80To90Start = resources.getColor(R.color.progress_bar_color_80_90_start);
		color80To90End = resources.getColor(R.color.progress_bar_color_80_90_end);
		colorAbove90Start = resources.getColor(R.color.progress_bar_color_above_90_start);
		colorAbove90End = resources.getColor(R.color.progress_bar_color_above_90_end);
		strokeWidth = resources.getDimensionPixelSize(R.dimen.progressbar_stroke_width);
		strokeInset = resources.getDimensionPixelSize(R.dimen.progressbar_rect_inset);
		arcBounds = new RectF();
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(strokeWidth);
	}

	@Override
	public void draw(Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Progress 75 gives 360 * 75 / 100.0 = 270 degrees.
		float sweepAngle = (360 * progress / 100.0f);
		// There are three bands: below 80, 80 to 89, and 90 or more; progress 85, for example,
		// takes the middle pair.
		if (progress < Constants.MEMORY_LEVEL_1) {
			gradientColors[0] = colorBelow80Start;
			gradientColors[1] = colorBelow80End;
			gradientColors[2] = colorBelow80End;
		} else if (progress < Constants.MEMORY_LEVEL_2) {
			gradientColors[0] = color80To90Start;
			gradientColors[1] = color80To90End;
			gradientColors[2] = color80To90End;
		} else {
			gradientColors[0] = colorAbove90Start;
			gradientColors[1] = colorAbove90End;
			gradientColors[2] = colorAbove90End;
		}
		// The gradient is centered on the canvas and rebuilt on each draw with the color pair just
		// chosen.
		sweepGradient = new SweepGradient(width * 0.5f, height * 0.5f,
				gradientColors, new float[] { 0.0f, 0.5f, 1.0f });
		arcPaint.setShader(sweepGradient);

		if (LauncherApplication.isAboveICS()) {
			//ICE_CREAM_SANDWICH
			canvas.save();
			// Rotating the canvas by -90 degrees about its center makes angle 0 point up, so the
			// arc starts at the top and the gradient start turns with it.
			canvas.rotate(-90, width * 0.5f, height * 0.5f);
			canvas.drawArc(arcBounds, 0, sweepAngle, false, arcPaint);
			canvas.restore();
			// The translation comes after restore, so it shifts the content drawn by super.draw
			// down by one pixel.
			canvas.translate(0, 1);
			
		} else {
			canvas.drawArc(arcBounds, -90, sweepAngle, false, arcPaint);
			canvas.translate(0, 1);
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
		// Uses the spec sizes: a 100x100 spec with inset 5 gives the rectangle (5, 5, 95, 95).
		arcBounds.set(strokeInset, strokeInset, width - strokeInset,
				height - strokeInset);
	}

	public void setProgress(int newProgress) {
		// Values outside 0..100 are ignored, and the previous progress stays with no redraw.
		if (newProgress > 100) {
			return;
		} else if (newProgress < 0) {
			return;
		}
		progress = newProgress;
		invalidate();
	}
}
