/*
 * Record for one tab that holds its tag, the fragment class for the tab and its argument bundle,
 * plus the adapter that made it; each field is set once, in the constructor.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.Bundle;

final class BaiduWallpaperTabInfo
{
    final BaiduWallpaperActivity.TabsAdapter adapter;
    private final Bundle args;
    private final Class clazz;
    private final String tag;

    BaiduWallpaperTabInfo(BaiduWallpaperActivity.TabsAdapter tabsadapter, String s, Class fragmentClass, Bundle bundle)
    {
        super();
        adapter = tabsadapter;
        tag = s;
        clazz = fragmentClass;
        args = bundle;
    }
}
