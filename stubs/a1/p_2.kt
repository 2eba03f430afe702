// Stand-in: the snapshot system's empty block under the code's short name.
package a1

object p_2 {
    @JvmField val f: (Any?) -> Unit = {}
}
