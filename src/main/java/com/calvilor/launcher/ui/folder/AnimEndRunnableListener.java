/*
 * Animator listener that, when an animation finishes, can hide the folder layer and then run a
 * caller-supplied follow-up action.
 */
package com.calvilor.launcher.ui.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimEndRunnableListener extends AnimatorListenerAdapter {
    final FolderLayer layer;
    final boolean closeOnEnd;
    final Runnable endAction;

    AnimEndRunnableListener(FolderLayer paramFolderLayer, boolean paramBoolean, Runnable paramRunnable) {
        this.layer = paramFolderLayer;
        this.closeOnEnd = paramBoolean;
        this.endAction = paramRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        // Hiding comes first, so the end action sees the folder already hidden; a null action is
        // skipped.
        if (this.closeOnEnd) {
            this.layer.hideFolder();
        }
        if (this.endAction != null)
            this.endAction.run();
    }
}
