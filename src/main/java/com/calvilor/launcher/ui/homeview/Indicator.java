/*
 * A horizontal row of dot images, one per screen, centred in the view, with the current screen's
 * dot shown at image level 1 and the rest at level 0. Dot size and spacing come from layout
 * attributes; onMeasure sizes every child to exactly that, and onLayout places the children left
 * to right. DoubleClickSelectView adds one dot per page in syncPages and moves the highlight
 * through setCurrentScreen.
 */
package com.calvilor.launcher.ui.homeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

public class Indicator extends ViewGroup {

    public interface ICallback {

        void endScroll(int value);

        void jumpToScreen(int screenId);

        void scrollingTo(float value);
    }

    /**
     * Index of the dot currently drawn at level 1.
     */
    private int currentScreen = 0;
    private float lastScrollPosition = -1;

    /**
     * Pixel sizes read from the Indicator attributes at indices 0, 1 and 2; each is -1 when its
     * attribute is absent.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;
    private boolean slipEnabled = false;

    private boolean touchActive = false;

    private ICallback callback = null;
    protected Context mContext;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator, defStyle, 0);
        itemWidth = a.getDimensionPixelSize(0, -1);
        itemHeight = a.getDimensionPixelSize(1, -1);
        itemSpacing = a.getDimensionPixelSize(2, -1);
        a.recycle();

        setAlwaysDrawnWithCacheEnabled(false);
    }

    /**
     * Appends a dot at level 0, so a new screen starts unhighlighted.
     */
    public void addScreen() {
        ImageView view = new ImageView(mContext);
        view.setImageResource(R.drawable.home_indicator_dot);
        view.setImageLevel(0);
        view.setScaleType(ImageView.ScaleType.CENTER);
        addView(view);
    }

    public void addScreen(int resID) {
        ImageView view = new ImageView(mContext);
        view.setImageResource(resID);
        view.setImageLevel(0);
        view.setScaleType(ImageView.ScaleType.CENTER);
        addView(view);
    }

    /**
     * Removes the last dot; does nothing when there are none.
     */
    public void delScreen() {
        if (getChildCount() > 0)
            this.removeViewAt(this.getChildCount() - 1);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int i, l, t, r, b;
        int cCount = getChildCount();
        if (cCount <= 0) {
            LogEx.w("Indicator", "on child found");
            return;
        }
        // Left start that centres the row: width 300 with four 20-pixel dots and spacing 10 gives
        // (300 - 80 - 30) / 2 = 95. It is clamped at 0, so a row too wide runs off the right edge.
        l = (getWidth() - (cCount * itemWidth) - ((cCount - 1) * itemSpacing)) / 2;
        t = (getHeight() - itemHeight) / 2;
        l = l > 0 ? l : 0;
        t = t > 0 ? t : 0;
        for (i = 0; i < cCount; ++i) {
            View v = getChildAt(i);
            // Gone children are skipped without moving the start position.
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            r = l + itemWidth;
            b = t + itemHeight;
            v.layout(l, t, r, b);
            l = r + itemSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions must be bounded; the view takes the spec sizes as its own and forces
        // each child to exactly itemWidth by itemHeight.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("AppDock cannot have UNSPECIFIED dimensions");
        }

        // Measure the actual Children
        int count = getChildCount();

        // ensure that all of the children are of the correct size
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void setCurrentScreen(int index) {
        int count = this.getChildCount();

        // An index outside the dots is ignored and the previous highlight stays.
        if (index < 0 || index >= this.getChildCount())
            return;

        currentScreen = index;

        if (index >= 0 && index < count) {
            for (int i = 0; i < count; ++i) {
                // Every child is cast to ImageView, so only image views may be added to this row.
                ImageView v = (ImageView) getChildAt(i);

                if (i == index) {
                    v.setImageLevel(1);
                } else {
                    v.setImageLevel(0);
                }
            }
        }
    }

    public void setSlip(boolean value) {
        this.slipEnabled = value;
    }
}
