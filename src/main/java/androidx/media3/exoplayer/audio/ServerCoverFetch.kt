package androidx.media3.exoplayer.audio

import androidx.media3.exoplayer.ExoPlayer
import app.media.MediaServerClient
import app.media.PlaybackRepository

/** Kind 4: fetches a server track's cover and shows it while the same player plays. */
class ServerCoverFetch(private val client: MediaServerClient, private val url: String, private val server: PlaybackRepository, private val player: ExoPlayer, private val kind: Int) : Runnable {
    override fun run() {
        val bytes = client.downloadBytes(url) ?: return
        server.handler.post {
            if (server.player === player) {
                server.artwork = bytes
                server.reportPosition()
            }
        }
    }
}
