/*
 * Downloads a template archive on demand and reports progress and outcome through status-bar
 * notifications. One shared instance holds the application context, the notification manager, a
 * listener list and a status taken from whether the templates_bg directory exists. requestDownload
 * checks that directory and, when it is missing, starts a TemplateDownloadTask that writes
 * templates.zip under the files dir, unless a non-silent request finds no network. The static
 * helpers take the downloader as an argument and post under two fixed ids, one for progress and
 * one for the result.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

public class TemplateDownloader {

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static TemplateDownloader instance;

	NotificationManager notificationManager;
	Context context;
	/**
	 * Starts Unavailable and is reset from the saved directory's existence by every
	 * requestDownload call.
	 */
	TemplateDownloadStatus status = TemplateDownloadStatus.Unavailable;
	/**
	 * Holds no duplicates, because addListener skips a listener that contains already finds.
	 */
	ArrayList<TemplateAvailabilityListener> listeners = new ArrayList<TemplateAvailabilityListener>();

	/**
	 * A fixed id makes each progress update replace the previous notification instead of stacking
	 * a new one.
	 */
	static int progressNotificationId = 10001;
	static int doneNotificationId = 10002;

	/**
	 * Any state other than these two leaves the result title and text empty.
	 */
	static int STATE_FAILED = 0;
	static int STATE_SUCCEEDED = 1;

	private TemplateDownloader(Context context) {
		// The application context is kept because a static singleton outlives the activity that
		// first calls getInstance.
		this.context = context.getApplicationContext();
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Replaces the progress notification with one that shows the result of
	 * the download.
	 */
	static void notifyResult(TemplateDownloader downloader, int state) {
		// The progress notification is ongoing, so the user can't clear it, and it is cancelled
		// here before the result is shown.
		downloader.notificationManager.cancel(progressNotificationId);
		String title = "";
		String text = "";
		if (state == STATE_SUCCEEDED) {
			title = downloader.context.getString(R.string.downloaded_failure);
			text = downloader.context.getResources().getString(R.string.click_to_view_template);
		} else if (state == STATE_FAILED) {
			title = downloader.context.getString(R.string.downloaded_success);
			text = downloader.context.getResources().getString(R.string.click_to_add_template);
		}
		Notification notification = new Notification(R.drawable.download_notification_icon, title,
				System.currentTimeMillis());
		// Tapping opens FreeHomeConfigActivity, reusing it when it is already on top, and
		// auto-cancel then removes this notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.setClass(downloader.context, FreeHomeConfigActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				downloader.context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(downloader.context, title, text,
				pendingIntent);
		downloader.notificationManager.notify(doneNotificationId, notification);
	}

	/**
	 * Shows or updates the notification with the download progress in percent.
	 */
	static void updateProgressNotification(TemplateDownloader downloader,
			String name, int progress) {
		Notification notification = new Notification();
		notification.icon = R.drawable.download_notification_icon;
		notification.tickerText = downloader.context.getResources().getString(
				R.string.downloading_notify, name);
		notification.contentIntent = null;
		// The ongoing flag pins the notification while the download runs, and with a null
		// contentIntent a tap does nothing.
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_ONGOING_EVENT;
		RemoteViews views = new RemoteViews(
				downloader.context.getPackageName(), R.layout.notification_download);
		views.setTextViewText(R.id.statusbar_download_title, name);
		views.setTextViewText(R.id.statusbar_download_progress, String.valueOf(progress) + "%");
		// Max 100 matches the percent text: progress 37 fills 37 of 100 and shows "37%".
		views.setProgressBar(R.id.statusbar_progress, 100, progress, false);
		views.setImageViewResource(R.id.statusbar_download_icon, R.drawable.download_notification_icon);
		views.setTextViewText(R.id.statusbar_time, DateFormat.getTimeInstance(
				DateFormat.SHORT).format(System.currentTimeMillis()));
		notification.contentView = views;
		downloader.notificationManager.notify(progressNotificationId,
				notification);
	}

	public static TemplateDownloader getInstance(Context context) {
		// The outer check skips locking once the instance exists, and the inner check stops two
		// threads that both saw null from each building one.
		if (instance == null) {
			synchronized (TemplateDownloader.class) {
				if (instance == null) {
					instance = new TemplateDownloader(context);
				}
			}
		}
		return instance;
	}

	public String getSavedDir() {
		// Only the existence of this directory decides availability.
		return context.getFilesDir() + File.separator + "templates_bg";
	}

	public TemplateDownloadStatus getStatus() {
		return status;
	}

	public void addListener(TemplateAvailabilityListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(TemplateAvailabilityListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public void requestDownload(boolean silent) {
		File file = new File(getSavedDir());
		boolean exist = file.exists();
		
		LogEx.d("TemplateDownloader", "requestDownload: silent = " + silent +
				",status = " + status + ",exits=" + exist);
		
		// Only existence is checked, so an empty directory still counts as Available.
		if (exist) {
			status = TemplateDownloadStatus.Available;
		} else {
			status = TemplateDownloadStatus.Unavailable;
		}

		if (status == TemplateDownloadStatus.Unavailable) {
			// Network is not available, show a toast and return immediately
			if (!silent && !PhoneInfoStateManager.isNetworkConnectivity(context)) {
				Toast.makeText(context,
						R.string.toast_download_failstart,
						Toast.LENGTH_SHORT).show();
			} else {
				String zipName = context.getFilesDir() + File.separator
						+ "templates.zip";
				// Each call builds a new task, so two calls while unavailable start two downloads.
				TemplateDownloadTask task = new TemplateDownloadTask(this);
				task.execute("https://downloads.example/zhuomian-template/constellationTemplates.zip",
						zipName, silent);
			}
		}
	}
}
