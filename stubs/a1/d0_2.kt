// Plain stand-in: the recomposer's snapshot apply observer under the code's short name (kind 15); Compose registers its
// own, so this one only counts the change sets it hears.
package a1

class d0_2(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?, Any?) -> Any? {
    @JvmField var applied = 0

    override fun invoke(changes: Any?, snapshot: Any?): Any? {
        applied++
        return Unit
    }
}
