/*
 * Wraps coroutine delay as a suspend lambda that pauses for the given milliseconds.
 */
package app.media

import kotlinx.coroutines.delay

internal val loudnessDelayJob: suspend (Long) -> Unit = { delayMs -> delay(delayMs) }
