/*
 * Keeps a single cached artwork in the model: a matching URL reuses its bytes, otherwise the image
 * is downloaded, downscaled to 512 and cached. A failed request or a missing body returns without
 * posting; otherwise the bytes reach the main thread through DispatchRunnable.
 */
package app.media

import android.os.Handler
import android.os.Looper
import app.studio.dispatch.DispatchRunnable
import okhttp3.Request

/**
 * Fetches the artwork at [url] (reusing the last one fetched for the same URL),
 * resizes it and posts the bytes on the main thread.
 */
class ArtworkFetcher(
    private val model: PodcastRepository,
    url: String,
    tag: String,
) {
    private val url = url
    private val tag = tag

    fun fetchArtwork() {
        val bytes = model.artworkCache?.takeIf { it.first == url }?.second ?: run {
            runCatching {
                model.client.newCall(Request.Builder().url(url).build()).execute().use { it.body?.bytes() }
            }.getOrNull()?.let { PodcastRepository.downscale(512, it) }?.also { model.artworkCache = url to it }
        } ?: return
        Handler(Looper.getMainLooper()).post(DispatchRunnable(model, tag, bytes, 12))
    }
}
