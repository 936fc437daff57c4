/*
 * Chains a second Animation after the first one ends. When showing, it hides the thumbnail group
 * and starts the next animation on the back-home image. Otherwise it starts the next animation on
 * the thumbnail group and hides the back-home image.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;
import android.view.animation.Animation;

final class ChainedAnimationListener implements Animation.AnimationListener
{
    final AppListView listView;
    final boolean showing;
    final Animation nextAnimation;

    ChainedAnimationListener(AppListView appListView, boolean showing, Animation animation)
    {
        this.listView = appListView;
        this.showing = showing;
        this.nextAnimation = animation;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Only the view that is not animated next changes visibility here.
        if (showing)
        {
            listView.thumbnailGroup.setVisibility(showing ? View.GONE : View.VISIBLE);
            listView.backHomeImage.startAnimation(nextAnimation);
        } else {
            listView.thumbnailGroup.startAnimation(nextAnimation);
            listView.backHomeImage.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {}

    public final void onAnimationStart(Animation animation)
    {}
}
