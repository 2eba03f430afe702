// Stand-in: Compose's Rect under the code's short name: a left, b top, c right, d bottom.
package i1

class d_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)
