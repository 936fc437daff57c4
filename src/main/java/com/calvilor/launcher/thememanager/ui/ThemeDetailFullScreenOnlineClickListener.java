/*
 * Opens ThemeDetailFullScreenOnline for the theme shown in ThemeDetailOnlineActivity. It copies
 * the activity's theme fields, the current page and theme_local 0 into extras, then starts it for
 * a result with request code 20.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.view.View;

final class ThemeDetailFullScreenOnlineClickListener implements
        View.OnClickListener {

    final ThemeDetailOnlineActivity onlineActivity;

    ThemeDetailFullScreenOnlineClickListener(ThemeDetailOnlineActivity onlineActivity) {
        this.onlineActivity = onlineActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent fullScreenIntent = new Intent();
        fullScreenIntent.setClass(this.onlineActivity, ThemeDetailFullScreenOnline.class);
        // The component extras and the title are sent only when componentEntry is set.
        if (this.onlineActivity.componentEntry != null) {
            fullScreenIntent.putExtra("theme_state",
                    this.onlineActivity.componentEntry);
            fullScreenIntent.putExtra("theme_preview",
                    this.onlineActivity.componentPreview);
            fullScreenIntent.putExtra("component_type",
                    this.onlineActivity.componentType);
            fullScreenIntent.putExtra("title", this.onlineActivity.title);
        }
        fullScreenIntent.putExtra("key", this.onlineActivity.themeKey);
        fullScreenIntent.putExtra("version", this.onlineActivity.version);
        fullScreenIntent.putExtra("download_num", this.onlineActivity.downloadNum);
        fullScreenIntent.putExtra("_id", this.onlineActivity.themeId);
        fullScreenIntent.putExtra("position", this.onlineActivity.currentPage);
        fullScreenIntent.putExtra("theme_local", 0);
        fullScreenIntent.putExtra("author", this.onlineActivity.designer);
        // Cast to long so the extra is stored as a long. The receiver must read it with
        // getLongExtra, because getIntExtra would return its default for it.
        fullScreenIntent.putExtra("themesize", (long) this.onlineActivity.themeSize);
        fullScreenIntent.putExtra("userid", this.onlineActivity.userId);
        fullScreenIntent.putExtra("upload_date", this.onlineActivity.uploadDate);
        fullScreenIntent.putExtra("upload_tel", this.onlineActivity.uploadTel);
        // The preview URL list is attached only while the static sFlag is set. The flag is shared
        // by every instance of the activity.
        if (ThemeDetailOnlineActivity.sFlag) {
            fullScreenIntent.putStringArrayListExtra("preview_url_list",
                    this.onlineActivity.previewUrls);
        }
        // Request code 20 lets onActivityResult tell this return apart from other launches.
        this.onlineActivity.startActivityForResult(fullScreenIntent, 20);
    }

}
