/*
 * Passes each single tap on the center tabs to the container's onCenterTabClick, then returns
 * SimpleOnGestureListener's default result.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
* Tab tap handler for centertabs
*/
final class TabTapListener extends GestureDetector.SimpleOnGestureListener {

	 final CenterTabs tabs;

	TabTapListener(CenterTabs ct) {
        tabs = ct;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
    	tabs.layoutContainer.onCenterTabClick(e);
        return super.onSingleTapUp(e);
    }
}
