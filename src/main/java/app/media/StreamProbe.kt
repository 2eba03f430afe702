/*
 * Probes one station while holding a permit of the shared Semaphore, so the number of simultaneous
 * probes is capped by the permits its owner created.
 */
package app.media

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Checks that a station URL answers with a 2xx status and an audio-like
 * Content-Type (or an icy-name header). Only the response headers are read.
 */
class StreamProbe(
    private val lock: Semaphore,
    private val station: SourceTrack,
    private val client: OkHttpClient,
) {
    suspend fun run(): Boolean = lock.withPermit {
        try {
            val request = Request.Builder()
                .url(station.url)
                .header("User-Agent", "iPodStudio/1.0")
                .header("Range", "bytes=0-1024")
                .header("Icy-MetaData", "1")
                .build()
            val response = client.newCall(request).execute()
            val streamable =
                response.code in 200..206
            val mime = response.header("Content-Type").orEmpty().lowercase()
            val looksAudio = mime.contains("audio") || mime.contains("mpegurl") ||
                mime.contains("ogg") || mime.contains("octet-stream") ||
                response.header("icy-name") != null
            response.close()
            streamable && looksAudio
        } catch (_: Exception) {
            false
        }
    }

    companion object {
        /** One probe of [station] under [lock], as the preview loader starts them. */
        suspend fun probe(lock: Semaphore, client: OkHttpClient, station: SourceTrack): Boolean = StreamProbe(lock, station, client).run()
    }
}
