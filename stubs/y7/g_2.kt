// Stand-in: the short name the code gives kotlinx.coroutines' SendChannel (p is trySend).
package y7

import kotlinx.coroutines.channels.SendChannel

interface g_2 : SendChannel<Any?> {
    fun p(element: Any?): Any? = trySend(element)
}
