/*
 * At the end of the fade started by FolderItemClickListener, marks the ActionTextView hidden when
 * its item is not visible, and unhidden when it is.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.item.ListItemInfo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.calvilor.launcher.ui.common.ActionTextView;

final class HideAnimationListener extends AnimatorListenerAdapter
{
    final FolderItemClickListener owner;
    
    final ActionTextView view;
    final ListItemInfo info;
    
    HideAnimationListener(FolderItemClickListener owner, ActionTextView view, ListItemInfo info)
    {
        this.owner = owner;
        
        this.view = view;
        this.info = info;
    }

    public final void onAnimationEnd(Animator animator)
    {
        // isVisible is read at the end, not at construction, so it has the value that was flipped
        // before the animator started.
        view.setHide(!info.isVisible);
    }
}
