// Stand-in: the short name the code gives kotlinx.coroutines' CompletableDeferred implementation
// (P completes it); the library's CompletableDeferred does the work.
@file:OptIn(kotlinx.coroutines.InternalForInheritanceCoroutinesApi::class)

package w7

import kotlinx.coroutines.CompletableDeferred

class r_2 : q_2, CompletableDeferred<Any?> by CompletableDeferred() {
    fun P(value: Any?): Boolean = complete(value)
    fun set(value: Any?): Boolean = complete(value)
}
