/*
 * Relays an Animator's end, including an end caused by cancel, to AppListView.onAnimationEnd so
 * the list view can finish its transition.
 */
package com.calvilor.launcher.ui.applistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ListViewAnimatorEndListener extends AnimatorListenerAdapter
{
    final AppListView listView;

    ListViewAnimatorEndListener(AppListView appListView)
    {
        this.listView = appListView;
    }

    public final void onAnimationEnd(Animator animator)
    {
        listView.onAnimationEnd();
    }
}
