package com.calvilor.launcher.data;

import com.calvilor.launcher.data.item.ListItemInfo;

import java.util.Comparator;

/**
 * Ascending by index, with negative indexes placed after all non-negative ones; two negative
 * indexes compare by value.
 */
public class AppsDataManager$InfoComparator implements Comparator<ListItemInfo> {
    @Override
    public final int compare(ListItemInfo a, ListItemInfo b) {
        int thisOrder = a.index;
        int that = b.index;
        int result = 1;
        if (thisOrder < 0 && that >= 0) {
            result = 1;
        } else if (thisOrder >= 0 && that < 0) {
            result = -1;
        } else if (thisOrder < that) {
            result = -1;
        } else if (thisOrder == that) {
            result = 0;
        }
        return result;
    }
}
