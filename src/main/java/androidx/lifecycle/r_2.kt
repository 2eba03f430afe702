package androidx.lifecycle

import app.media.IpodWebBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Kind 15: fetches a YouTube video's thumbnail and shows it as the track's artwork. */
fun r_2(videoId: String, host: IpodWebBridge, continuation: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    val bytes = runCatching {
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("https://i.ytimg.com/vi/$videoId/hqdefault.jpg").build())
            .execute().use { if (it.isSuccessful) it.body?.bytes() else null }
    }.getOrNull()
    if (bytes != null) {
        withContext(Dispatchers.Main) {
            if (host.youtubeVideo?.first == videoId) {
                host.artworkBytes = bytes
                host.sendArtwork(bytes)
                if (host.mediaSession.track != null) host.mediaSession.setArtwork(bytes)
            }
        }
    }
}
