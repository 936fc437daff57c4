/*
 * Opens ThemeDetailActivity for a tapped local theme, passing its title, type, id and
 * fragment_index 0.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.thememanager.model.ThemeLocalItem;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.ubc.UBC;

final class ThemeDetailOpenClickListener implements View.OnClickListener {

    final ThemeLocalFragment localFragment;

    private ThemeDetailOpenClickListener(ThemeLocalFragment fragment) {
        this.localFragment = fragment;
    }

    ThemeDetailOpenClickListener(ThemeLocalFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void onClick(View v) {
        ThemeLocalItem item = (ThemeLocalItem) v.getTag();
        int id = item.mId;
        // While initialized is set, the tap is ignored without logging.
        if (this.localFragment.initialized) {
            // Noop
        } else if (this.localFragment.loadFinished) {
            Logger.e("BaiduThemeLocalFragment",
                    "b_imageclick " + this.localFragment.loadFinished);
        } else {
            this.localFragment.loadFinished = true;
            UBC.reportThemeBrowse(this.localFragment.getActivity().getApplicationContext());
            Intent intent = new Intent();
            intent.setClass(this.localFragment.getActivity(), ThemeDetailActivity.class);
            intent.putExtra("title", item.mTitle);
            // component_type carries the fragment's themeType, while theme_type carries the item's
            // own mThemeType.
            intent.putExtra("component_type", this.localFragment.themeType);
            intent.putExtra("theme_type", item.mThemeType);
            intent.putExtra("_id", id);
            intent.putExtra("fragment_index", 0);
            this.localFragment.startActivity(intent);
        }
    }
}
