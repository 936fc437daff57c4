/*
 * Orders page entries by ascending position, computed as the first position minus the second.
 */
package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

import java.util.Comparator;

final class EntryIndexComparator implements Comparator<ItemInfo> {
    EntryIndexComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(ItemInfo itemInfo, ItemInfo itemInfo2) {
        return itemInfo.position - itemInfo2.position;
    }
}
