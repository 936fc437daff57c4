/*
 * Dismisses the icon sort popup once its animation ends, and drops the AppListView's reference to
 * the sort popup view.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener
{
    final AppListView listView;

    DismissAnimationListener(AppListView appListView)
    {
        this.listView = appListView;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Waiting for the end lets the animation finish playing before the popup closes.
        listView.iconSortPopup.dismiss();
        listView.sortPopupView = null;
    }

    public final void onAnimationRepeat(Animation animation)
    {}

    public final void onAnimationStart(Animation animation)
    {}
}
