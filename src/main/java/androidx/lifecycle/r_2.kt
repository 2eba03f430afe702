package androidx.lifecycle

import androidx.compose.runtime.State
import app.media.IpodWebBridge
import com.zalvimex.studio.AlarmActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Suspend blocks chosen by [kind], each with its arguments [a] and [b].
 * Kind 3: the alarm screen closes once the alarm ([b], the ringing start time) is quiet.
 * Kind 15: fetches a YouTube video's ([a]) thumbnail and shows it as the track's artwork on [b].
 * Kind 1: a lifecycle-bound scope ([a]) starts watching its lifecycle.
 */
class r_2(@JvmField val a: Any?, @JvmField val b: Any?, completion: Continuation<*>?, @JvmField val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    constructor(a: Any?, completion: Continuation<*>?, kind: Int) : this(a, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> (a as owners.ScopedOwner).register()
            3 -> if ((b as State<*>).value == null) (a as AlarmActivity).finish()
            15 -> {
                val videoId = a as String
                val host = b as IpodWebBridge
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
