// Plain stand-in: Compose's platform text-input session owner (internal): d the view, a(session) the session block.
package c2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class y0_2(@JvmField val d: android.view.View, private val block: suspend (Any?) -> Any?) {
    fun a(session: Any?, completion: Continuation<Any?>): Any? = block.startCoroutineUninterceptedOrReturn(session, completion)
}
