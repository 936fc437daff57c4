package com.calvilor.launcher.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.app.Launcher;

/**
 * One icon flying back out of a closing folder. The first one marks the animation as running;
 * when the last one lands, the flying icons and the blurred background go and endAction runs.
 */
final class FolderCloseIconListener extends AnimatorListenerAdapter {
    final boolean first;
    final View icon;
    final ViewGroup contentContainer;
    final boolean last;
    final Launcher launcher;
    final Runnable endAction;

    FolderCloseIconListener(boolean first, View icon, ViewGroup contentContainer, boolean last,
            Launcher launcher, Runnable endAction) {
        this.first = first;
        this.icon = icon;
        this.contentContainer = contentContainer;
        this.last = last;
        this.launcher = launcher;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (first) {
            Choreographer.startAniming();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        icon.setLayerType(View.LAYER_TYPE_NONE, null);
        if (last) {
            contentContainer.removeAllViews();
            Choreographer.removeBlurView(launcher);
            if (endAction != null) {
                endAction.run();
            }
            Choreographer.stopAniming();
        }
    }
}
