package com.calvilor.launcher.ui.homeview;

import com.calvilor.launcher.ui.animation.Alarm;

/**
 * Offers the dock item at index as the target of a new folder.
 */
final class DockBarAlarmListener implements Alarm.OnAlarmListener {
    final DockBar bar;
    final int index;

    DockBarAlarmListener(DockBar bar, int index) {
        this.bar = bar;
        this.index = index;
    }

    @Override
    public void onAlarm(Alarm alarm) {
        bar.showFolderTarget(index);
    }
}
