/*
 * Forwards the end of an Animator to AppListView.onAnimationEnd. A cancelled animator also reaches
 * onAnimationEnd, so the list view is notified either way.
 */
package com.calvilor.launcher.ui.applistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ListViewAnimatorEndAdapter extends AnimatorListenerAdapter
{
    final AppListView listView;

    ListViewAnimatorEndAdapter(AppListView appListView)
    {
        this.listView = appListView;
    }

    public final void onAnimationEnd(Animator animator)
    {
        listView.onAnimationEnd();
    }
}
