// Stand-in: a merged predicate of kotlinx.coroutines' sharing under the code's short name (kind 2): a subscriber is there.
package z7

class m_2(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (Int) -> Boolean {
    override suspend fun invoke(count: Int): Boolean = count > 0
}
