// Stand-in: androidx.collection's IntIntPair boxed under the code's short name: `a` is the packed pair,
// a(first, second) packs one (first in the high 32 bits).
package p

class i_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun a(first: Int, second: Int): Long = (first.toLong() shl 32) or (second.toLong() and 0xFFFF_FFFFL)
    }
}
