package com.calvilor.launcher.ui.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetLayerTypeListener extends AnimatorListenerAdapter {
    final FolderLayerShowRunnable owner;

    ResetLayerTypeListener(FolderLayerShowRunnable paramFolderLayerShowRunnable) {
        this.owner = paramFolderLayerShowRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        // 0 is View.LAYER_TYPE_NONE. This drops the layer built for the show animation once it
        // ends.
        owner.layer.container.setLayerType(0, null);
    }
}
