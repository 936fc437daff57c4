/*
 * When a view animation on the user folder ends, this hands a ClearChildAnimationsRunnable holding
 * this listener to folder.post. The child cleanup and adapter refresh therefore run through the
 * post, not inside the end callback.
 */
package com.calvilor.launcher.ui.folder;

import android.view.animation.Animation;

import com.calvilor.launcher.ui.animation.AnimationAdapter;

 final class NotifyAdapterOnAnimEnd extends AnimationAdapter {
    final UserFolder folder;
    final FolderAdapter adapter;

    NotifyAdapterOnAnimEnd(UserFolder paramUserFolder, FolderAdapter paramFolderAdapter) {
        this.folder = paramUserFolder;
        this.adapter = paramFolderAdapter;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        this.folder.post(new ClearChildAnimationsRunnable(this));
    }
}
