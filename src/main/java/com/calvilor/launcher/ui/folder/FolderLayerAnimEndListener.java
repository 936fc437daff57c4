/*
 * When a property animation on the folder layer ends, this drops the container's layer type and
 * then calls animateFolder with no target to finish the folder step.
 */
package com.calvilor.launcher.ui.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderLayerAnimEndListener extends AnimatorListenerAdapter {
    final FolderLayer layer;

    FolderLayerAnimEndListener(FolderLayer paramFolderLayer) {
        this.layer = paramFolderLayer;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        layer.container.setLayerType(View.LAYER_TYPE_NONE, null);
        layer.animateFolder(null, false, true);
    }
}
