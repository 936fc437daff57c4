package com.calvilor.launcher.thememanager.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calvilor.launcher.thememanager.util.Constants;

/**
 * FrameLayout wrapping a ViewPager as its first child so that touches anywhere in the container
 * drive the pager. Clipping is off so pages drawn outside the pager's bounds stay visible. Each
 * touch is shifted so its down point lands on the container center before it is dispatched to the
 * pager.
 */
public class PagerContainer extends FrameLayout {

    private ViewPager viewPager;
    private Point centerPoint = new Point();
    private Point downPoint = new Point();

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("deprecation")
	private void init() {
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);

        //Use a software layer on API 11 and above
        if (Constants.sdkVersion >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public ViewPager getViewPager(){
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        try {
            // A first child that is not a ViewPager fails the cast, and the error is rethrown as
            // IllegalStateException.
            viewPager = (ViewPager) getChildAt(0);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerPoint.x = w / 2;
        centerPoint.y = h / 2;
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downPoint.x = (int) ev.getX();
            downPoint.y = (int) ev.getY();
            break;
        }
        // Every event of a gesture is moved by the same center-minus-down offset, e.g. a down at
        // (40,100) in a 400x200 container shifts by (160,0), so the pager sees the gesture start
        // at the container center.
        ev.offsetLocation(centerPoint.x - downPoint.x, centerPoint.y - downPoint.y);
        return viewPager.dispatchTouchEvent(ev);
    }
}
