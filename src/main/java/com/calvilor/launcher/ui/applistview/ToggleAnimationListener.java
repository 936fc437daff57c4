/*
 * When an Animation ends, makes the back-home image visible if showing is true, or the thumbnail
 * group otherwise. The other view is left as it is.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;
import android.view.animation.Animation;

final class ToggleAnimationListener implements Animation.AnimationListener
{
    final AppListView listView;
    final boolean showing;

    ToggleAnimationListener(AppListView appListView, boolean showing)
    {
        this.listView = appListView;
        this.showing = showing;
    }

    public final void onAnimationEnd(Animation animation)
    {
        if (showing)
        {
        	listView.backHomeImage.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
        else
        {
            listView.thumbnailGroup.setVisibility(showing ? View.GONE : View.VISIBLE);
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {}

    public final void onAnimationStart(Animation animation)
    {}
}
