// Stand-in: the code's short name for the coroutine context a recomposer runs its frames in.
package q0

typealias r0_2 = kotlin.coroutines.CoroutineContext
