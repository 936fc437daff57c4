/*
 * Orders home shortcuts so that preset entries come before non-preset ones. Presets sort by
 * descending businessStrategyKey and then by ascending id, and the rest sort by ascending cellX.
 */
package com.calvilor.launcher.data.item;

import java.util.Comparator;

final class HomeShortcutComparator implements Comparator{

    private HomeShortcutComparator(){}

    HomeShortcutComparator(byte unused){
        this();
    }

    public final int compare(Object lhs,Object rhs){
        HomeShortcutInfo left=(HomeShortcutInfo)lhs;
        HomeShortcutInfo right=(HomeShortcutInfo)rhs;
        // Trace: left preset and right not skips this block and returns -1. Both preset with keys
        // 5 and 3 fails the <= test and also returns -1, which puts key 5 first.
        if (!left.isPreset || right.isPreset) {
            if (right.isPreset && !left.isPreset) {
                return 1;
            } 
            if (left.isPreset && right.isPreset) {
                if (left.businessStrategyKey <= right.businessStrategyKey) {
                    if (left.businessStrategyKey < right.businessStrategyKey) {
                        return 1;
                    } else if (left.id > right.id) {
                        return 1;
                    } else if (left.id >= right.id) {
                        return 0;
                    }
                } 
            } else if (left.cellX > right.cellX) {
                return 1;
            } else if (left.cellX >= right.cellX) {
                return 0;
            }
        } 
        return -1;
    }
}
