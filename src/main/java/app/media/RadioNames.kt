package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The station search SuspendAction's case 9 runs under the name StationLoader: the radio source's own search for
 * [query], or [fallback]'s list when it finds nothing.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun StationLoader(
    source: RadioSource,
    query: String,
    fallback: () -> Any,
    probeStreams: Boolean,
    region: String,
    continuation: Any?,
): (Any?, Any?) -> Any? = { _, completion ->
    suspend { source.lookupItem(query).ifEmpty { fallback() as List<*> } }
        .startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
}
