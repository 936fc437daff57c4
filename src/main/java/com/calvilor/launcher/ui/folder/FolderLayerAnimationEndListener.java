/*
 * View-animation counterpart of the animator end listener: when a legacy Animation ends, it makes
 * the same animateFolder(null, false, true) call, with no layer type to reset.
 */
package com.calvilor.launcher.ui.folder;

import android.view.animation.Animation;

import com.calvilor.launcher.ui.animation.AnimationAdapter;

final class FolderLayerAnimationEndListener extends AnimationAdapter {
    final FolderLayer layer;

    FolderLayerAnimationEndListener(FolderLayer paramFolderLayer) {
        this.layer = paramFolderLayer;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        layer.animateFolder(null, false, true);
    }
}
