/*
 * Moves the paged view's moving views on each animation frame. Each view is placed between its
 * original and destination positions according to the animated fraction, then laid out there at
 * its current size.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;

import android.animation.ValueAnimator;
import com.calvilor.launcher.ui.common.PagedViewCellLayout;

import java.util.ArrayList;
import java.util.Iterator;

final class PageLayoutUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = ((Float) animator.getAnimatedValue()).floatValue();
        ArrayList arraylist = pagedView.movingViews;
        View view;
        PagedViewCellLayout.LayoutParams layoutparams;

        // The update clause lays each view out after the loop body has computed its new x and y.
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext(); view.layout(layoutparams.x, layoutparams.y, layoutparams.x + view.getWidth(), layoutparams.y + view.getHeight())){
            view = (View) iterator.next();
            layoutparams = (PagedViewCellLayout.LayoutParams) view.getLayoutParams();
            // Linear blend; for example, originalX 100, destinationX 300 and a fraction of 0.25
            // give an x of 150.
            layoutparams.x = (int)(layoutparams.originalX + f * (layoutparams.destinationX - layoutparams.originalX));
            layoutparams.y = (int)(layoutparams.originalY + f * (layoutparams.destinationY - layoutparams.originalY));
        }

    }

    PageLayoutUpdateListener(AppsCustomizePagedView appscustomizepagedview) {
        pagedView = appscustomizepagedview;
    }

    final AppsCustomizePagedView pagedView;
}
