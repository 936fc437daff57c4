/*
 * Handles the download warning dialog's button: it stores the inverse of a checkbox under the
 * download_warning preference, then calls startDownload on the online detail activity.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

final class DownloadWarningClickListener implements DialogInterface.OnClickListener {

    final ThemeDetailOnlineActivity onlineActivity;
    final CheckBox checkBox;
    final SharedPreferences preferences;

    DownloadWarningClickListener(ThemeDetailOnlineActivity onlineActivity,
            CheckBox checkBox, SharedPreferences preferences) {
        this.onlineActivity = onlineActivity;
        this.checkBox = checkBox;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null checkbox leaves the preference unchanged. A checked box stores false and an
        // unchecked one stores true, and commit() writes synchronously before the download begins.
        if (this.checkBox != null) {
            this.preferences.edit().putBoolean("download_warning",
                    Boolean.valueOf(!this.checkBox.isChecked()).booleanValue())
                    .commit();
        }
        // The download starts whether or not the preference was written.
        this.onlineActivity.startDownload();
    }

}
