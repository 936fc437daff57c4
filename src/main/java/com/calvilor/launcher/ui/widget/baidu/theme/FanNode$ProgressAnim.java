package com.calvilor.launcher.ui.widget.baidu.theme;

/**
 * Moves the owning FanNode's progress between two values.
 */
public class FanNode$ProgressAnim extends Anim {
    private int startProgress;
    private int targetProgress;
    final FanNode fanNode;

    public FanNode$ProgressAnim(FanNode fanNode, Node node) {
        super(node);
        this.fanNode = fanNode;
    }

    @Override
    public void doTransform(float time) {
        FanNode$ProgressAnim fanNodeProgressAnim = this;
        ((FanNode) fanNodeProgressAnim.mNode).setProgress(fanNodeProgressAnim.startProgress + ((int) ((fanNodeProgressAnim.targetProgress - fanNodeProgressAnim.startProgress) * time)));
    }

    public int getTargetProgress() {
        FanNode$ProgressAnim fanNodeProgressAnim = this;
        return fanNodeProgressAnim.targetProgress;
    }

    public void setProgress(int start, int target) {
        FanNode$ProgressAnim fanNodeProgressAnim = this;
        fanNodeProgressAnim.startProgress = start;
        fanNodeProgressAnim.targetProgress = target;
    }
}
