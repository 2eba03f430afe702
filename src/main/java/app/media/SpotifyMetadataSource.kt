/*
 * Looks up Spotify track metadata and tidies video-style titles. fetchMetadata's plain overload
 * builds or resumes a BuildContinuation frame and runs MetadataLookup on the IO dispatcher. Its
 * suspend overload then unwraps the boxed result into a Result.
 */
package app.media

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

class SpotifyMetadataSource(context: Context) {
    val prefs = SecureStore(context)
    val httpClient = okhttp3.OkHttpClient.Builder()
        .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .build()
    val cache = LinkedHashMap<String, List<SourceTrack>>()

    @JvmName("fetchMetadataSuspending")
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchMetadata(spotifyTrackId: String): Result<Any?> =
        suspendCoroutineUninterceptedOrReturn<Any?> { fetchMetadata(spotifyTrackId, it) }.let { if (it is z6.j) it.value else it } as Result<Any?>

    /** [fetchMetadata] in its frame, BuildContinuation, which re-enters it on resume; the frame hands its result on boxed (z6.j). */
    fun fetchMetadata(spotifyTrackId: String?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? BuildContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: BuildContinuation(this, coroutines.Continuation.of(continuation))
        // A frame past label 0 is a resume and returns its stored result rather than starting
        // another lookup.
        if (frame.label != 0) return resumed(frame.result)
        frame.label = 1
        return runIn(frame) { withContext(Dispatchers.IO, MetadataLookup(this, spotifyTrackId!!, null)) }
    }

    // Decodes a few HTML entities, strips common video-title suffixes and collapses repeated spaces
    fun cleanTitle(title: String): String {
        // Entities are decoded before the suffixes are matched, and every match is case-sensitive,
        // so "- topic" is removed but "- Topic" stays. For example, "Song (Official Video)"
        // becomes "Song".
        var cleaned = title
            .replace("&amp;", "&")
            .replace("&#39;", "'")
            .replace("&quot;", "\"")
            .replace("(Official Video)", "")
            .replace("(Official Music Video)", "")
            .replace("(Lyric Video)", "")
            .replace("- topic", "")
            .replace("VEVO", "")
            .trim()
        // Each pass halves runs of spaces, e.g. four spaces → two → one, until no double space is
        // left.
        while (cleaned.contains("  ")) cleaned = cleaned.replace("  ", " ")
        return cleaned.trim()
    }
}
