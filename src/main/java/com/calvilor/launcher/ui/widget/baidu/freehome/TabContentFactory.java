package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view; the pages themselves are shown by the pager.
 */
final class TabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    TabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
