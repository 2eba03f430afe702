// Plain stand-in: a running press interaction of Compose foundation's (internal); finish ends it.
package motion

class InteractionImpl {
    var finished = false
        private set

    fun finish() {
        finished = true
    }
}
