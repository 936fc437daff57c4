/*
 * Handles taps on a row's download button, acting on the AppDownloadItem that
 * AppsListAdapter.getView stored in the button's tag. The item's state picks the action: start or
 * resume a download through DownloadUtils, pause the matching task, launch the installed app, or
 * mark the item and its task as installing and start the install. Most branches disable the button
 * right away; the row is then redrawn from its new state by AppsListFragment.refreshItemStates.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.DownloadTask;
import com.calvilor.launcher.operation.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class DownloadButtonListener implements View.OnClickListener {
	final AppsListAdapter adapter;
	DownloadButtonListener(AppsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		AppDownloadItem item = (AppDownloadItem) v.getTag();

		// Builds an icon-sized image view placed relative to the tapped button and adds it to the
		// adapter's container, hidden. With an icon size of 90 px it sits 30 px right of the
		// button and 150 px above it.
		ImageView imageView = new ImageView(adapter.context);

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int size = adapter.context.getResources().getDimensionPixelSize(
				R.dimen.operation_applist_app_icon_size);
		int left = location[0] + size / 3;
		int top = location[1] - size * 2 + size / 3;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
		params.setMargins(left, top, left + size, top + size);
		imageView.setLayoutParams(params);
		adapter.container.addView(imageView);
		imageView.setVisibility(View.GONE);

		// Any state not listed (for example 3, 4, 7 or 10) takes no action beyond adding the
		// hidden view above.
		switch (item.getItemState()) {
		case 0:
		case 1:
			// The progress is reset so a new download does not show an old percentage.
			item.setProgress(0);
			DownloadUtils.startDownload(adapter.context, item);
			((Button) v).setEnabled(false);
			((Button) v).setText(AppsListAdapter.textWaiting);
			break;
		case 2:
			// State 2 pauses the running task and clears its wait-for-Wi-Fi flag first.
			DownloadTask task = adapter.downloadManager.getTaskInTheList(item);
			task.getItem().setWaitingWifi(false);
			adapter.downloadManager.pauseDownload(task);
			((Button) v).setEnabled(false);
			break;
		case 5:
			((Button) v).setEnabled(false);
			((Button) v).setText(AppsListAdapter.textWaiting);
			item.setWaitingWifi(false);
			DownloadUtils.startDownload(adapter.context, item);
			break;
		case 6:
			DownloadTask waitingTask = adapter.downloadManager.getTaskInTheList(item);
			adapter.downloadManager.pauseDownload(waitingTask);
			((Button) v).setEnabled(false);
			break;
		case 9:
			adapter.downloadManager.runAppByPackageName(item.getPackagename());
			break;
		case 8:
			((Button) v).setEnabled(false);
			((Button) v).setText(AppsListAdapter.textWaiting);
			// Both the row item and the task with the same request URL are set to state 3, so the
			// next state refresh does not put the install button back.
			item.setItemState(3);
            String mRequestUrl = item.getRequestUrl();
            if (!TextUtils.isEmpty(mRequestUrl)) {
                ArrayList taskList = adapter.downloadManager.getTaskList();
                if (taskList != null) {
                    for (Iterator iterator = taskList.iterator(); iterator
                            .hasNext();) {
                        DownloadTask nextTask = (DownloadTask) iterator
                                .next();
                        if (mRequestUrl.equals(nextTask.getItem().getRequestUrl())) {
                            nextTask.getItem().setItemState(3);
                            break;
                        }
                    }
                }
            }
			AppDownloadManager.installAPKSync();
			
			break;
		}
	}
}
