// Stand-in: the end-of-chain marker of Compose's persistent ordered set under the code's short name.
package x0

object b_2 {
    @JvmField val a = Any()
}
