// Stand-in: a merged frame callback of Compose foundation's under the code's short name; kind 1 records the frame's time
// on its tick.
package app.internal.misc

class FrameCallback(private val tick: motion.FrameTick, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(frameTimeNanos: Any?): Any? {
        tick.lastFrameNanos = frameTimeNanos as Long
        return Unit
    }
}
