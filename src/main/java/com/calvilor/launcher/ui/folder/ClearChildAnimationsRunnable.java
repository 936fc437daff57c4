/*
 * Runs after a folder content animation ends: it clears view animations on the content children,
 * then has the adapter rebind its data.
 */
package com.calvilor.launcher.ui.folder;

final class ClearChildAnimationsRunnable implements Runnable {
    final NotifyAdapterOnAnimEnd outer;

    ClearChildAnimationsRunnable(NotifyAdapterOnAnimEnd paramNotifyAdapterOnAnimEnd) {
        this.outer = paramNotifyAdapterOnAnimEnd;
    }
    
    @Override
    public final void run() {
        int i = this.outer.folder.mContent.getChildCount() - 1;
        for (int j = 0; j < i; j++)
            this.outer.folder.mContent.getChildAt(j).clearAnimation();
        this.outer.adapter.notifyDataSetChanged();
    }
}
