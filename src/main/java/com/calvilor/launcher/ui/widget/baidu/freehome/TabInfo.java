/*
 * Pairs a fragment class with its argument Bundle. The fragment field stays null until an instance
 * is assigned to it.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
    final Bundle args;
    final Class<?> fragmentClass;
    Fragment fragment;

    TabInfo(Class<?> fragmentClass, Bundle args) {
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
