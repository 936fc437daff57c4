/*
 * Runs the owning ShowViewRunnable's end action, if there is one, when the animator it listens to
 * finishes.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    final ShowViewRunnable owner;

    ShowViewAnimatorListener(ShowViewRunnable showViewRunnable) {
        owner = showViewRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.endAction != null) {
            owner.endAction.run();
        }
    }
}
