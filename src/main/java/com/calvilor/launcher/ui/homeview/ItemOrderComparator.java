package com.calvilor.launcher.ui.homeview;

import java.util.Comparator;

/**
 * Orders dock items by their stored slot, the cellX of their data.
 */
final class ItemOrderComparator implements Comparator<DockBarItem> {
    final DockBar bar;

    ItemOrderComparator(DockBar bar) {
        this.bar = bar;
    }

    @Override
    public int compare(DockBarItem a, DockBarItem b) {
        return a.getShortcutInfo().cellX - b.getShortcutInfo().cellX;
    }
}
