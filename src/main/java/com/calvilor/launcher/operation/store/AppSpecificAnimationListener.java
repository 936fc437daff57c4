/*
 * Shows the flying ImageView while its animation runs and hides it when the animation ends, so the
 * view is visible only for the animation's duration.
 */
package com.calvilor.launcher.operation.store;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class AppSpecificAnimationListener implements Animation.AnimationListener {
    
    final AppSpecificButtonClickListener parent;
    final ImageView view;
    
    AppSpecificAnimationListener(AppSpecificButtonClickListener appSpecificButtonClickListener,
            ImageView imageView) {
        this.parent = appSpecificButtonClickListener;
        this.view = imageView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 完成时：隐藏动画用的ImageView
        view.setVisibility(View.GONE);
    }

    /**
     * Repeats need no handling, because the visibility set at start stays in force.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // 开始：展示出来
        view.setVisibility(View.VISIBLE);
    }
    
}
