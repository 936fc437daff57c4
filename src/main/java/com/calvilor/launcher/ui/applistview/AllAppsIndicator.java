package com.calvilor.launcher.ui.applistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calvilor.launcher.R;

/**
 * A bar that shows which part of the pages is on screen. A flash shows it at full strength and
 * then fades it out.
 */
public class AllAppsIndicator extends View {

    private static final int FADE_DELAY = 650;
    private static final int FADE_DURATION = 350;

    int currentAlpha = 255;
    final Drawable indicatorDrawable;
    protected int pageCount;
    protected int currentPage;

    public AllAppsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorDrawable = context.getResources().getDrawable(R.drawable.app_indicator_select).mutate();
    }

    public void setPageCount(int count) {
        pageCount = count;
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    /** Shows the indicator; with animate it fades out again after a moment. */
    public void flash(boolean animate) {
        clearAnimation();
        currentAlpha = 255;
        indicatorDrawable.setAlpha(currentAlpha);
        invalidate();
        if (animate) {
            IndicatorFadeAnimation fade = new IndicatorFadeAnimation(this);
            fade.setStartOffset(FADE_DELAY);
            fade.setDuration(FADE_DURATION);
            startAnimation(fade);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 0) {
            return;
        }
        int width = getWidth() / pageCount;
        int left = currentPage * width;
        indicatorDrawable.setBounds(left, 0, left + width, getHeight());
        indicatorDrawable.draw(canvas);
    }
}
