package app.export

import kotlinx.coroutines.channels.Channel

/** A list's drag in progress: who moves the items, and where a cancelled gesture is signalled. */
class DragState(val controller: Any?, val cancelSignals: Channel<Any>?)
