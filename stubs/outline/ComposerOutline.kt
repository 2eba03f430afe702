// Stand-in: composer call sequences the compiler outlined into one helper, under the code's short name.
package outline

object ComposerOutline {
    /** Records the new compound key hash and hands it to the node's setter (the Layout body's key-hash step). */
    @JvmStatic fun applyKeyHash(keyHash: Int, composer: q0.p_2, hash: Int, setKeyHash: Function2<*, *, *>) {
        composer.e0(keyHash)
        @Suppress("UNCHECKED_CAST")
        composer.apply<Int, Any?>(hash, setKeyHash as (Any?, Int) -> Unit)
    }

    /** Ends the open group, starts a replace group under [key] and gives its remembered value. */
    @JvmStatic fun reopenGroup(composer: q0.p_2, node: Boolean, key: Int): Any? {
        composer.p(node)
        composer.U(key)
        return composer.K()
    }
}
