package app.ipod

import kotlinx.coroutines.flow.MutableSharedFlow

/** Events posted for a screen to collect, in order. */
class EventBus {
    val events = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
}
