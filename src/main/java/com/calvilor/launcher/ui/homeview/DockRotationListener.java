package com.calvilor.launcher.ui.homeview;

import android.view.animation.Animation;

/**
 * Ends the spin of the dock's empty slot: the slot stands upright again, so the next spin starts
 * from no rotation.
 */
final class DockRotationListener implements Animation.AnimationListener {
    final Workspace workspace;

    DockRotationListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        workspace.lastRotation = 0.0f;
        if (workspace.dockTargetItem != null) {
            workspace.dockTargetItem.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
