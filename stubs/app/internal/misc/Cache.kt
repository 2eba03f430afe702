// Stand-in: the name the code gives Compose's SnapshotStateList in app.internal.misc (Kotlin users only).
package app.internal.misc

typealias Cache = androidx.compose.runtime.snapshots.SnapshotStateList<Any?>
