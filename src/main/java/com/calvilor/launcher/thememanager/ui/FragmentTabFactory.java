/*
 * Tab content factory that returns a new blank View with zero minimum width and height for every
 * tag, using the stored context to build it; the tag itself is not read.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class FragmentTabFactory
    implements TabHost.TabContentFactory
{
    final TabPagerAdapter adapter;
    private final Context context;

    public FragmentTabFactory(TabPagerAdapter tabpageradapter, Context ctx)
    {
        super();
        adapter = tabpageradapter;
        context = ctx;
    }

    public final View createTabContent(String s)
    {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
