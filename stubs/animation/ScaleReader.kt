// Stand-in: a merged reader lambda of Compose's (kind 0): the scope's animation duration scale, 1 without one.
package animation

import androidx.compose.ui.MotionDurationScale
import kotlinx.coroutines.CoroutineScope

class ScaleReader(private val kind: Int, private val scope: CoroutineScope) : () -> Float {
    override fun invoke(): Float = scope.coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
}
