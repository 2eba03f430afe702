// Stand-in: the Spotify sign-in service (an account login in the browser); it lets connect() run and says sign-in is unavailable.
package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Connecting to Spotify (kind 1). */
class SpotifyAuthFlow(private val client: SpotifyClient, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> = Result.failure(Exception("Spotify sign-in is not available"))
}
