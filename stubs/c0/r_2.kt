// Stand-in: the code's short name for the coroutine that scrolls a pager on to its next page.
package c0

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class r_2(private val state: d_2, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.animateScrollToPage(state.currentPage + 1)
}
