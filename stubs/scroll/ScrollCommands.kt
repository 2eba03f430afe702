// Plain stand-in: the settle step of Compose foundation's animated scroll (internal): the target comes to rest where it
// was headed.
package scroll

import kotlin.coroutines.Continuation

object ScrollCommands {
    @JvmStatic fun settle(target: motion.AnimationTarget, spec: Any?, completion: Continuation<Any?>): Any? {
        target.value = target.target
        return Unit
    }
}
