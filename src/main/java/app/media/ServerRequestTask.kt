/*
 * Pings the home server from a coroutine that invoke starts on the caller's continuation. On a
 * reply it clears the reason and sets the status true; any other exception stores its message and
 * sets the status false.
 */
package app.media

import kotlinx.coroutines.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Asks the home server whether it answers: [statusState] becomes true or false, [detailState] the reason when not. */
class ServerRequestTask(
    private val client: MediaServerClient,
    private val statusState: androidx.compose.runtime.MutableState<Any?>,
    private val detailState: androidx.compose.runtime.MutableState<Any?>,
    completion: Continuation<*>?,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun run() {
        try {
            client.requestSuspending("ping")
            detailState.value = null
            statusState.value = true
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled scope ends the request instead of being
            // shown as an unreachable server.
            throw e
        } catch (e: Exception) {
            detailState.value = ConnectionErrors.errorMessage(e)
            statusState.value = false
        }
    }
}
