package app.media

import android.content.Context
import android.net.Uri
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers

/** Sample rate, bit depth and channel count of a WAV or AIFF file, read from its header (MediaInfoLoader mode 0). */
internal suspend fun probeFormat(context: Context, uri: Uri, name: String): Triple<Int, Int, Int> =
    (suspendCoroutineUninterceptedOrReturn<Any?> { w7.e0_2.D(Dispatchers.IO, MediaInfoLoader(context, uri, name, null, 0), it) } as z6.l_2)
        .let { Triple(it.d as Int, it.e as Int, it.f as Int) }

/** The tags and length (ms) the file's own decoder reads, for files MediaMetadataRetriever can't open (MediaInfoLoader mode 1). */
internal suspend fun readTags(context: Context, uri: Uri, name: String): Pair<AudioTags, Int> =
    (suspendCoroutineUninterceptedOrReturn<Any?> { w7.e0_2.D(Dispatchers.IO, MediaInfoLoader(context, uri, name, null, 1), it) } as z6.g_2)
        .let { it.e as AudioTags to it.f as Int }
