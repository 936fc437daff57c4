/*
 * Sorts ContentValues rows as grid cells in reading order: first by cellY, then by cellX within
 * the same row. For example, (x=3, y=0) comes before (x=0, y=1).
 */
package com.calvilor.launcher.db;

import android.content.ContentValues;

import java.util.Comparator;

/**
 * 比较器
 */
final class CellComparator implements Comparator {
    private CellComparator() {
    }

    /**
     * The byte argument is never read; this constructor only calls the private no-argument one.
     */
    CellComparator(byte ignored) {
        this();
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Both rows must hold integer cellX and cellY values; a missing key makes getAsInteger
        // return null, and unboxing that null throws.
        ContentValues cv1 = (ContentValues) lhs;
        ContentValues cv2 = (ContentValues) rhs;
        int x1 = cv1.getAsInteger("cellX");
        int y1 = cv1.getAsInteger("cellY");
        int x2 = cv2.getAsInteger("cellX");
        int y2 = cv2.getAsInteger("cellY");
        if (y1 < y2) return -1;
        if (y1 > y2) return 1; // if same row
        if (x1 < x2) return -1; // return col based sort
        if (x1 > x2) return 1;
        return 0;
    }
}
