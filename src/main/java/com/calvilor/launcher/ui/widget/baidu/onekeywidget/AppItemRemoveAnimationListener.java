/*
 * Removes the item from the popup's list only when its animation ends, then passes that list back
 * to the adapter so the grid redraws without it.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.view.animation.Animation;

final class AppItemRemoveAnimationListener implements Animation.AnimationListener {
    final PopupActivity activity;
    final AppItem item;

    AppItemRemoveAnimationListener(PopupActivity activity, AppItem item) {
        this.activity = activity;
        this.item = item;
    }

    public final void onAnimationStart(Animation anim) {
    }

    public final void onAnimationRepeat(Animation anim) {
    }

    public final void onAnimationEnd(Animation anim) {
        // The item stays in the list while the animation plays on it.
        activity.appItems.remove(item);
        activity.adapter.setList(activity.appItems);
        activity.adapter.notifyDataSetChanged();
    }
}
