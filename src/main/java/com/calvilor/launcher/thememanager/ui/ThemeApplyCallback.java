/*
 * Keeps the local theme list in step with a running ApplyThemeTask. start() sets the fragment's
 * initialized flag and turns off the adapter's buttons. end() with type 0 clears both, and when
 * the applied key differs, ignoring case, from the adapter's current theme, it marks that key
 * current and redraws the list.
 */
package com.calvilor.launcher.thememanager.ui;

import com.calvilor.launcher.thememanager.util.ApplyThemeTask;

final class ThemeApplyCallback implements ApplyThemeTask.TaskCallback {

    final ThemeLocalFragment localFragment;

    private ThemeApplyCallback(ThemeLocalFragment fragment) {
        this.localFragment = fragment;
    }

    ThemeApplyCallback(ThemeLocalFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void end(int type, String key) {
        // Any type other than 0 leaves the flags as start() set them.
        if (type == 0) {
            this.localFragment.initialized = false;
            this.localFragment.adapter.mBtnEnable = true;
            if (!key.equalsIgnoreCase(this.localFragment.adapter.mCurrentTheme)) {
                this.localFragment.adapter.mCurrentTheme = key;
                this.localFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void start() {
        this.localFragment.initialized = true;
        this.localFragment.adapter.mBtnEnable = false;
    }

}
