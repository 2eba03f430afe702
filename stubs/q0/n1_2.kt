// Stand-in: a merged predicate of kotlinx.coroutines' sharing under the code's short name (kind 1): commands before the
// first START are dropped.
package q0

import kotlinx.coroutines.flow.SharingCommand

class n1_2(private val arity: Int, @Suppress("UNUSED_PARAMETER") completion: Any?, private val kind: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(command: Any?): Boolean = command != SharingCommand.START
}
