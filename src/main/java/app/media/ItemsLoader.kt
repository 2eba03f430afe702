package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The home server's lists that LoadItemsCoroutine fetches: kind 0 its albums, any other kind all its songs. */
@Suppress("UNUSED_PARAMETER")
fun ItemsLoader(client: MediaServerClient, continuation: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Any? =
    { LibraryRefresher(client, kind).run() }

/**
 * GenreListLoader as a Kotlin caller hands it to withContext (`GenreListLoader(kind, null, items)`): the Java suspend
 * lambda run on the block's scope and continuation.
 */
fun GenreListLoader(kind: Int, continuation: Nothing?, items: List<*>): suspend CoroutineScope.() -> Any? = {
    val scope = this
    suspendCoroutineUninterceptedOrReturn { done -> GenreListLoader(kind, done, items).invoke(scope, done) }
}
