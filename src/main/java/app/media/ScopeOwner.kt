package app.media

import kotlinx.coroutines.CoroutineScope

/** What a screen's fetches run in. */
open class ScopeOwner(@JvmField val scope: CoroutineScope)
