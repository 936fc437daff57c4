/*
 * One row of the header list: an optional title shown above it and the up to four items that
 * AppListSectionModel.getPage places in it.
 */
package com.calvilor.launcher.ui.applistview;

import java.util.ArrayList;
import java.util.List;

final class HeaderListPage {

    public String title;
    public List items;
    final HeaderListAdapter adapter;

    HeaderListPage(HeaderListAdapter aThis) {
        adapter = aThis;
        title = null;
        items = new ArrayList();
    }
}
