/*
 * Keeps a media session and a media-style notification in step with the current track and player
 * state. setTrack starts a track and activates the session, setArtwork adds a cover, and
 * updatePlayback feeds in position, duration and play state. Each of these leads into
 * updateNotification or buildPlaybackState, and clear takes everything down. The notification, its
 * action broadcasts and the session share the track, artwork, duration, playing and favourite
 * fields, so a notification is built only while a track is set. Notification id 1001 is used both
 * to post and to cancel.
 */
package app.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.estechlabs.stonepod.R
import com.zalvimex.studio.MainActivity
import receivers.ReceiverHolder
import session.PlayerSessionCallback
import kotlin.math.abs

// Posts the now-playing media notification and keeps the media session's
// metadata and playback state current.
class NowPlayingNotifier(val context: Context) {
    /**
     * The session's callback is installed in init, and its token is attached to every
     * notification's MediaStyle.
     */
    val mediaSession =
        MediaSessionCompat(context, "IPodStudio")
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
    val mainHandler =
        Handler(Looper.getMainLooper())
    val updateAction =
        androidx.core.app.SharedRunnable(
            22,
            this,
        )
    var track: Track? = null
    var artworkBytes: ByteArray? = null
    var artwork: Bitmap? = null
    /**
     * Zero means unknown; seeking is offered only when this is positive and the track is not live.
     */
    var durationSeconds = 0.0
    var positionMs = 0L
    var playing = false
    /**
     * Null hides the favourite custom action; true or false picks its label and icon.
     */
    var favourite: Boolean? = null
    var retryCount = 0
    var playbackListener: PlayerActionHandler? = null
    var sessionListener: PlayerActionHandler? = null
    var favouriteListener: PlayerActionHandler? = null
    var stateListener: PlayerActionHandler? = null
    var sessionCallback: HostTask? = null
    /**
     * Starts as STATE_NONE and changes only in updatePlayback.
     */
    var playbackState = PlaybackStateCompat.STATE_NONE

    init {
        val actionReceiver =
            ReceiverHolder(
                3,
                this,
            )
        // Channels exist only from Android O onward; this id must match the channel id the builder
        // uses in updateNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    "ipod_studio_playback",
                    "Playback",
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    setShowBadge(false)
                    description = "Now playing controls"
                }
            notificationManager.createNotificationChannel(channel)
        }
        mediaSession.setCallback(
            PlayerSessionCallback(1, this),
        )
        // The IntentFilter action is the same one that createActionIntent puts on its broadcasts.
        android.support.v4.media.b_2.V(context, actionReceiver, IntentFilter("com.zalvimex.studio.MEDIA_KEY"))
    }

    fun setTrack(
        title: String,
        artist: String,
        album: String?,
        live: Boolean = false,
    ) {
        // A new track drops the previous cover and duration and counts as playing until
        // updatePlayback reports otherwise.
        track = Track(title, artist, album, live)
        artworkBytes = null
        artwork = null
        durationSeconds = 0.0
        playing = true
        mediaSession.isActive = true
        updateNotification()
    }

    fun setArtwork(jpeg: ByteArray) {
        if (track == null) return
        // Identical covers return early; contentEquals against a null artworkBytes is false, so
        // the first cover always passes.
        if (jpeg.contentEquals(artworkBytes)) return
        // The bytes are stored before decoding, so a cover that fails to decode is not tried again
        // until different bytes arrive.
        artworkBytes = jpeg
        // Covers smaller than 320px are enlarged (at most 3x) and centred on a
        // 512px square so the notification does not show them tiny.
        val decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return
        val sourceMax = maxOf(decoded.width, decoded.height)
        val composited =
            if (sourceMax < 320) {
                val outSize = 512
                // The cover is scaled to fill 60% of the square, up to 3x: a 200x150 cover gives
                // 307.2/200 = 1.536 and is drawn at 307.2x230.4, while a 100px cover would need
                // 3.072 and is capped at 3.
                val coverScale = minOf(3.0f, (outSize * 0.6f) / sourceMax)
                val bitmap =
                    Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The background takes the cover's top-left colour, made opaque;
                // a mostly transparent corner gives a white background instead.
                val anchor = decoded.getPixel(0, 0)
                // ushr keeps the sign bit out of the shift, so alpha is the top byte in the range
                // 0..255.
                val alpha = (anchor ushr 24) and 0xFF
                canvas.drawColor(if (alpha < 200) Color.WHITE else anchor or 0xFF000000.toInt())
                val drawW = decoded.width * coverScale
                val drawH = decoded.height * coverScale
                // The destination rectangle is centred: in the 200x150 case it starts at (102.4,
                // 140.8).
                canvas.drawBitmap(
                    decoded,
                    null,
                    RectF((outSize - drawW) / 2f, (outSize - drawH) / 2f, (outSize + drawW) / 2f, (outSize + drawH) / 2f),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG),
                )
                bitmap
            } else {
                decoded
            }
        artwork = composited
        updateNotification()
    }

    fun clear() {
        // The favourite action is taken off the session only when one was showing, so an unchanged
        // state is not pushed.
        if (favourite != null) {
            favourite = null
            mediaSession.setPlaybackState(buildPlaybackState())
        }
        lastNotification = null
        // With no track, later updateNotification calls return early until setTrack runs again;
        // playing, durationSeconds and playbackState keep their values.
        track = null
        artworkBytes = null
        artwork = null
        mediaSession.isActive = false
        notificationManager.cancel(1001)
        IpodSync.updateNowPlayingWidget(context, null, "", null, false, false)
    }

    fun createActionIntent(
        requestCode: Int,
        action: String,
    ): PendingIntent {
        val intent =
            Intent(
                "com.zalvimex.studio.MEDIA_KEY",
            ).setPackage(context.packageName).putExtra("action", action)
        // Android treats intents that differ only in extras as the same PendingIntent, so the
        // distinct request codes 1, 2 and 3 stop FLAG_UPDATE_CURRENT from overwriting one action's
        // extra with another's.
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    fun updateNotification() {
        val current = track ?: return
        IpodSync.updateNowPlayingWidget(
            context,
            current.title,
            current.artist.ifEmpty { current.album.orEmpty() },
            artwork,
            playing,
            false,
        )
        // Title, artist and album are always set; the length in milliseconds (215.4 s becomes
        // 215400) is set only for a non-live track with a positive duration, and the cover only
        // when one is present.
        val metadata =
            android.support.v4.media.e_2().apply {
                c(
                    "android.media.metadata.TITLE",
                    current.title,
                )
                c(
                    "android.media.metadata.ARTIST",
                    current.artist,
                )
                c(
                    "android.media.metadata.ALBUM",
                    current.album,
                )
                if (!current.live && durationSeconds > 0) {
                    b((durationSeconds * 1000).toLong())
                }
                artwork?.let {
                    a("android.media.metadata.ALBUM_ART", it)
                }
            }
        mediaSession.setMetadata(MediaMetadataCompat(metadata.a))

        // Tapping the notification opens MainActivity, and SINGLE_TOP reuses the activity if it is
        // already on top.
        val contentIntent =
            PendingIntent.getActivity(
                context,
                0,
                Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        val builder =
            NotificationCompat.Builder(
                context,
                "ipod_studio_playback",
            ).apply {
                setSmallIcon(android.R.drawable.ic_media_play)
                setContentTitle(current.title)
                setContentText(current.artist.ifEmpty { current.album })
                setLargeIcon(artwork)
                setContentIntent(contentIntent)
                setVisibility(
                    NotificationCompat.VISIBILITY_PUBLIC,
                )
                // The notification is ongoing only while playing, so a paused one can be
                // dismissed.
                setOngoing(playing)
                setSilent(true)
                addAction(
                    android.R.drawable.ic_media_previous,
                    "Previous",
                    createActionIntent(
                        1,
                        "previous",
                    ),
                )
                addAction(
                    if (playing) {
                        android.R.drawable.ic_media_pause
                    } else {
                        android.R.drawable.ic_media_play
                    },
                    if (playing) "Pause" else "Play",
                    createActionIntent(
                        2,
                        "playpause",
                    ),
                )
                addAction(
                    android.R.drawable.ic_media_next,
                    "Next",
                    createActionIntent(3, "next"),
                )
                setStyle(
                    MediaStyle().apply {
                        setMediaSession(
                            mediaSession.sessionToken,
                        )
                        // Indices 0, 1 and 2 are previous, play/pause and next, in the order they
                        // are added above.
                        setShowActionsInCompactView(0, 1, 2)
                    },
                )
            }
        try {
            val notification = builder.build()
            // lastNotification is stored before notify, so it holds the built notification even
            // when posting is refused.
            lastNotification = notification
            notificationManager.notify(
                1001,
                notification,
            )
        } catch (_: SecurityException) {
            // Posting was refused; the notification is skipped.
        }
    }

    fun buildPlaybackState(): PlaybackStateCompat {
        var actions =
            PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
        // A null track does not compare equal to false, so seeking is offered only for a known
        // non-live track with a positive duration.
        if (track?.live == false && durationSeconds > 0) {
            actions = actions or PlaybackStateCompat.ACTION_SEEK_TO
        }
        // The position is stamped with elapsedRealtime at speed 1.0, so controllers can advance it
        // themselves between updates.
        val builder =
            PlaybackStateCompat.Builder().setActions(actions).setState(
                playbackState,
                positionMs,
                1.0f,
                SystemClock.elapsedRealtime(),
            )
        favourite?.let { isFavourite ->
            val label =
                if (isFavourite) {
                    localized("Togli dalle preferite", "Remove from favourites", "Uit favorieten")
                } else {
                    localized("Aggiungi alle preferite", "Add to favourites", "Aan favorieten toevoegen")
                }
            builder.addCustomAction(
                "favourite",
                label,
                if (isFavourite) R.drawable.ic_car_star else R.drawable.ic_car_star_outline,
            )
        }
        return builder.build()
    }

    fun updatePlayback(
        positionSec: Double,
        durationSec: Double,
        isPlaying: Boolean,
        isBuffering: Boolean,
    ) {
        // Non-finite or non-positive durations become 0, which leaves the stored duration
        // untouched below.
        val duration =
            if (durationSec.isFinite() && durationSec > 0) durationSec else 0.0
        // Play/pause or a new duration changes the notification. A seek only
        // moves the session position, so the notification is not republished.
        val structuralChange =
            isPlaying != playing || (duration > 0 && abs(duration - durationSeconds) > 0.5)
        // structuralChange must be computed before these assignments because it compares against
        // the old values; with 180.0 stored, a new 180.3 is not a change but 181.0 is.
        playing = isPlaying
        if (duration > 0) {
            durationSeconds = duration
        }
        // Playing takes precedence over buffering when both flags are set.
        playbackState = when {
            isPlaying -> PlaybackStateCompat.STATE_PLAYING
            isBuffering -> PlaybackStateCompat.STATE_BUFFERING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        // A non-finite position is reported as 0.
        positionMs =
            if (positionSec.isFinite()) (positionSec * 1000).toLong() else 0L
        mediaSession.setPlaybackState(buildPlaybackState())
        if (structuralChange) {
            updateNotification()
        }
    }

    companion object {
        @Volatile
        var instance: NowPlayingNotifier? = null

        @Volatile
        var lastNotification: Notification? = null
    }

    // The headset-button counter of the shared runnable's kind 22.
    var pressCount = 0
    val isPlaying: Boolean get() = playing
    /**
     * Adapts playbackListener into a String callback, or null when no listener is set; the lambda
     * captures whichever listener is present when the property is read.
     */
    val onCommand: ((String) -> Unit)? get() = playbackListener?.let { listener -> { action: String -> listener(action); Unit } }
}
