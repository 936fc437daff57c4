package com.calvilor.launcher.data.item;

import java.util.Comparator;

final class HomeShortcutComparator implements Comparator{

    private HomeShortcutComparator(){}

    HomeShortcutComparator(byte unused){
        this();
    }

    /**
     * Orders non-preset items before preset ones. Two non-preset items are ordered by cellX. Two
     * preset items are ordered by descending businessStrategyKey, then ascending id.
     */
    public final int compare(Object obj,Object obj1){
        HomeShortcutInfo homeshortcutinfo=(HomeShortcutInfo)obj;
        HomeShortcutInfo homeshortcutinfo1=(HomeShortcutInfo)obj1;
        if (!homeshortcutinfo.isPreset || homeshortcutinfo1.isPreset) {
            if (homeshortcutinfo1.isPreset && !homeshortcutinfo.isPreset) {
                return 1;
            } 
            if (homeshortcutinfo.isPreset && homeshortcutinfo1.isPreset) {
                // When the first key is larger, control falls through to -1, so the higher key
                // sorts first.
                if (homeshortcutinfo.businessStrategyKey <= homeshortcutinfo1.businessStrategyKey) {
                    if (homeshortcutinfo.businessStrategyKey < homeshortcutinfo1.businessStrategyKey) {
                        return 1;
                    } else if (homeshortcutinfo.id > homeshortcutinfo1.id) {
                        return 1;
                    } else if (homeshortcutinfo.id >= homeshortcutinfo1.id) {
                        return 0;
                    }
                } 
            } else if (homeshortcutinfo.cellX > homeshortcutinfo1.cellX) {
                return 1;
            } else if (homeshortcutinfo.cellX >= homeshortcutinfo1.cellX) {
                return 0;
            }
        } 
        return -1;
    }
}
