// Stand-in: the short-named effect results the code returns by kind; kind 8 hides the selection manager's toolbar on dispose.
package a3

class a_2(@JvmField val kind: Int, @JvmField val target: Any?) : q0.d0_2 {
    override fun dispose() {
        when (kind) {
            8 -> (target as k0.j0_2).o()
        }
    }
}
