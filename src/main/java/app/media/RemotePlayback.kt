package app.media

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext

/**
 * Google Cast for the player: the receivers to choose from and the session with one. When the session starts or
 * ends, PlayerActionHandler kind 16 rebuilds the playing source for the receiver, which is handed it by [load].
 */
class RemotePlayback(private val host: IpodWebBridge) {
    private val cast = CastContext.getSharedInstance(host.context)

    init {
        cast.addSessionListener { device -> host.handler.post { PlayerActionHandler(host, 16)(device != null) } }
    }

    /** The speakers and TVs that can be cast to. */
    val receivers: List<CastDevice> get() = cast.devices

    fun connect(device: CastDevice) = cast.startSession(device)

    /** Tells the receiver to play [media] from [position] seconds. */
    fun load(media: CastMedia, position: Double) {
        val metadata = MediaMetadata()
        metadata.putString(MediaMetadata.KEY_TITLE, media.title)
        metadata.putString(MediaMetadata.KEY_ARTIST, media.artist)
        metadata.putString(MediaMetadata.KEY_ALBUM_TITLE, media.album)
        media.artwork?.let { metadata.putString(MediaMetadata.KEY_IMAGE, it) }
        val stream = if (media.live) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
        cast.remoteMediaClient?.load(MediaInfo(media.url, media.mime, stream, metadata), (position * 1000).toLong())
    }
}
