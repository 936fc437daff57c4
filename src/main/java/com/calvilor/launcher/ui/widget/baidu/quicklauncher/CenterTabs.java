/*
 * Draws a translucent 120-degree pie slice inset from each edge of the view, whose start angle
 * marks the chosen tab. The angle is set from a tab index or directly and wrapped before drawing.
 * The view keeps redrawing while the parent QuickLauncherLayoutContainer is flinging. Every touch
 * goes to a GestureDetector with a TabTapListener.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.calvilor.launcher.R;

public class CenterTabs extends View {
    private int arcAlpha;
    private RectF arcBounds;
    private int arcInset;
    private GestureDetector gestureDetector;
    private int halfHeight;
    private int halfWidth;
    QuickLauncherLayoutContainer layoutContainer;
    private float ovalStartAngle;
    private Paint paint;

    public CenterTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new TabTapListener(this));
        paint = new Paint();
        arcBounds = new RectF();
        paint.setAntiAlias(true);
        // An alpha of 76 out of 255 is about 30 percent opacity.
        arcAlpha = 76;
        ovalStartAngle = 210.0f;
        Resources res = context.getResources();
        arcInset = res.getDimensionPixelSize(R.dimen.quick_launcher_arc_inset);
    }

    public float getOvalStartAngle() {
        return ovalStartAngle;
    }

    protected void onDraw(Canvas canvas) {
        paint.setARGB(arcAlpha, 15, 31, 108);
        // The angle wraps by one turn only, so 370 draws at 10 and -30 at 330.
        if (ovalStartAngle > 360.0f) {
            ovalStartAngle -= 360.0f;
        } else if (ovalStartAngle < 0.0f) {
            ovalStartAngle += 360.0f;
        }
        canvas.drawArc(arcBounds, ovalStartAngle, 120.0f, true, paint);
        // While the container flings, each draw asks for another frame over the whole view.
        if (layoutContainer.isFlinging()) {
            invalidate(0, 0, halfWidth * 2, halfHeight * 2);
        }
        super.onDraw(canvas);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        halfWidth = (right - left) / 2;
        halfHeight = (bottom - top) / 2;
        arcBounds.set((float) arcInset, (float) arcInset, (float) ((right - left) - arcInset), (float) ((bottom - top) - arcInset));
        // layoutContainer is set only here, so onDraw relies on a layout pass having run with a
        // QuickLauncherLayoutContainer parent.
        layoutContainer = (QuickLauncherLayoutContainer) getParent();
        super.onLayout(changed, left, top, right, bottom);
    }

    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // The touch is always consumed, whatever the detector does with it.
        return true;
    }

    public void setAlpha(int alpha) {
    }

    public void setOvalStartAngle(float startAngle) {
        ovalStartAngle = startAngle;
    }

    /**
     * Tab 0 starts at 90, tab 2 at 330, and any other index at 210. With the 120-degree sweep, the
     * three slices cover the whole circle.
     */
    public void setStartAngleFromTab(int tabIndex) {
        int angle = 210;
        switch (tabIndex) {
            case 0:
                angle = 90;
                break;
            case 2:
                angle = 330;
                break;
        }
        ovalStartAngle = (float) angle;
    }
}
