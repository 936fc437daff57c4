package com.calvilor.launcher.data.item;

import java.util.Comparator;

/**
 * Orders list apps by ascending index, with equal indexes comparing as 0. ListFolderInfo.add
 * binary-searches with this order.
 */
final class ListAppInfoComparator implements Comparator{

    private ListAppInfoComparator(){}

    ListAppInfoComparator(byte unused){
        this();
    }

    public final int compare(Object obj,Object obj1){
        ListAppInfo listappinfo=(ListAppInfo)obj;
        ListAppInfo listappinfo1=(ListAppInfo)obj1;
        if (listappinfo.index > listappinfo1.index) {
            return 1;
        } else if (listappinfo.index < listappinfo1.index) {
            return -1;
        } else {
            return 0;
        }
        
    }
}
