package a0

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The code's merged suspend lambda under a library package name; the only kind built (10) waits for the next
// signal on the gate channel (prefetch staggers its workers on it).
class GateSignalWait(private val gate: Any?, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = (gate as y7.c_2).receive()
}
