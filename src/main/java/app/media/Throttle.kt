package app.media

import kotlinx.coroutines.sync.Semaphore

/** Lets [permits] holders at a time through (IpodSync.runTransfers: one callback at a time). */
@Suppress("UNUSED_PARAMETER")
fun Throttle(permits: Int, owner: Any?): Semaphore = Semaphore(permits)
