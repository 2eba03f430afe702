package app.media

import okhttp3.Request

// Fetches a feed on the calling thread; any failure gives an empty list.
class LyricsFetch(
    private val url: String,
    private val show: String,
    private val label: String,
    private val repository: PodcastRepository,
) {
    /**
     * execute() blocks; being suspend does not move this off the caller's thread.
     */
    suspend fun fetch(): List<Episode> {
        return runCatching {
            val request = Request.Builder().url(url).build()
            // A missing body gives an empty list. Every parsed episode gets [label] as its genre.
            repository.client.newCall(request).execute()
                .use { r -> r.body?.string() }
                ?.let { body ->
                    repository.parse(body, show).map { it.copy(genre = label) }
                } ?: emptyList()
        }.getOrElse { emptyList() }
    }
}
