/*
 * Static helpers that each make one platform call, applying a fixed setting to a notification
 * channel or querying a package manager. NotificationChannel, deleteNotificationChannel and
 * isInstantApp exist only from API level 26.
 */
package app.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;

public abstract class NotificationChannels {
	public static final void disableVibration(NotificationChannel channel) {
		channel.enableVibration(false);
	}

	public static final void setChannelSound(NotificationChannel channel, Uri sound, AudioAttributes audioAttrs) {
		channel.setSound(sound, audioAttrs);
	}

	public static final void deleteWakeAlarmChannel(NotificationManager manager) {
		// Deletes by the fixed id wake_alarm_channel, so the id must match the one the channel was
		// created with.
		manager.deleteNotificationChannel("wake_alarm_channel");
	}

	public static final boolean isInstantApp(PackageManager packageManager) {
		return packageManager.isInstantApp();
	}

	public static final void setPublicOnLockscreen(NotificationChannel channel) {
		// 1 is Notification.VISIBILITY_PUBLIC, which shows full notification content on the lock
		// screen.
		channel.setLockscreenVisibility(1);
	}

	public static final void setBypassDnd(NotificationChannel channel) {
		channel.setBypassDnd(true);
	}

	public static final void enableVibration(NotificationChannel channel) {
		channel.enableVibration(true);
	}

}
