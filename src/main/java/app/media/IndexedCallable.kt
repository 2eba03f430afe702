package app.media

import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

// Calls [first] with the index per * next + row, and with next.
class IndexedCallable(val first: (Int, Int) -> PageResult, val row: Ref.IntRef, val per: Int, val next: Int) : Callable<PageResult> {
    /**
     * For example, per 20, next 3 and row 5 give index 65.
     */
    override fun call() = first(per * next + row.element, next)
}
