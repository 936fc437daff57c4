package com.calvilor.launcher.ui.homeview;

import com.calvilor.launcher.ui.animation.Alarm;

/**
 * Fires after the drag rested over another dock item: the items between the dragged one and that
 * item slide over by one slot.
 */
final class DockBarItemAlarmListener implements Alarm.OnAlarmListener {
    final DockBar bar;
    final DockBarItem item;
    final int index;
    final int dragItemIndex;

    DockBarItemAlarmListener(DockBar bar, DockBarItem item, int index, int dragItemIndex) {
        this.bar = bar;
        this.item = item;
        this.index = index;
        this.dragItemIndex = dragItemIndex;
    }

    @Override
    public void onAlarm(Alarm alarm) {
        // The order may have changed since the alarm was set.
        if (index >= bar.mDockBarItemsOrder.size() || bar.mDockBarItemsOrder.get(index) != item) {
            return;
        }
        DockBar.prepareReorder(bar, dragItemIndex, index);
        DockBar.startReorderAnimation(bar);
    }
}
