/*
 * When a bubble's animation ends, sets its hidden state to the opposite of the item's isVisible
 * flag, so the bubble stays shown only for visible items.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.item.ListItemInfo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.calvilor.launcher.ui.common.BubbleTextView;

final class BubbleHideAnimatorListener extends AnimatorListenerAdapter{

    
    BubbleHideAnimatorListener(AppsCustomizePagedView appscustomizepagedview, BubbleTextView bubbletextview, ListItemInfo iteminfo) {
        pagedView = appscustomizepagedview;
        bubble = bubbletextview;
        info = iteminfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The flag is read when the animation ends, not when the listener is built.
        bubble.setHide(!info.isVisible);
    }
    
    final AppsCustomizePagedView pagedView;
    final BubbleTextView bubble;
    final ListItemInfo info;

}
