/*
 * Makes a view visible. When isAboveICS holds, it fades the view's alpha from 0 to 1 over 60 ms
 * and runs the optional end action when the fade ends, through ShowViewAnimatorListener. Otherwise
 * the end action runs at once.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.animation.ObjectAnimator;
import android.view.View;

import com.calvilor.launcher.app.LauncherApplication;

final class ShowViewRunnable implements Runnable {
    final DragLayer layer;
    final View view;
    final Runnable endAction;

    ShowViewRunnable(DragLayer layer, View view, Runnable runnable) {
        this.layer = layer;
        this.view = view;
        endAction = runnable;
    }

    @Override
    public void run() {
        // Visibility comes first so the fade can be seen; the animator starts alpha at 0.
        view.setVisibility(View.VISIBLE);
        if (LauncherApplication.isAboveICS()) {
            final ObjectAnimator outlineFadeOutAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            outlineFadeOutAnimation.setDuration(60);
            outlineFadeOutAnimation.addListener(new ShowViewAnimatorListener(this));
            outlineFadeOutAnimation.start();
        } else {
            // Without the fade, the end action runs synchronously inside run.
            if (endAction != null) {
                endAction.run();
            }
        }
    }
}
