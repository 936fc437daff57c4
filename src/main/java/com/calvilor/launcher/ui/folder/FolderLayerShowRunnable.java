/*
 * Makes the folder layer's container visible and starts its entrance animation, choosing the
 * animation system by platform level. On ICS and above it builds the container's layer and runs a
 * property animator whose ResetLayerTypeListener resets the layer type when it ends. Below ICS it
 * starts a combined alpha and vertical-scale view animation instead.
 */
package com.calvilor.launcher.ui.folder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.calvilor.launcher.app.LauncherApplication;

final class FolderLayerShowRunnable implements Runnable {
    final FolderLayer layer;

    FolderLayerShowRunnable(FolderLayer paramFolderLayer) {
        this.layer = paramFolderLayer;
    }

    @Override
    public final void run() {
        this.layer.container.setVisibility(View.VISIBLE);
        if (LauncherApplication.isAboveICS()) {
            this.layer.buildContainerLayer();
            PropertyValuesHolder localPropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", new float[] { 0.0F, 0.0F });
            ObjectAnimator localObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(this.layer.container, new PropertyValuesHolder[] { localPropertyValuesHolder });
            localObjectAnimator.setInterpolator(new AccelerateInterpolator());
            // With zero duration the animator finishes on its first frame, so its end listener
            // releases the layer built above soon after start.
            localObjectAnimator.setDuration(0L);
            localObjectAnimator.addListener(new ResetLayerTypeListener(this));
            localObjectAnimator.start();
            return;
        } 
        layer.container.clearAnimation();
        AnimationSet localAnimationSet = new AnimationSet(true);
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 150.0F);
        // The scale keeps x at 1 and grows y from scaleYTarget to full size around the layer's
        // pivot, for animDuration.
        ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 1.0F, this.layer.scaleYTarget, 1.0F, this.layer.pivotX, this.layer.pivotY);
        localAnimationSet.addAnimation(localAlphaAnimation);
        localAnimationSet.addAnimation(localScaleAnimation);
        localAnimationSet.setDuration(this.layer.animDuration);
        layer.container.startAnimation(localAnimationSet);
    }

}
