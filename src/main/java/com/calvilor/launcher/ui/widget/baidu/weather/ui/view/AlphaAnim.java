package com.calvilor.launcher.ui.widget.baidu.weather.ui.view;

/**
 * Fades the node's alpha between two values.
 */
public class AlphaAnim extends Anim {

    private int mFromAlpha;
    private int mToAlpha;

    public AlphaAnim(Node nd) {
        super(nd);
    }

    @Override
    public void doTransform(float interpolatedTime) {
        mNode.setAlpha(mFromAlpha + (int) ((mToAlpha - mFromAlpha) * interpolatedTime));
    }

    public void setTargetAlpha(int from, int to) {
        mFromAlpha = from;
        mToAlpha = to;
    }
}
