/*
 * Opens ThemeDetailFullScreen for a locally stored theme, with the theme's path as the intent
 * data. Its details, the current preview position and theme_local 1 travel as extras. The activity
 * is started for a result with request code 1, so its reply reaches ThemeDetailActivity under that
 * code.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ThemeDetailFullScreenClickListener implements View.OnClickListener {

    final ThemeDetailActivity themeDetailActivity;

    private ThemeDetailFullScreenClickListener(
            ThemeDetailActivity themeDetailActivity) {
        this.themeDetailActivity = themeDetailActivity;
    }

    ThemeDetailFullScreenClickListener(ThemeDetailActivity themeDetailActivity, byte ignored) {
        this(themeDetailActivity);
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(this.themeDetailActivity.themeInfo.getPath()));
        intent.setClass(this.themeDetailActivity,
                ThemeDetailFullScreen.class);
        // The entry, preview, type and title extras are sent only when componentEntry is set.
        // Otherwise the receiver gets no title extra at all.
        if (this.themeDetailActivity.componentEntry != null) {
            intent.putExtra("theme_state",
                    this.themeDetailActivity.componentEntry);
            intent.putExtra("theme_preview",
                    this.themeDetailActivity.componentPreview);
            intent.putExtra("component_type",
                    this.themeDetailActivity.componentType);
            intent.putExtra("title",
                    this.themeDetailActivity.themeInfo.mTitle);
        }
        intent.putExtra("author", this.themeDetailActivity.themeInfo.mAuthor);
        intent.putExtra("version", this.themeDetailActivity.themeInfo.mVersion);
        intent.putExtra("themesize", this.themeDetailActivity.themeInfo.mSize);
        intent.putExtra("key", this.themeDetailActivity.themeInfo.getKey());
        intent.putExtra("_id", this.themeDetailActivity.themeId);
        // Passes the detail fragment's current page so the full-screen view can start from it.
        intent.putExtra("position",
                this.themeDetailActivity.detailFragment.mPosition);
        intent.putExtra("theme_local", 1);
        intent.putExtra("theme_type",
                this.themeDetailActivity.themeType);
        this.themeDetailActivity.startActivityForResult(intent, 1);
    }
}
