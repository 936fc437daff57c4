/*
 * Opens the launcher menu from touches on the home view: a release more than 100 pixels below the
 * press, or a tap that moves under 15 pixels on both axes.
 */
package com.calvilor.launcher.ui.homeview;

import android.view.MotionEvent;
import android.view.View;

import com.calvilor.launcher.app.Launcher;

final class SwipeMenuTouchListener implements View.OnTouchListener {
    final HomeView homeView;
    float downY;
    float downX;

    SwipeMenuTouchListener(HomeView homeView) {
        this.homeView = homeView;
        downY = 0.0F;
        downX = 0.0F;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at y 200 and up at y 350 moves 150 down and shows the menu; the
                // swipe and tap tests cannot both pass.
                if (event.getY() - downY > 100.0F) {
                    ((Launcher) homeView.getContext()).showMenu(false);
                }
                if (Math.abs(downX - event.getX()) < 15.0F) {
                    if (Math.abs(downY - event.getY()) < 15.0F) {
                        ((Launcher) homeView.getContext()).showMenu(false);
                    }
                }
                break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
