package com.calvilor.launcher.ui.common;

/**
 * A page of a BaiduViewPagger. The pager empties pages that are far from the current one.
 */
public interface Page {

    int getPageChildCount();

    void removeAllViewsOnPage();
}
