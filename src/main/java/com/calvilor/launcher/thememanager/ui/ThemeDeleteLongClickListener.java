/*
 * Deletes a local theme on long press. It loads the ThemeInfo for the tagged item's id and the
 * fragment's themeType, then hands the item and its component list to
 * ThemeApplyHelper.deleteTheme.
 */
package com.calvilor.launcher.thememanager.ui;

import android.view.View;

import com.calvilor.launcher.thememanager.model.ThemeInfo;
import com.calvilor.launcher.thememanager.model.ThemeLocalItem;
import com.calvilor.launcher.thememanager.util.ThemeApplyHelper;

final class ThemeDeleteLongClickListener implements View.OnLongClickListener {

    final ThemeLocalFragment localFragment;

    private ThemeDeleteLongClickListener(ThemeLocalFragment fragment) {
        this.localFragment = fragment;
    }

    ThemeDeleteLongClickListener(ThemeLocalFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final boolean onLongClick(View v) {
        ThemeLocalItem item = (ThemeLocalItem) v.getTag();
        ThemeInfo themeInfo = new ThemeInfo(this.localFragment.getActivity(), item.mId,
                this.localFragment.themeType);
        // init() runs on the UI thread here and must finish before getComponentList is read for
        // the delete.
        themeInfo.init();
        ThemeApplyHelper.deleteTheme(this.localFragment.getActivity(), item,
                themeInfo.getComponentList());
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
