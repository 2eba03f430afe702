// Stand-in: Compose's SnapshotStateMap under the code's short name; g is its live values view.
package a1

import androidx.compose.runtime.snapshots.SnapshotStateMap

class z_2(private val map: SnapshotStateMap<Any?, Any?>) : MutableMap<Any?, Any?> by map {
    constructor() : this(SnapshotStateMap())

    @JvmField val g: MutableCollection<Any?> = map.values

    override fun equals(other: Any?): Boolean = other is z_2 && other.map == map
    override fun hashCode(): Int = map.hashCode()
    override fun toString(): String = map.toString()
}
