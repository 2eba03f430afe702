// Stand-in: Compose's MutableVector under the code's short name: d is the backing array, f the size.
package s0

class d_2<T>(@JvmField var d: Array<T?>) {
    @JvmField var f: Int = 0

    fun c(element: T): Boolean {
        if (f == d.size) d = d.copyOf(maxOf(16, f * 2))
        d[f++] = element
        return true
    }

    fun n(element: T): Boolean {
        val i = (0 until f).firstOrNull { d[it] == element } ?: return false
        System.arraycopy(d, i + 1, d, i, f - i - 1)
        d[--f] = null
        return true
    }
}
