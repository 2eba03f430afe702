// Plain stand-in: a source of wake-up signals a merged suspend block waits on (awaitNext, with the caller's continuation).
package channels

interface SignalSource {
    fun awaitNext(completion: Any?): Any?
}
