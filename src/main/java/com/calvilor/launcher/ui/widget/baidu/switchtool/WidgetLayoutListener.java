/*
 * Builds the widget bar's switch cells once the bar has a size. It takes the default shortcut
 * trackers from SwitchManager, inflates a SwitchCell for each one, sizes the cell from
 * widgetContainer, and picks a first, middle or last background. It links each cell to the bar and
 * to its tracker, and it stops after five cells. It then unregisters itself, so it runs once per
 * attach.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;

final class WidgetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SwitchWidgetBar bar;

    WidgetLayoutListener(SwitchWidgetBar switchwidgetbar) {
        bar = switchwidgetbar;
    }

    @Override
    public final void onGlobalLayout() {
        LogEx.method();

        // Entries from an earlier pass are dropped so that the map holds only the cells built now;
        // an empty tracker list adds no cells.
        bar.cellTrackers.clear();

        ArrayList stateTrackers = SwitchManager.getInstance(bar.context).getDefaultShortCutSwitch();
        LayoutInflater inflater = LayoutInflater.from(bar.context);
        int now = 0;

        for (Object o : stateTrackers) {
            StateTracker stateTracker = (StateTracker) o;
            SwitchCell cell = (SwitchCell) inflater.inflate(R.layout.switchcell, null);
            // The width is split evenly across at most five cells, so with six trackers and a 480
            // px container each cell is 96 px wide.
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
                    bar.widgetContainer.getWidth() / Math.min(stateTrackers.size(), 5),
                    bar.widgetContainer.getHeight());
            bar.widgetContainer.addView(cell, now, layoutparams);

            // With three trackers, the cells get the first, middle and last backgrounds in turn.
            if (now == 0)
                cell.setBackgroundResource(R.drawable.switchtool_cell_bg_first);
            else if (now == stateTrackers.size() - 1)
                cell.setBackgroundResource(R.drawable.switchtool_cell_bg_last);
            else
                cell.setBackgroundResource(R.drawable.switchtool_cell_bg_middle);

            cell.setUserActionListener(bar);

            // Registering the cell with its tracker and in cellTrackers lets onClicked find the
            // tracker and lets detachAllSwitches undo the link.
            stateTracker.addAttachedSwitch(cell);

            bar.cellTrackers.put(cell, stateTracker);
            // Index 4 is the fifth cell, so any later trackers get no cell.
            if (now >= 4)
            break;
            now++;
        }

        bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
