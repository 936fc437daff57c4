/*
 * Applies a whole theme when its button in the local list is tapped. It runs ApplyThemeTask with
 * the fragment's storageHandler as callback and asks it to return home.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

import com.calvilor.launcher.thememanager.model.ThemeLocalItem;
import com.calvilor.launcher.thememanager.util.ApplyThemeTask;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.ubc.UBC;

final class ThemeApplyClickListener implements View.OnClickListener {

    final ThemeLocalFragment localFragment;

    private ThemeApplyClickListener(ThemeLocalFragment fragment) {
        this.localFragment = fragment;
    }

    ThemeApplyClickListener(ThemeLocalFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void onClick(View v) {
        // Called on every tap, before the item is checked.
        UBC.reportThemeUse(this.localFragment.getActivity());
        ThemeLocalItem item = (ThemeLocalItem) v.getTag();
        // initialized marks an apply already under way, so a tap during one, or on a view without
        // a tag, is logged and dropped.
        if (item == null || this.localFragment.initialized) {
            Logger.i("BaiduThemeLocalFragment", "no apply " + (item == null ? null : item.mKey));
        } else if (item.mComponentType == -1) {
            // Set before the task starts so that a second tap is rejected at once.
            this.localFragment.initialized = true;
            ApplyThemeTask applyTask = new ApplyThemeTask(this.localFragment.getActivity(), item);
            applyTask.callback = this.localFragment.storageHandler;
            applyTask.needReturnHome(true);
            applyTask.execute(new Void[0]);
        }
    }
}
