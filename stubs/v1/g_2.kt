// Plain stand-in: Compose's hit-path Node for a modifier node b: c its pointer ids, h "is in"; the served Compose
// does the real dispatch.
package v1

import androidx.collection.MutableLongList
import h1.s_2

class g_2(@JvmField val b: app.podcast.p_2) : b0.j(2) {
    @JvmField val c = PointerIds()
    @JvmField var h = true

    fun g(event: s_2): Boolean = false

    fun h(event: s_2, inBounds: Boolean): Boolean = false

    fun i(pointerId: Long, pathNodes: p.z_2) {}

    // androidx.collection's MutableLongList as the code calls it: b adds.
    class PointerIds {
        @JvmField val ids = MutableLongList()

        fun b(id: Long) = ids.add(id)
    }
}
