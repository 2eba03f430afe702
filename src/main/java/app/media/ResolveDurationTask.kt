package app.media

import android.net.Uri

/**
 * Looks up a track's value: the extractor callback when [withExtractor] is set,
 * then the value stored for [uri], then one derived from its cached loudness.
 * Posts the result to [callback] and queues loudness measurement where nothing was found.
 */
suspend fun LocalMusicLibrary.resolveDuration(
    withExtractor: Boolean,
    path: String?,
    uri: String,
    enqueueLoudness: Boolean,
    titleSource: String?,
    callback: DurationCallback,
) {
    // path must be non-null whenever withExtractor is set, or the !! throws.
    var seconds = if (withExtractor) refreshCallback?.invoke(path!!) else null
    if (seconds == null) {
        seconds = checksumL(context, Uri.parse(uri))
    }

    var loudnessFallback: Double? = null
    // The loudness fallback is tried only without the extractor and only for local URIs.
    if (seconds == null && !withExtractor) {
        if (loudness.isLocalUri(uri)) {
            loudnessFallback = with(loudness) { fingerprint(uri)?.let { jsonStore.lookup(it) } }
        }
    }

    // Gain toward -18, limited to -20..12; loudness at or below -69.99 counts as unmeasured.
    val result = seconds
        ?: loudnessFallback?.takeIf { it > -69.99 }?.let { (-18.0 - it).coerceIn(-20.0, 12.0) }
    // Example: cached loudness -14 gives -4; -40 gives 22, clamped to 12. A null result is still
    // posted.
    player.post(DurationResult(callback, this, result))

    // Measurement is queued only when neither source produced a value.
    if (seconds == null && loudnessFallback == null && enqueueLoudness) {
        loudness.enqueue(uri, DurationCallbackWrapper(this, callback))
    }
    if (prefetchLoudness && titleSource != null &&
        checksumL(context, Uri.parse(titleSource)) == null &&
        with(loudness) { fingerprint(titleSource)?.let { jsonStore.lookup(it) } } == null
    ) {
        // Queued only when titleSource has neither a stored value nor cached loudness; its result
        // is ignored.
        loudness.enqueue(titleSource) { }
    }
}
