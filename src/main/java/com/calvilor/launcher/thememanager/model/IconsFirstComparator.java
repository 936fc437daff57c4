/*
 * Sorts strings so that any containing "icons" come before those that don't, with case-insensitive
 * order inside each group; for example "Wall", "icons_a", "Apps" sorts to "icons_a", "Apps",
 * "Wall".
 */
package com.calvilor.launcher.thememanager.model;

import java.util.Comparator;

/**
 * 
 *  图标排在最前
 */
final class IconsFirstComparator implements Comparator {
    IconsFirstComparator() {
    }

    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        if (str.contains("icons")) {
            if (!str2.contains("icons")) {
                return -1;
            }
        } else if (str2.contains("icons")) {
            return 1;
        }
        return str.compareToIgnoreCase(str2);
    }
}
