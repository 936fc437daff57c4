/*
 * Handles a tap on a theme's download control in the online theme list. The view's tag holds a
 * list position, which is turned into a ThemeOnlineInfo through the adapter of the fragment's
 * current tab. After the SD card and free-space checks, a theme whose status is 2 is cancelled
 * through the fragment's handler. Otherwise the download starts at once, or, on a mobile
 * connection with the warning preference still on, only after a dialog whose
 * ConfirmDownloadListener and CancelDownloadListener finish the flow.
 */
package com.calvilor.launcher.thememanager.ui;

import com.calvilor.launcher.R;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.calvilor.launcher.thememanager.model.ThemeOnlineInfo;
import com.calvilor.launcher.thememanager.network.NetworkUtil;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import android.app.AlertDialog;

final class DownloadClickListener implements View.OnClickListener {

    final ThemeOnlineFragment fragment;

    DownloadClickListener(ThemeOnlineFragment themeOnlineFragment) {
        this.fragment = themeOnlineFragment;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must hold an Integer position; a null tag makes the unboxing throw before
        // any check runs.
        int position = (Integer) view.getTag();
        if (StorageUtil.isSdcardAvailable() == false) {
            Toast.makeText(fragment.context, R.string.sdcard_not_available,
                    Toast.LENGTH_SHORT).show();
        } else if (StorageUtil.isExternalSpaceAvailable() == false) {
            Toast.makeText(fragment.context, R.string.toast_download_fail_storage, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The view is disabled before any decision is made, so repeated taps cannot send a
            // second request. The dialog buttons or the no-network branch enable it again.
            view.setEnabled(false);
            ThemeOnlineInfo themeInfo = (ThemeOnlineInfo) fragment.adapters[fragment.currentIndex]
                    .getItem(position);
            // Status is looked up by theme URL and by a key made of the title and version joined
            // together; for example, title Ocean and version 1.2 give Ocean1.2.
            if (DownloadStatus.getInstance().getThemeStatus(
                    themeInfo.getThemeUrl(),
                    themeInfo.getThemeTitle() + themeInfo.getThemeVersion()).status == 2) {
                Logger.i("ThemeOnlineFragment", "updateDownload, cancel download ");
                // For status 2, message 1 carries the theme URL to the fragment's handler, and the
                // view stays disabled.
                fragment.handler.sendMessage(fragment.handler.obtainMessage(
                        1, themeInfo.getThemeUrl()));
            } else {
                final SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(fragment.context);
                // The preference defaults to true, so the warning appears until the user ticks the
                // dialog's checkbox.
                boolean warning = preferences.getBoolean("download_warning", true);
                if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                    boolean mobileConnected = NetworkUtil.isMobileConnected(fragment.getActivity());
                    // Only a mobile connection with the warning on shows the dialog. The else-if
                    // below is the exact complement, so with a network available the download
                    // either starts or waits on the dialog.
                    if (mobileConnected && warning) {
                        final int size = themeInfo.getThemeSize();
                        // The theme size is formatted into a short readable file size and placed
                        // into the warning text.
                        String message = fragment.context.getResources().getString(
                                R.string.download_warning,
                                Formatter.formatFileSize(fragment.context, size));
                        View dialogView = View.inflate(fragment.getActivity(),
                                R.layout.theme_download_theme_warning, null);
                        final CheckBox checkBox = (CheckBox) dialogView
                                .findViewById(R.id.ckx_no_warning_again);
                        dialogView.findViewById(R.id.download_remark);
                        checkBox
                                .setOnCheckedChangeListener(new WarningCheckListener(
                                        DownloadClickListener.this));
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        builder.setTitle(fragment.getActivity().getResources()
                                .getString(R.string.download_theme));
                        builder.setMessage(message);
                        builder.setView(dialogView);
                        // The dialog cannot be dismissed with back, so one of its two buttons must
                        // run, and that button settles the view's state.
                        builder.setCancelable(false);
                        builder.setPositiveButton(fragment.getActivity().getResources()
                                .getString(R.string.ok), new ConfirmDownloadListener(
                                DownloadClickListener.this, checkBox, preferences, themeInfo, view));
                        builder.setNegativeButton(fragment.getActivity().getResources()
                                .getString(R.string.cancel), new CancelDownloadListener(DownloadClickListener.this ,view));
                        builder.create().show();
                    } else if (!mobileConnected || mobileConnected && !warning) {
                        ThemeOnlineFragment.startDownload(fragment, themeInfo, view);
                    }
                } else {
                    // With no network, nothing is started and the view is enabled again so the
                    // user can retry.
                    Toast.makeText(fragment.context, R.string.toast_download_failstart,
                            Toast.LENGTH_SHORT).show();
                    view.setEnabled(true);
                }
            }
        }
    }
}
