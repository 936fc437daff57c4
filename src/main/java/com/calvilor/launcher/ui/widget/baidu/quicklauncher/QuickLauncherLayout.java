/*
 * Places its children evenly on a ring centred in an mCircleWidth by mCircleHeight square, each
 * 360 divided by the child count degrees apart. The start angle is mCurAngle on the parent
 * QuickLauncherLayoutContainer. Each placed child advances it, so with every child visible a pass
 * returns it to its starting value modulo 360. onMeasure sets the item size and container that
 * onLayout and rotateIcons use. rotateIcons repeats the placement with the container's alpha, or
 * switches tabs first.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;

public class QuickLauncherLayout extends ViewGroup {
    private QuickLauncherLayoutContainer container;
    private int itemHeight = 0;
    private int itemWidth = 0;
    public int mCircleHeight;
    public int mCircleWidth;
    private int ringOffset;
    private int ringPaddingStart;
    private int ringRadius = 0;

    public QuickLauncherLayout(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor reads the dimensions. The one-argument form reaches it, but calling
     * the three-argument form directly leaves them 0.
     */
    public QuickLauncherLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Resources res = context.getResources();
        ringPaddingStart = (int) res.getDimension(R.dimen.quick_launcher_ring_padding_start);
        mCircleHeight = (int) res.getDimension(R.dimen.quick_launcher_circle_height);
        ringOffset = context.getResources().getDimensionPixelSize(R.dimen.quick_launcher_ring_offset);
        mCircleWidth = mCircleHeight;
    }

    public QuickLauncherLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuickLauncherLayout getAnotherLayout() {
        // This expects the container to hold the two layouts at indices 0 and 1, and returns the
        // one that isn't this.
        QuickLauncherLayout anotherLayout = container.getChildAt(0) == this ? (QuickLauncherLayout) container.getChildAt(1) : (QuickLauncherLayout) container.getChildAt(0);
        return anotherLayout;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int mRadiusY = mCircleHeight;
        // Up to integer rounding this equals half of (mCircleWidth - ringOffset)/2 plus a quarter
        // of ringPaddingStart. For example, 400, 0, 40 and item width 80 give (200 - 20 - 80)/2 +
        // 40 + 20 = 110.
        ringRadius = (((mCircleWidth - ringOffset) / 2) - (ringPaddingStart / 2) - itemWidth) / 2 + (itemWidth / 2) + (ringPaddingStart / 2);
        int count = getChildCount();
        if (count != 0) {
            // With 6 children, for example, each is 60 degrees apart.
            float itemAngle = 360.0f / ((float) count);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    int childLeft = mCircleWidth / 2;
                    int childTop = mRadiusY / 2;
                    if (container.mCurAngle > 360.0f) {
                        container.mCurAngle -= 360.0f;
                    } else if (container.mCurAngle < 0.0f) {
                        container.mCurAngle += 360.0f;
                    }
                    // Screen y grows downward, so sin is subtracted: at 0 degrees the item centre
                    // sits ringRadius right of the centre, and at 90 it sits above.
                    int mLeft = Math.round((float) ((childLeft - (itemWidth / 2)) + ringRadius * Math.cos(Math.toRadians((double) container.mCurAngle))));
                    int mTop = Math.round((float) ((childTop - (itemHeight / 2)) - ringRadius * Math.sin(Math.toRadians((double) container.mCurAngle))));
                    child.layout(mLeft, mTop, itemWidth + mLeft, itemHeight + mTop);
                    // Only visible children advance the angle, so GONE children leave no gap.
                    container.mCurAngle += itemAngle;
                }
            }
            if (container.mCurAngle > 360.0f) {
                container.mCurAngle -= 360.0f;
            } else if (container.mCurAngle < 0.0f) {
                container.mCurAngle += 360.0f;
            }
            Log.e("onLayout", "mCurAngle = " + container.mCurAngle);
        }
    }

    /**
     * Every visible child is measured at exactly the item_width dimension both ways, so items are
     * square.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        itemWidth = (int) getContext().getResources().getDimension(R.dimen.quick_launcher_item_width);
        itemHeight = itemWidth;
        int widthSize = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int heightSize = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        container = (QuickLauncherLayoutContainer) getParent();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(widthSize, heightSize);
            }
        }
    }

    /**
     * Returns the first child whose bounds strictly contain the point, or -1 if none does. A point
     * exactly on an edge misses.
     */
    public int pointToPosition(float x, float y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getLeft() < x && child.getRight() > x && child.getTop() < y && child.getBottom() > y) {
                return i;
            }
        }
        return -1;
    }

    public void rotateIcons() {
        int angle;
        QuickLauncherMananger manager = QuickLauncherMananger.getInstance(getContext());
        float angle2 = container.mCurAngle;
        // The angle maps to a tab: 30 to 150 gives 1, above 150 to 270 gives 0, and anything else
        // gives 2. So 150 maps to 1 and 270 maps to 0.
        if (angle2 >= 30.0f && angle2 <= 150.0f) {
            angle = 1;
        } else if (angle2 >= 150.0f && angle2 <= 270.0f) {
            angle = 0;
        } else if (!(angle2 >= 270.0f) && !(angle2 < 390.0f)) {
            angle = 0;
        } else {
            angle = 2;
        }
        // On a tab change, only the container is told and this layout hides; children are not
        // moved.
        if (angle != manager.getCurrentShowTab()) {
            container.onTabChange(angle);
            setVisibility(View.INVISIBLE);
            return;
        }
        int count = getChildCount();
        if (count != 0) {
            float itemAngle = 360.0f / ((float) count);
            for (int i = 0; i < count; i++) {
                if (container.mCurAngle > 360.0f) {
                    container.mCurAngle -= 360.0f;
                } else if (container.mCurAngle < 0.0f) {
                    container.mCurAngle += 360.0f;
                }
                QuickLauncherView view = (QuickLauncherView) getChildAt(i);
                if (view.getVisibility() != View.GONE) {
                    int childLeft = mCircleWidth / 2;
                    int childTop = mCircleHeight / 2;
                    int mLeft = Math.round((float) ((childLeft - (itemWidth / 2)) + ringRadius * Math.cos(Math.toRadians((double) container.mCurAngle))));
                    int mTop = Math.round((float) ((childTop - (itemHeight / 2)) - ringRadius * Math.sin(Math.toRadians((double) container.mCurAngle))));
                    if (view != null) {
                        Drawable[] drawables = view.getCompoundDrawables();
                        if (drawables[1] != null) {
                            FastBitmapDrawable drawable = (FastBitmapDrawable) drawables[1];
                            // The top compound drawable must be a FastBitmapDrawable or the cast
                            // fails. Icon and label both take container.mAlpha.
                            drawable.setDrawbleAlpha(container.mAlpha);
                            view.setCompoundDrawables(null, drawable, null, null);
                        }
                        view.setTextColor(Color.argb(container.mAlpha, 255, 255, 255));
                    }
                    // Placement matches onLayout but reuses ringRadius and the item size from the
                    // last layout and measure.
                    view.layout(mLeft, mTop, itemWidth + mLeft, itemHeight + mTop);
                    container.mCurAngle += itemAngle;
                }
            }
            if (container.mCurAngle > 360.0f) {
                container.mCurAngle -= 360.0f;
            } else if (container.mCurAngle < 0.0f) {
                container.mCurAngle += 360.0f;
            }
        }
    }
}
