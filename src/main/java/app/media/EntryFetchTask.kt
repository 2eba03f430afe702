package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The home server's entries of [kind] for [id] (an album's, an artist's or a playlist's songs, or a catalogue), as the
 * server source answers them, for SuspendAction's case 8; a failure or an empty answer is an empty list.
 */
class EntryFetchTask(
    private val repository: PlaybackRepository,
    private val kind: String,
    private val id: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { entries() }.startCoroutineUninterceptedOrReturn(completion as Continuation<List<Any?>>)

    private suspend fun entries(): List<Any?> {
        val client = MediaServerClient.getInstance(repository.context)
        return when (val result = repository.fetchByKind(client, mapOf("kind" to kind, "id" to id), id)) {
            is ItemsGroup -> result.items
            is Songs -> result.tracks
            else -> emptyList()
        }
    }
}
