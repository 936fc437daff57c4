/*
 * Animator listener that, once a folder item animation finishes, sets the item's text view hidden
 * or shown to match the item's isVisible flag. The hide state is applied only after the animation
 * is over.
 */
package com.calvilor.launcher.ui.folder;

import com.calvilor.launcher.data.item.ListItemInfo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.calvilor.launcher.ui.common.ActionTextView;

final class HideTitleOnAnimationEnd extends AnimatorListenerAdapter {
    final Folder folder;
    final ActionTextView view;
    final ListItemInfo info;

    HideTitleOnAnimationEnd(Folder paramFolder, ActionTextView paramActionTextView, ListItemInfo paramListItemInfo) {
        this.folder = paramFolder;
        this.view = paramActionTextView;
        this.info= paramListItemInfo;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        this.view.setHide(!this.info.isVisible);
    }
}
