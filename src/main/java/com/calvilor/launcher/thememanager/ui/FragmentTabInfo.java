/*
 * Record for one tab: the tag, the fragment class to show for it, its argument bundle and the
 * creating adapter, all fixed when the constructor runs.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.Bundle;

final class FragmentTabInfo
{
    final TabPagerAdapter adapter;
    private final Bundle args;
    private final Class clazz;
    private final String tag;

    FragmentTabInfo(TabPagerAdapter tabpageradapter, String s, Class fragmentClass, Bundle bundle)
    {
        super();
        adapter = tabpageradapter;
        tag = s;
        clazz = fragmentClass;
        args = bundle;
    }
}
