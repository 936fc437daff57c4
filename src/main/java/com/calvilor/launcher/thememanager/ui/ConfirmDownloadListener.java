/*
 * Handles the positive button of the mobile-data download warning dialog: it saves the user's
 * warning choice and then starts the download of the chosen theme for the tapped view.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.calvilor.launcher.thememanager.model.ThemeOnlineInfo;

final class ConfirmDownloadListener implements android.content.DialogInterface.OnClickListener {

    final DownloadClickListener parent;
    final CheckBox checkBox;
    final SharedPreferences preferences;
    final ThemeOnlineInfo info;
    final View view;

    ConfirmDownloadListener(DownloadClickListener downloadClickListener, CheckBox checkbox, SharedPreferences sht, ThemeOnlineInfo themeInfo,
            View view1) {
        this.parent = downloadClickListener;
        this.checkBox = checkbox;
        this.preferences = sht;
        this.info = themeInfo;
        this.view = view1;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // The checkbox means "do not warn again", so its state is inverted before saving: ticked
        // stores false under download_warning, and DownloadClickListener then starts later mobile
        // downloads without the dialog. commit writes the value before the download begins.
        if (checkBox != null)
            preferences.edit().putBoolean("download_warning", !checkBox.isChecked()).commit();
        ThemeOnlineFragment.startDownload(parent.fragment, info, view);
    }
}
