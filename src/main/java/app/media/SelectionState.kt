package app.media

/** The selection a picker holds before anything is chosen: none, made on first use. */
@JvmField val defaultValue = z6.k_2 { null }

/** The photo sync's engine, as the sync step names it. */
typealias SelectionState = SyncEngine
