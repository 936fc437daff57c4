/*
 * Orders ListAppInfo items by ascending index and returns 0 for equal indexes; ListFolderInfo uses
 * it to keep its lists sorted and to binary-search them.
 */
package com.calvilor.launcher.data.item;

import java.util.Comparator;

final class ListAppInfoComparator implements Comparator{

    private ListAppInfoComparator(){}

    ListAppInfoComparator(byte unused){
        this();
    }

    public final int compare(Object lhs,Object rhs){
        ListAppInfo left=(ListAppInfo)lhs;
        ListAppInfo right=(ListAppInfo)rhs;
        if (left.index > right.index) {
            return 1;
        } else if (left.index < right.index) {
            return -1;
        } else {
            return 0;
        }
        
    }
}
