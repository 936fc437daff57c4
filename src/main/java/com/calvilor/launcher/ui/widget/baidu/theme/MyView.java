/*
 * A NodeView holding a single FanNode. setFanType loads one of several fan images at the view's
 * current size and sets the arc pivot that goes with that image. playShowAnim and playHideAnim
 * open or close the fan and invalidate, so NodeView keeps drawing while the animation runs.
 * setFanType must come before either play method, since the fan has no bitmaps until then.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.content.Context;
import android.util.AttributeSet;

import com.calvilor.launcher.R;

public class MyView extends NodeView {
    private FanNode fanNode;

    private void initFields() {
        this.fanNode = new FanNode(getContext());
        addNode(this.fanNode);
    }

    public MyView(Context context) {
        super(context);
        initFields();
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    public MyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFields();
    }

    public void playHideAnim() {
        this.fanNode.hide();
        // invalidate triggers the first frame; NodeView.onDraw then keeps invalidating while the
        // fan's anim is running.
        invalidate();
    }

    public void playShowAnim() {
        this.fanNode.show();
        invalidate();
    }

    public void setFanType(int type) {
        // Both are 0 before layout, and Bitmap.createBitmap rejects a zero width or height, so
        // call this only once the view has been measured.
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        switch (type) {
            // Image and pivot are paired by value. Bottom uses pivot 3 (centre at top middle),
            // left uses 2 (top-left corner), left-top uses 5 (top-right corner), top uses 1 (left
            // edge) and right uses 4 (right edge). Any other type uses the default image with
            // pivot 0 (bottom middle).
            case FanNode.TYPE_BUTTOM:
                this.fanNode.setImage(getContext(), R.drawable.theme_fan_bottom, viewWidth, viewHeight);
                this.fanNode.setRotatePivot(FanNode.TYPE_TOP);
                break;
            case FanNode.TYPE_LEFT:
                this.fanNode.setImage(getContext(), R.drawable.theme_fan_left, viewWidth, viewHeight);
                this.fanNode.setRotatePivot(FanNode.TYPE_LEFT_TOP);
                break;
            case FanNode.TYPE_LEFT_TOP:
                this.fanNode.setImage(getContext(), R.drawable.theme_fan_left_top, viewWidth, viewHeight);
                this.fanNode.setRotatePivot(FanNode.TYPE_RIGHT_TOP);
                break;
            case FanNode.TYPE_TOP:
                this.fanNode.setImage(getContext(), R.drawable.theme_fan_top, viewWidth, viewHeight);
                this.fanNode.setRotatePivot(FanNode.TYPE_LEFT);
                break;
            case FanNode.TYPE_RIGHT:
                this.fanNode.setImage(getContext(), R.drawable.theme_fan_right, viewWidth, viewHeight);
                this.fanNode.setRotatePivot(FanNode.TYPE_RIGHT);
                break;
            default:
                this.fanNode.setImage(getContext(), R.drawable.theme_fan_default, viewWidth, viewHeight);
                this.fanNode.setRotatePivot(FanNode.TYPE_BUTTOM);
                break;
        }
    }
}
