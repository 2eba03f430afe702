package app.media

import kotlinx.coroutines.delay

// Waits one minute.
suspend fun delayedAction() = delay(60_000L)
