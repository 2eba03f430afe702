// Stand-in: Compose's persistent ordered set under the code's short name: d the first key, e the last, f each
// key's links; every change makes a new set.
package w0

class b_2(@JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: Links) {
    fun isEmpty(): Boolean = f.isEmpty()

    /** The links by key; b(key, links) is a copy with that key's links set. */
    class Links(private val map: Map<Any?, a_2>) {
        fun containsKey(key: Any?): Boolean = map.containsKey(key)

        fun get(key: Any?): a_2? = map[key]

        fun isEmpty(): Boolean = map.isEmpty()

        fun b(key: Any?, links: a_2): Links = Links(map + (key to links))

        fun minus(key: Any?): Links = Links(map - key)
    }
}
