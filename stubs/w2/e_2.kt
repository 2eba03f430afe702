// Stand-in: Compose's Dp boxed under the code's short name (`d` is the value).
package w2

class e_2(@JvmField val d: Float) : Comparable<e_2> {
    override fun compareTo(other: e_2): Int = d.compareTo(other.d)
}
