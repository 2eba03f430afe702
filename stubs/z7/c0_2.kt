// Stand-in: the short name the code gives kotlinx.coroutines' MutableStateFlow (g is compareAndSet).
package z7

import kotlinx.coroutines.flow.MutableStateFlow

interface c0_2 : MutableStateFlow<Any?> {
    fun g(expect: Any?, update: Any?): Boolean = compareAndSet(expect, update)
}
