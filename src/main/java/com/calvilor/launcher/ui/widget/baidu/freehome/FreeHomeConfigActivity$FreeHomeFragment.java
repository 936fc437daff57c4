package com.calvilor.launcher.ui.widget.baidu.freehome;

/**
 * Implemented by tab fragments and called once the categories are loaded.
 */
public interface FreeHomeConfigActivity$FreeHomeFragment {
    void onDataReady();
}
