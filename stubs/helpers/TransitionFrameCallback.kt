// Stand-in: the frame callback of Compose's InfiniteTransition (kind 3): it keeps the frame's time on the transition and
// the scope's duration scale in the shared ref.
package helpers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.MotionDurationScale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class TransitionFrameCallback(
    private val state: MutableState<*>,
    private val transition: animation.RepeatingTransition,
    private val scale: Ref.FloatRef,
    private val scope: CoroutineScope,
    private val kind: Int,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        transition.lastFrameNanos = frameTimeNanos
        scale.element = scope.coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
    }
}
