/*
 * Shrinks and fades the sort menu view as the animation runs. Scale and alpha are both 1 -
 * interpolatedTime, so t = 0.25 gives 0.75. The width always shrinks toward the right edge; the
 * height shrinks toward the bottom only while sortMenuPending is true.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScaleOutAnimation extends Animation {

	final AppListView listView;
	
    ScaleOutAnimation(AppListView aThis) {
    	listView = aThis;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
            Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float value = 1.0f - interpolatedTime;
        listView.sortMenuView.setPivotX(listView.sortMenuView.getWidth());
        listView.sortMenuView.setScaleX(value);

        if (listView.sortMenuPending) {
            listView.sortMenuView.setPivotY(listView.sortMenuView.getHeight());
            listView.sortMenuView.setScaleY(value);
        }

        listView.sortMenuView.setAlpha(value);
    }
}
