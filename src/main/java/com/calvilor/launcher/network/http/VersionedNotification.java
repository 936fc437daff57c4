package com.calvilor.launcher.network.http;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Defines an abstraction layer for android versions.
 */
public abstract class VersionedNotification {
	//----------------------------------------------------------------------------
	//-- Constructor and infrastructure.
	//----------------------------------------------------------------------------

	/**
	 * Creates a versioned notification.
	 * Note: From API level 14 on, the returned instance is backed by a
	 * {@link Notification.Builder}; below that the notification is built by hand.
	 * 
	 * @param context The {@link Context}.
	 */
	public static VersionedNotification getInstance(Context context) {
		// Below API level 14 Notification.Builder is not usable here, so the notification fields
		// are filled in by hand.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new LegacyNotification(context);
		} else {
			return new BuilderNotification(context);
		}
	}

	/**
	 * Builds a Notification from the properties set so far. It may be called more than once.
	 */
	public abstract Notification getNotification();

	//----------------------------------------------------------------------------
	//-- Properties.
	//----------------------------------------------------------------------------
	/**
	 * Set the large icon of the notification.
	 * 
	 * @param icon A {@link android.graphics.Bitmap} object containing the
	 *        large icon.
	 */
	public abstract void setLargeIcon(Bitmap icon);
	/**
	 * Set the ticker text together with the view used to show the ticker.
	 * 
	 * @param tickerText The ticker text.
	 * @param tickerView The {@link android.widget.RemoteViews} object used as
	 *        the visual representation of the ticker.
	 */
	public abstract void setTicker(CharSequence tickerText, RemoteViews tickerView);
	/**
	 * Set the small icon to use in the notification layouts.
	 * 
	 * @param icon A resource ID in the application's package of the drawble to
	 *        use.
	 */
	public abstract void setSmallIcon(int icon);
	/**
	 * A variant of {@link #setSmallIcon(int) setSmallIcon(int)} that takes an
	 * additional level parameter for when the icon is a
	 * {@link android.graphics.drawable.LevelListDrawable LevelListDrawable}.
	 * 
	 * @param icon A resource ID in the application's package of the drawble to
	 *        use.
	 * @param level The level to use for the icon.
	 * @see android.graphics.drawable.LevelListDrawable
	 */
	public abstract void setSmallIcon(int icon, int level);
	/**
	 * Set the title (first row) of the notification, in a standard notification.
	 * 
	 * @param title The title to use in the notification.
	 */
	public abstract void setContentTitle(CharSequence title);
	/**
	 * Set the text (second row) of the notification, in a standard notification.
	 * 
	 * @param text The text to use in the notification.
	 */
	public abstract void setContentText(CharSequence text);
	/**
	 * Set the number shown with the notification.
	 * 
	 * @param number The number to show.
	 */
	public abstract void setNumber(int number);
	/**
	 * Set the intent to launch when the user clicks the expanded notification.
	 * 
	 * @param intent The {@link android.content.PendingIntent} to launch.
	 */
	public abstract void setContentIntent(PendingIntent intent);
	/**
	 * Set the intent to launch when the user clears the notification.
	 * 
	 * @param intent The {@link android.content.PendingIntent} to launch.
	 */
	public abstract void setDeleteIntent(PendingIntent intent);
	/**
	 * Set the "ticker" text which is displayed in the status bar when the
	 * notification first arrives.
	 * 
	 * @param tickerText
	 */
	public abstract void setTicker(CharSequence tickerText);
	/**
	 * Set the time that the event occurred. Notifications in the panel are sorted
	 * by this time.
	 * 
	 * @param when The time to set.
	 */
	public abstract void setWhen(long when);
	/**
	 * Set the additional info text of the notification.
	 * 
	 * @param info The info text.
	 */
	public abstract void setContentInfo(CharSequence info);
	/**
	 * Set the progress this notification represents, which may be represented as
	 * a {@link android.widget.ProgressBar ProgressBar}.
	 * 
	 * @param max The maximum amount the progress can reach.
	 * @param progress The current amount.
	 * @param indeterminate If true, the progress should be considered unbounded.
	 */
	public abstract void setProgress(int max, int progress, boolean indeterminate);
	/**
	 * Supply a custom RemoteViews to use instead of the standard layout.
	 * 
	 * @param views The RemoteViews to use.
	 */
	public abstract void setContent(RemoteViews views);
	/**
	 * Set an intent to launch instead of posting the notification to the
	 * status bar.
	 * 
	 * @param intent The {@link android.content.PendingIntent} to launch.
	 * @param fullScreen The new FULL_SCREEN_INTENT flag value.
	 * @see Notification#fullScreenIntent
	 */
	public abstract void setFullScreenIntent(PendingIntent intent, boolean fullScreen);
	/**
	 * Set the sound to play. It will play on the default stream.
	 * 
	 * @param sound A URI for a sound to play as the notification alert.
	 * @see Notification#sound
	 */
	public abstract void setSound(Uri sound);
	/**
	 * Set the sound to play. It will play on the stream you supply.
	 * 
	 * @param sound A URI for a sound to play as the notification alert.
	 * @param streamType The {@link android.media.AudioManager} stream to play on.
	 * @see Notification#sound
	 */
	public abstract void setSound(Uri sound, int streamType);
	/**
	 * Set the vibration pattern to use.
	 * 
	 * @param pattern A vibration pattern that alternates between on-times and
	 *        off-times in milliseconds.
	 */
	public abstract void setVibrate(long[] pattern);
	/**
	 * Set the argb value that you would like the LED on the device to blink, as
	 * well as the rate. The rate is specified in terms of the number of
	 * milliseconds to be on and then the number of milliseconds to be off.
	 * 
	 * @param argb The color of the LED in argb.
	 * @param onMs The number of milliseconds for the LED to be on while it's
	 *        flashing.
	 * @param offMs The number of milliseconds for the LED to be off while it's
	 *        flashing.
	 */
	public abstract void setLights(int argb, int onMs, int offMs);
	/**
	 * Only alert once, even if generating more notifications with the same id.
	 * 
	 * @param onlyAlertOnce Whether to only alert once.
	 */
	public abstract void setOnlyAlertOnce(boolean onlyAlertOnce);
	/**
	 * Set whether this notification is still ongoing.
	 * 
	 * @param ongoing Whether the notification is ongoing.
	 */
	public abstract void setOngoing(boolean ongoing);
	/**
	 * Describes if this notification should be automatically cleared once it is
	 * clicked.
	 * 
	 * @param autoCancel Whether the notification clears itself on click.
	 */
	public abstract void setAutoCancel(boolean autoCancel);
	/**
	 * Set the default notification options that will be used, as a bitwise-or
	 * of the {@link Notification} DEFAULT_* values.
	 * 
	 * @param defaults Default options mask.
	 */
	public abstract void setDefaults(int defaults);
}
