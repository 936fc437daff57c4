/*
 * Drives a row's action button. It reads the AppDownloadItem from the button's tag and switches on
 * the item state, then starts, pauses, resumes, installs, opens or applies a font through the
 * shared download manager. A button disabled here is enabled again only when TaskListAdapter
 * redraws the row for the new state.
 */
package com.calvilor.launcher.operation;

import android.view.View;
import android.widget.Button;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.DownloadTask;
import com.calvilor.launcher.operation.font.FontUtil;

/**
 * 下载管理列表中的单项的事件，主要是下载，暂停/继续下载，安装，打开，应用字体等
 * 
 */
final class ItemActionListener implements View.OnClickListener {
    final DownloadManagerActivity activity;

    ItemActionListener(DownloadManagerActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        AppDownloadItem downloadItem = (AppDownloadItem) v.getTag();
        switch (downloadItem.getItemState()) {
            case 0:
            case 1:
                // States 0 and 1 restart from zero progress, and the button shows the downloading
                // label and stays disabled until the next redraw.
                downloadItem.setProgress(0);
                activity.downloadManager.startDownload(downloadItem, true, true);
                ((Button) v).setEnabled(false);
                ((Button) v).setText(DownloadManagerActivity.downloadLabel);
                break;
            case 2:
                ((Button) v).setEnabled(false);// set it to disabled will not be clicked then.
                DownloadTask task = activity.downloadManager
    					.getTaskInTheList(downloadItem);
    			// The wifi wait flag is cleared before pausing, whereas state 6 pauses without
    			// touching it.
    			task.getItem().setWaitingWifi(false);
    			activity.downloadManager.pauseDownload(task);
                break;
            case 3:
            case 11:
            	// Only resource type 3 acts here. Other items in these states do nothing, which
            	// matches the disabled installed button the adapter shows for them.
            	if (downloadItem.getResourceType() == 3) {
					FontUtil.applyFont(activity, downloadItem);
				}
            	break;
            case 5:
					activity.downloadManager.getTaskInTheList(downloadItem);
					downloadItem.setWaitingWifi(false);
					activity.downloadManager.startDownload(downloadItem, true,true);
            	break;
            case 6:
            	((Button) v).setEnabled(false);// set it to disabled will not be clicked then.
    			DownloadTask task2 = activity.downloadManager.getTaskInTheList(downloadItem);
    			activity.downloadManager.pauseDownload(task2);
            	break;
            case 8:
            	((Button) v).setEnabled(false);// set it to disabled will not be
				// clicked then.
				((Button) v).setText(DownloadManagerActivity.downloadLabel);
				// The state is set to 3 before the install call, so a redraw during the install
				// shows the state-3 layout rather than the install button again.
				downloadItem.setItemState(3);
				AppDownloadManager.installAPKSync();
            	break;
            case 9:
                activity.downloadManager.runAppByPackageName(downloadItem.getPackagename());
            	break;
            default:
                break;
        }
    }
}
