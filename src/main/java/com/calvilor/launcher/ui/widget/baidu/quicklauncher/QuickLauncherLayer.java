/*
 * Zooms the QuickLauncherLayoutContainer out of a source widget and back into it. expand records
 * the widget's screen position and derives a scale and offset from the widget and container sizes.
 * It then animates the container from that spot to full size, and close replays the saved numbers
 * in reverse. ShowLayerAnimationListener and HideLayerAnimationListener receive the end events,
 * while exitNow resets everything at once.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.calvilor.launcher.R;

public class QuickLauncherLayer extends FrameLayout {
    QuickLauncherLayoutContainer container;
    private boolean dimBackground = true;
    boolean expanded;
    /**
     * This is the alpha (0 to 255) of the black dim painted under the children; exitNow sets it to
     * 0.
     */
    int overlayAlpha;
    private float scaleX;
    private float scaleY;
    QuickLauncherWidget sourceWidget;
    private float translateX;
    private float translateY;
    boolean transitioning;
    private float widgetX;
    private float widgetY;

    public QuickLauncherLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empties each QuickLauncherLayout child of the container, but keeps the layouts themselves
     * and any other children.
     */
    final void removeLayoutChildren() {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof QuickLauncherLayout) {
                ((ViewGroup) child).removeAllViews();
            }
        }
    }

    public void close() {
        // Nothing happens unless expanded. The scale and offset saved by the last expand are
        // reused.
        if (expanded) {
            ScaleAnimation scale = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY,
                    (float) (container.getWidth() / 2),
                    (float) (container.getHeight() / 2));
            TranslateAnimation translate = new TranslateAnimation(0.0f, translateX, 0.0f, translateY);
            AlphaAnimation fade = new AlphaAnimation(1.0f, 0.5f);
            // Passing true shares one interpolator across the three animations. The 300 ms set
            // duration applies to all of them, and the fade stops at half opacity.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(scale);
            set.addAnimation(translate);
            set.addAnimation(fade);
            set.setDuration(300);
            set.setAnimationListener(new HideLayerAnimationListener(this));
            container.startAnimation(set);
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        if (dimBackground) {
            canvas.drawARGB(overlayAlpha, 0, 0, 0);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Hides the layer at once, with no animation.
     */
    public void exitNow() {
        expanded = false;
        transitioning = false;
        overlayAlpha = 0;
        setVisibility(View.GONE);
        removeLayoutChildren();
    }

    public void expand(QuickLauncherWidget source) {
        // Repeat calls are ignored. expanded is set before animating, so close can start
        // mid-animation.
        if (!expanded) {
            expanded = true;
            setVisibility(View.VISIBLE);
            container.getCurShowLayout().setVisibility(View.INVISIBLE);
            sourceWidget = source;
            int contentWidth = container.getWidth();
            int contentHeight = container.getHeight();
            int cellWidth = sourceWidget.getWidth();
            int cellHeight = sourceWidget.getHeight();
            int[] pos = new int[2];
            sourceWidget.getLocationOnScreen(pos);
            widgetX = (float) pos[0];
            widgetY = (float) pos[1];
            container.getLocationOnScreen(pos);
            // The start scale is the widget-to-container ratio times 0.6. For example, a 200-wide
            // widget over a 1000-wide container gives 0.12.
            scaleX = (((float) cellWidth) / ((float) contentWidth)) * 0.6f;
            scaleY = (((float) cellHeight) / ((float) contentHeight)) * 0.6f;
            int cleft = container.getLeft();
            int ctop = container.getTop();
            Resources res = getContext().getResources();
            int statusbarHeight = res.getDimensionPixelSize(R.dimen.status_bar_height);
            // This offset moves the centred container over the widget. For example, widgetX 100,
            // contentWidth 1000, cellWidth 200 and cleft 0 give 100 - 400 - 0 = -300. Vertically
            // the status-bar height is also subtracted.
            translateX = widgetX - ((float) ((contentWidth - cellWidth) / 2)) - ((float) cleft);
            translateY = (widgetY - ((float) ((contentHeight - cellHeight) / 2))) - ((float) ctop) - ((float) statusbarHeight);
            ScaleAnimation scale = new ScaleAnimation(scaleX, 1.0f, scaleY, 1.0f,
                    (float) (contentWidth / 2),
                    (float) (contentHeight / 2));
            TranslateAnimation translate = new TranslateAnimation(translateX, 0.0f, translateY, 0.0f);
            AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
            scale.setDuration(300);
            translate.setDuration(300);
            fade.setDuration(600);
            // Passing false lets the children keep their own durations: scale and translate end at
            // 300 ms, and the fade at 600 ms.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(scale);
            set.addAnimation(translate);
            set.addAnimation(fade);
            // Only the scale carries the listener, so the end event fires at 300 ms, before the
            // fade finishes.
            scale.setAnimationListener(new ShowLayerAnimationListener(this));
            container.startAnimation(set);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isTransing() {
        return transitioning;
    }

    protected void onFinishInflate() {
        container = (QuickLauncherLayoutContainer) findViewById(R.id.quick_laucnher_container);
        super.onFinishInflate();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed while the container flings.
        if (container.isFlinging()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setExpanded(boolean expanded2) {
        expanded = expanded2;
    }
}
