package com.calvilor.launcher.network.http;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.calvilor.launcher.R;

/**
 * Notification built by filling the Notification fields directly, for API levels below 14.
 */
final class LegacyNotification extends VersionedNotification {
	//----------------------------------------------------------------------------
	//-- Infrastructure.
	//----------------------------------------------------------------------------

	LegacyNotification(Context context) {
		this.context = context;
	}

	//----------------------------------------------------------------------------
	//-- Fields.
	//----------------------------------------------------------------------------

	private Context context;
	/**
	 * The fields below hold the properties until getNotification copies them in.
	 */
	private long when;
	private int smallIcon;
	private int iconLevel;
	private int number;
	private CharSequence contentInfo;
	private PendingIntent contentIntent;
	private CharSequence contentTitle;
	private CharSequence contentText;
	private Bitmap largeIcon;
	private PendingIntent deleteIntent;
	private PendingIntent fullScreenIntent;
	private CharSequence ticker;
	private RemoteViews tickerView;
	private Uri sound;
	private int audioStreamType;
	private long[] vibrate;
	private int ledColor;
	private int ledOnMs;
	private int ledOffMs;
	private int defaults;
	private int flags;
	private RemoteViews contentView;
	private int progress;
	private int progressMax;
	private boolean indeterminate;

	//----------------------------------------------------------------------------
	//-- Properties.
	//----------------------------------------------------------------------------

    @Override
	public void setLargeIcon(Bitmap icon) {
		largeIcon = icon;
	}

    @Override
	public void setTicker(CharSequence tickerText, RemoteViews tickerView) {
		ticker = tickerText;
		this.tickerView = tickerView;
	}

    @Override
	public void setTicker(CharSequence tickerText) {
		ticker = tickerText;
	}

    @Override
	public void setContent(RemoteViews views) {
		// A null view list falls back to the built-in layout. That layout is filled from the
		// title, text, icon and progress set so far, so set those first.
		if (views != null) {
			contentView = views;
		} else {
			contentView = buildRemoteViews(R.layout.http_notification);
		}
	}

    @Override
	public void setDefaults(int defaults) {
		this.defaults = defaults;
	}

    @Override
	public void setSmallIcon(int icon) {
		smallIcon = icon;
	}

    @Override
	public void setSmallIcon(int icon, int level) {
		smallIcon = icon;
		iconLevel = level;
	}

    @Override
	public void setContentTitle(CharSequence title) {
		this.contentTitle = title;
	}

    @Override
	public void setContentText(CharSequence text) {
		this.contentText = text;
	}

    @Override
	public void setNumber(int number) {
		this.number = number;
	}

    @Override
	public void setWhen(long when) {
		this.when = when;
	}

    @Override
	public void setContentIntent(PendingIntent intent) {
		contentIntent = intent;
	}

    @Override
	public void setDeleteIntent(PendingIntent intent) {
		deleteIntent = intent;
	}

    @Override
	public void setFullScreenIntent(PendingIntent intent, boolean fullScreen) {
		fullScreenIntent = intent;
		// On these API levels FLAG_HIGH_PRIORITY stands for the fullScreen choice.
		setFlag(Notification.FLAG_HIGH_PRIORITY, fullScreen);
	}

    @Override
	public void setSound(Uri sound) {
		this.sound = sound;
		// A stream type of -1 means the default stream.
		audioStreamType = -1;
	}

    @Override
	public void setSound(Uri sound, int streamType) {
		this.sound = sound;
		audioStreamType = streamType;
	}

    @Override
	public void setVibrate(long[] pattern) {
		vibrate = pattern;
	}

    @Override
	public void setLights(int argb, int onMs, int offMs) {
		ledColor = argb;
		ledOnMs = onMs;
		ledOffMs = offMs;
	}

    @Override
	public void setOnlyAlertOnce(boolean onlyAlertOnce) {
		setFlag(Notification.FLAG_ONLY_ALERT_ONCE, onlyAlertOnce);
	}

    @Override
	public void setOngoing(boolean ongoing) {
		setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
	}

    @Override
	public void setAutoCancel(boolean autoCancel) {
		setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
	}

    @Override
	public void setContentInfo(CharSequence info) {
		this.contentInfo = info;
	}

    @Override
	public void setProgress(int max, int progress, boolean indeterminate) {
		this.progress = progress;
		this.progressMax = max;
		this.indeterminate = indeterminate;
	}

	//----------------------------------------------------------------------------
	//-- Handle the task.
	//----------------------------------------------------------------------------

    @SuppressWarnings("deprecation")
	@Override
	public Notification getNotification() {
		final Notification notification = new Notification();

		notification.when = when;
		notification.icon = smallIcon;
		notification.iconLevel = iconLevel;
		notification.number = number;
		// With no content view set, a fresh layout is built here from the current properties. The
		// progress shown is always up to date.
		notification.contentView = (contentView != null) ? contentView : buildRemoteViews(R.layout.http_notification);
		notification.contentIntent = contentIntent;
		notification.deleteIntent = deleteIntent;
		notification.tickerText = ticker;
		notification.sound = sound;
		notification.audioStreamType = audioStreamType;
		notification.vibrate = vibrate;
		notification.ledARGB = ledColor;
		notification.ledOnMS = ledOnMs;
		notification.ledOffMS = ledOffMs;
		notification.defaults = defaults;
		notification.flags = flags;

		// make sure the LEDs are on
		if (ledOnMs != 0 && ledOffMs != 0) {
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		}

		// default lights also need the show-lights flag
		if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		}

		return notification;
	}

	//----------------------------------------------------------------------------
	//-- Helpers.
	//----------------------------------------------------------------------------

	private RemoteViews buildRemoteViews(int sourceLayoutId) {
		// sourceLayoutId is ignored. The layout is always R.layout.http_notification.
		final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.http_notification);
		
		// An icon of 0 means none was set, so the icon view is hidden.
		if (smallIcon != 0) {
			contentView.setImageViewResource(R.id.icon, smallIcon);
			contentView.setViewVisibility(R.id.icon, View.VISIBLE);
		} else {
			contentView.setViewVisibility(R.id.icon, View.GONE);
		}
		
		if (contentTitle != null) {
			contentView.setTextViewText(R.id.title, contentTitle);
		}
		
		if (contentText != null) {
			contentView.setTextViewText(R.id.text, contentText);
		}
		
		// With no maximum and not indeterminate, the progress bar and its text are hidden.
		if (progressMax == 0 && indeterminate == false) {
			contentView.setViewVisibility(R.id.progress, View.GONE);
			contentView.setViewVisibility(R.id.progress_text, View.GONE);
		} else {
			contentView.setProgressBar(R.id.progress, progressMax, progress, indeterminate);
			// The percentage is worked out in long so that 100 * progress cannot overflow. For
			// example, 512 of 2048 gives 25%. A maximum of 0 with indeterminate shows empty text.
			contentView.setTextViewText(R.id.progress_text, (progressMax > 0) ? ((100L * progress) / progressMax) + "%" : "");
			contentView.setViewVisibility(R.id.progress_text, View.VISIBLE);
		}
		
		return contentView;
	}

	/**
	 * Sets or clears the mask bits in flags and leaves the other bits as they are.
	 */
	private void setFlag(int mask, boolean value) {
		if (value) {
			flags |= mask;
		} else {
			flags &= ~mask;
		}
	}
}
