// Plain stand-in: Compose's InfiniteTransition internals as its frame loop holds them: the last frame's time.
package animation

class RepeatingTransition {
    var lastFrameNanos = 0L
}
