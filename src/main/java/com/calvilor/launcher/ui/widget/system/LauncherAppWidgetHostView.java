package com.calvilor.launcher.ui.widget.system;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeItemInfo;

/**
 * Host view of an app widget on the workspace. The widget's own views take the touches, so this
 * view watches for a long press itself and then hands the gesture to its long-click listener.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final LauncherAppWidgetHost host;
    private boolean hasPerformedLongPress;
    private final Runnable pendingCheckForLongPress = new Runnable() {
        @Override
        public void run() {
            if (getParent() != null && hasWindowFocus() && !hasPerformedLongPress) {
                if (performLongClick()) {
                    hasPerformedLongPress = true;
                }
            }
        }
    };

    public LauncherAppWidgetHostView(Context context, LauncherAppWidgetHost host) {
        super(context);
        this.host = host;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A long press already handled takes the rest of the gesture.
        if (hasPerformedLongPress) {
            hasPerformedLongPress = false;
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasPerformedLongPress = false;
                postDelayed(pendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hasPerformedLongPress = false;
                removeCallbacks(pendingCheckForLongPress);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        hasPerformedLongPress = false;
        removeCallbacks(pendingCheckForLongPress);
    }

    /**
     * Gives the widget id back to the host and deletes the widget's item from the home data.
     */
    public void removeWidget() {
        host.deleteAppWidgetId(getAppWidgetId());
        Object tag = getTag();
        if (tag instanceof HomeItemInfo) {
            HomeDataManager.getInstance(getContext()).deleteItemFromDatabase((HomeItemInfo) tag);
        }
    }
}
