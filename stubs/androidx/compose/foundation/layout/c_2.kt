// Stand-in: BoxWithConstraints' scope under the code's short name: a is the density, b the packed constraints.
package androidx.compose.foundation.layout

class c_2(@JvmField val a: w2.b_2, @JvmField val b: Long) : y.r_2
