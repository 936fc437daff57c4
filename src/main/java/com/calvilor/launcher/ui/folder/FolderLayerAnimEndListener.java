package com.calvilor.launcher.ui.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderLayerAnimEndListener extends AnimatorListenerAdapter {
    final FolderLayer layer;

    FolderLayerAnimEndListener(FolderLayer paramFolderLayer) {
        this.layer = paramFolderLayer;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        // The layer is dropped before animateFolder runs. It then continues with a null end action
        // and the two flags.
        layer.container.setLayerType(0, null);
        layer.animateFolder(null, false, true);
    }
}
