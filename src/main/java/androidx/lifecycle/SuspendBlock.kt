package androidx.lifecycle

import androidx.compose.runtime.State
import app.media.IpodWebBridge
import com.zalvimex.studio.AlarmActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Suspend blocks chosen by [kind], each with its arguments [first] and [second].
 * Kind 3: the alarm screen closes once the alarm ([second], the ringing start time) is quiet.
 * Kind 15: fetches a YouTube video's ([first]) thumbnail and shows it as the track's artwork on [second].
 * Kind 1: a lifecycle-bound scope ([first]) starts watching its lifecycle.
 */
class SuspendBlock(@JvmField val first: Any?, @JvmField val second: Any?, completion: Continuation<*>?, @JvmField val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    constructor(first: Any?, completion: Continuation<*>?, kind: Int) : this(first, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> (first as owners.ScopedOwner).register()
            3 -> if ((second as State<*>).value == null) (first as AlarmActivity).finish()
            15 -> {
                val videoId = first as String
                val host = second as IpodWebBridge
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
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
