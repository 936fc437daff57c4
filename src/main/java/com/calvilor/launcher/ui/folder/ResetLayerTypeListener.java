package com.calvilor.launcher.ui.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ResetLayerTypeListener extends AnimatorListenerAdapter {
    final FolderLayerShowRunnable owner;

    ResetLayerTypeListener(FolderLayerShowRunnable paramFolderLayerShowRunnable) {
        this.owner = paramFolderLayerShowRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        // This drops the layer built for the show animation once it ends.
        owner.layer.container.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
