// Stand-in: the snapshot system's global state under the code's short name: b its lock, g the apply observers,
// f(block) advances the global snapshot (Compose's sendApplyNotifications).
package a1

import androidx.compose.runtime.snapshots.Snapshot

object r_2 {
    @JvmField val b = Any()
    @JvmField var g: List<Any?> = emptyList()

    @JvmStatic fun f(block: Any?) {
        Snapshot.sendApplyNotifications()
    }

    @JvmStatic fun remove(observer: Any?) {
        synchronized(b) { g = g - observer }
    }
}
