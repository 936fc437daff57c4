/*
 * Tab content factory that gives every tab the same placeholder: a new empty View with zero
 * minimum width and height, built from the stored context. The tag argument is not consulted, so
 * all tabs get identical content.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class BaiduWallpaperTabFactory
    implements TabHost.TabContentFactory
{
    final BaiduWallpaperActivity.TabsAdapter adapter;
    private final Context context;

    public BaiduWallpaperTabFactory(BaiduWallpaperActivity.TabsAdapter tabsadapter, Context ctx)
    {
        super();
        adapter = tabsadapter;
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
