package app.media

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri

/** The alarm channels' settings under the names the scheduler uses; NotificationChannels does the work. */
object ChannelCompat {
    /** The ringing channel stays still: the service vibrates itself. */
    @JvmStatic fun configureMain(channel: NotificationChannel) = NotificationChannels.disableVibration(channel)

    @JvmStatic fun configureBackup(channel: NotificationChannel) = NotificationChannels.enableVibration(channel)

    @JvmStatic fun prepareChannel(channel: NotificationChannel) = NotificationChannels.setPublicOnLockscreen(channel)

    @JvmStatic fun finishChannel(channel: NotificationChannel) = NotificationChannels.setBypassDnd(channel)

    @JvmStatic fun setSound(channel: NotificationChannel, sound: Uri, attributes: AudioAttributes) =
        NotificationChannels.setChannelSound(channel, sound, attributes)

    /** Drops the channel of earlier versions once the new ones exist. */
    @JvmStatic fun afterChannelsCreated(manager: NotificationManager) = NotificationChannels.deleteWakeAlarmChannel(manager)
}
