package com.calvilor.launcher.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One icon flying into an opening folder. The first one marks the animation as running; when the
 * last one lands, the real folder content takes the place of the flying icons, which stay hidden
 * in their container for the flight back.
 */
final class FolderOpenIconListener extends AnimatorListenerAdapter {
    final boolean first;
    final View icon;
    final boolean last;
    final ViewGroup contentContainer;
    final View openView;

    FolderOpenIconListener(boolean first, View icon, boolean last, ViewGroup contentContainer,
            View openView) {
        this.first = first;
        this.icon = icon;
        this.last = last;
        this.contentContainer = contentContainer;
        this.openView = openView;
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
            openView.setAlpha(1.0f);
            contentContainer.setAlpha(0.0f);
            Choreographer.stopAniming();
        }
    }
}
