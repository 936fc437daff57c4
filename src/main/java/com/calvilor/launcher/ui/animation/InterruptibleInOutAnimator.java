package com.calvilor.launcher.ui.animation;

import android.animation.ValueAnimator;

/**
 * A value animator that runs between two values in either direction. Turning it around while it
 * runs starts from the current value, and the time is shortened to the part of the way left.
 */
public class InterruptibleInOutAnimator {
    private static final int IN = 1;
    private static final int OUT = 2;

    private final long originalDuration;
    private final float originalFromValue;
    private final float originalToValue;
    private final ValueAnimator animator;
    private int direction = OUT;
    private Object tag;

    public InterruptibleInOutAnimator(long duration, float fromValue, float toValue) {
        animator = ValueAnimator.ofFloat(fromValue, toValue).setDuration(duration);
        originalDuration = duration;
        originalFromValue = fromValue;
        originalToValue = toValue;
    }

    private void animate(int direction) {
        boolean running = animator.isRunning();
        long playedTime = Math.min(animator.getCurrentPlayTime(), originalDuration);
        float toValue = (direction == IN) ? originalToValue : originalFromValue;
        float startValue = running
                ? ((Float) animator.getAnimatedValue()).floatValue()
                : ((direction == IN) ? originalFromValue : originalToValue);

        animator.cancel();
        long duration = originalDuration;
        if (running) {
            // Turning around goes back over the time already played; keeping the direction only
            // runs the time that was left.
            duration = (this.direction != direction) ? playedTime : originalDuration - playedTime;
        }
        this.direction = direction;
        animator.setDuration(Math.max(0, duration));
        animator.setFloatValues(startValue, toValue);
        animator.start();
    }

    public void animateIn() {
        animate(IN);
    }

    public void animateOut() {
        animate(OUT);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }
}
