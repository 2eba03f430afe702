// Stand-in: kotlinx.coroutines' dropWhile flow (kind 13) under the name the sharing block gives it.
package sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.dropWhile

class CommandFlow(private val kind: Int, upstream: Flow<Any?>, predicate: suspend (Any?) -> Boolean, private val flag: Boolean) :
    Flow<Any?> by upstream.dropWhile(predicate)
