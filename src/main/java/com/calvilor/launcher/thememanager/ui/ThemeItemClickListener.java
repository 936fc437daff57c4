/*
 * Opens a detail screen for a tapped theme in the online list. The tapped view's ThemeOnlineItem
 * tag gives a position in the current tab's adapter. If ThemeUtils finds an id for the theme's
 * title and version and the fragment is not local-only, ThemeDetailActivity opens with that id.
 * Otherwise ThemeDetailOnlineActivity opens with the online metadata and the current download
 * status.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.thememanager.model.ThemeOnlineInfo;
import com.calvilor.launcher.thememanager.model.ThemeOnlineItem;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeUtils;
import com.calvilor.launcher.ubc.UBC;

final class ThemeItemClickListener implements View.OnClickListener {

    final ThemeOnlineFragment fragment;

    private ThemeItemClickListener(ThemeOnlineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only calls the private one.
     */
    ThemeItemClickListener(ThemeOnlineFragment fragment, byte paramByte) {
        this(fragment);
    }

    @Override
    public final void onClick(View view) {
        // The lock is checked and set before any work, so while clickLocked stays true a second
        // tap cannot start another activity.
        if (this.fragment.clickLocked == false) {
            ThemeOnlineFragment.setClickLocked(this.fragment, true);
            // The browse report is sent for every accepted tap, whichever screen opens.
            UBC.reportThemeBrowse(this.fragment.getActivity().getApplicationContext());
            Intent localIntent = new Intent();
            int position = ((ThemeOnlineItem) view.getTag()).position;
            ThemeOnlineInfo themeOnlineInfo = (ThemeOnlineInfo) this.fragment.adapters[this.fragment.currentIndex]
                    .getItem(position);

            String title = themeOnlineInfo.getThemeTitle();
            String version = themeOnlineInfo.getThemeVersion();
            // A result of -1 counts as not found and sends the tap to the online detail screen.
            int _id = ThemeUtils.getThemeID(this.fragment.getActivity().getApplicationContext(), title, version);

            if ((_id != -1) && (this.fragment.localOnly == false)) {
                Logger.i("ThemeOnlineFragment", "turn to ThemeDetailActivity");

                localIntent.setClass(fragment.context, ThemeDetailActivity.class);
                localIntent.putExtra("title", themeOnlineInfo.getThemeTitle());
                localIntent.putExtra("component_type", this.fragment.componentType);
                localIntent.putExtra("_id", _id);
                // This listener always passes 1 as fragment_index.
                localIntent.putExtra("fragment_index", 1);
            } else {
                Logger.i("ThemeOnlineFragment", "turn to ThemeDetailOnlineActivity");
                localIntent.setClass(fragment.context, ThemeDetailOnlineActivity.class);
                localIntent.putExtra("theme_url", themeOnlineInfo.getThemeUrl());
                localIntent.putExtra("theme_id", themeOnlineInfo.getThemeId());
                localIntent.putExtra("component_type", this.fragment.componentType);
                // The status stays -1 when the fragment is local-only or the SD card is missing.
                // Otherwise it is looked up by URL and by the title-plus-version key; for example,
                // Ocean and 1.2 give Ocean1.2.
                int downloadStatus = -1;
                if ((this.fragment.localOnly == false) && (StorageUtil.isSdcardAvailable()))
                    downloadStatus = DownloadStatus.getInstance()
                            .getThemeStatus(
                                    themeOnlineInfo.getThemeUrl(),
                                    themeOnlineInfo.getThemeTitle()
                                            + themeOnlineInfo.getThemeVersion()).status;
                localIntent.putExtra("com.baidu.thememanager.extra.status", downloadStatus);
                localIntent.putExtra("designer", themeOnlineInfo.getAuthor());
                localIntent.putExtra("version", themeOnlineInfo.getThemeVersion());
                localIntent.putExtra("title", themeOnlineInfo.getThemeTitle());
                localIntent.putExtra("download_num", themeOnlineInfo.getDownNum());
                localIntent.putExtra("themesize", themeOnlineInfo.getThemeSize());
                localIntent.putExtra("userid", themeOnlineInfo.getUserId());
                localIntent.putExtra("upload_date", themeOnlineInfo.getUpDate());
                localIntent.putExtra("upload_tel", themeOnlineInfo.getTel());
            }

            // Nothing here clears clickLocked, so the lock is still set once the activity starts.
            this.fragment.startActivity(localIntent);
        }
    }
}
