package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The Spotify client's requests, as the suspend blocks it runs them in.

typealias SearchResult = SpotifyTrack

val SpotifyTrack.title: String get() = name

/** A track search as a block for withContext. */
fun SpotifyTrackSearch(completion: Continuation<*>?, query: String, client: SpotifyClient): suspend CoroutineScope.() -> Result<List<SpotifyTrack>> =
    { SpotifyTrackSearch(client)(query) }

/** The tracks of a playlist. */
class PlaylistTracksRequest(completion: Continuation<*>?, private val id: String, private val client: SpotifyClient) :
    suspend (CoroutineScope) -> List<SourceTrack> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): List<SourceTrack> = SpotifyTracksFetch(client, id)() as List<SourceTrack>
}

/** The user's liked tracks. */
class LikedTracksRequest(private val client: SpotifyClient, completion: Continuation<*>?) : suspend (CoroutineScope) -> List<SourceTrack> {
    override suspend fun invoke(scope: CoroutineScope): List<SourceTrack> = SpotifyTracksFetcher(client)
}

/** The user's playlists as menu items. */
class PlaylistsRequest(private val client: SpotifyClient, completion: Continuation<*>?) : suspend (CoroutineScope) -> List<MenuItem> {
    override suspend fun invoke(scope: CoroutineScope): List<MenuItem> = SpotifyPlaylistLoader(client).load()
}

/** A suspend lambda written as a Java class, launched as one. */
@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launch(block: continuations.SuspendLambda): Job = launch(block = block as suspend CoroutineScope.() -> Unit)

/** A video search run as the metadata source's block (the query is what it looks up). */
class MetadataLookup(private val source: SpotifyMetadataSource, private val query: String, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> = source.search(query)
}
