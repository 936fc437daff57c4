package com.calvilor.launcher.network.http;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Notification backed by Notification.Builder for API level 14 and up. Each setter passes straight
 * to the builder.
 */
final class BuilderNotification extends VersionedNotification {
	//----------------------------------------------------------------------------
	//-- Infrastructure.
	//----------------------------------------------------------------------------

	BuilderNotification(Context context) {
		builder = new Notification.Builder(context);
	}

	//----------------------------------------------------------------------------
	//-- Fields.
	//----------------------------------------------------------------------------

	private final Notification.Builder builder;

	//----------------------------------------------------------------------------
	//-- Handle the task.
	//----------------------------------------------------------------------------

    @TargetApi(14)
    @Override
	public Notification getNotification() {
		// getNotification is used as the build call at API 14, because build() appears only in
		// later API levels.
		return builder.getNotification();
	}

	//----------------------------------------------------------------------------
	//-- Properties.
	//----------------------------------------------------------------------------

    @TargetApi(14)
    @Override
	public void setLargeIcon(Bitmap icon) {
		builder.setLargeIcon(icon);
	}

    @TargetApi(14)
    @Override
	public void setTicker(CharSequence tickerText, RemoteViews tickerView) {
		builder.setTicker(tickerText, tickerView);
	}

    @TargetApi(14)
    @Override
	public void setTicker(CharSequence tickerText) {
		builder.setTicker(tickerText);
	}

    @TargetApi(14)
    @Override
	public void setContent(RemoteViews views) {
		// Unlike LegacyNotification, a null view here is passed on as it is, with no fallback
		// layout.
		builder.setContent(views);
	}

    @TargetApi(14)
    @Override
	public void setDefaults(int defaults) {
		builder.setDefaults(defaults);
	}

    @TargetApi(14)
    @Override
	public void setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
	}

    @TargetApi(14)
    @Override
	public void setSmallIcon(int icon, int level) {
		builder.setSmallIcon(icon, level);
	}

    @TargetApi(14)
    @Override
	public void setContentTitle(CharSequence title) {
		builder.setContentTitle(title);
	}

    @TargetApi(14)
    @Override
	public void setContentText(CharSequence text) {
		builder.setContentText(text);
	}

    @TargetApi(14)
    @Override
	public void setNumber(int number) {
		builder.setNumber(number);
	}

    @TargetApi(14)
    @Override
	public void setWhen(long when) {
		builder.setWhen(when);
	}

    @TargetApi(14)
    @Override
	public void setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
	}

    @TargetApi(14)
    @Override
	public void setDeleteIntent(PendingIntent intent) {
		builder.setDeleteIntent(intent);
	}

    @TargetApi(14)
    @Override
	public void setFullScreenIntent(PendingIntent intent, boolean fullScreen) {
		builder.setFullScreenIntent(intent, fullScreen);
	}

    @TargetApi(14)
    @Override
	public void setSound(Uri sound) {
		builder.setSound(sound);
	}

    @TargetApi(14)
    @Override
	public void setSound(Uri sound, int streamType) {
		builder.setSound(sound, streamType);
	}

    @TargetApi(14)
    @Override
	public void setVibrate(long[] pattern) {
		builder.setVibrate(pattern);
	}

    @TargetApi(14)
    @Override
	public void setLights(int argb, int onMs, int offMs) {
		builder.setLights(argb, onMs, offMs);
	}

    @TargetApi(14)
    @Override
	public void setOnlyAlertOnce(boolean onlyAlertOnce) {
		builder.setOnlyAlertOnce(onlyAlertOnce);
	}

    @TargetApi(14)
    @Override
	public void setOngoing(boolean ongoing) {
		builder.setOngoing(ongoing);
	}

    @TargetApi(14)
    @Override
	public void setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
	}

    @TargetApi(14)
    @Override
	public void setContentInfo(CharSequence info) {
		builder.setContentInfo(info);
	}

    @TargetApi(14)
    @Override
	public void setProgress(int max, int progress, boolean indeterminate) {
		builder.setProgress(max, progress, indeterminate);
	}
}
