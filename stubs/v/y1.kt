// Plain stand-in: a running drag gesture of Compose foundation's (internal): e its parameters; a(onStart, onEnd) runs the
// start block, then the end block.
package v

import kotlin.coroutines.Continuation

class y1 {
    @JvmField var e: Any? = null

    fun a(onStart: () -> Any?, onEnd: () -> Any?, completion: Continuation<Any?>): Any? {
        onStart()
        onEnd()
        return Unit
    }
}
