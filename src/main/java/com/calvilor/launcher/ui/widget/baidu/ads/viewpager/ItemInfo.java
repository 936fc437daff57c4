/*
 * Plain holder for one pager page entry and its layout values.
 */
package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

final class ItemInfo {
    float offset;
    Object item;
    int position;
    boolean selected;
    float widthFactor;

    ItemInfo() {
    }
}
