// Plain stand-in: the shared frame tick Compose foundation's press indication waits a frame on (shared); it keeps the
// last frame's time.
package motion

class FrameTick {
    @Volatile var lastFrameNanos = 0L

    companion object {
        @JvmField val shared = FrameTick()
    }
}
