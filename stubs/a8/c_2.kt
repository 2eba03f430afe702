// Stand-in: kotlinx.coroutines' NULL symbol (a flow's stand-in for a null value) under the code's short name.
package a8

object c_2 {
    @JvmField val b = Any()
}
