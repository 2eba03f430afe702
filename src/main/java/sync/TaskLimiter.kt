package sync

/** Lets one task at a time through: the lock the lyrics batch shares. */
typealias TaskLimiter = kotlinx.coroutines.sync.Mutex
