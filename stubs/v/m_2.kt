// Stand-in: Compose foundation's ScrollableState(consumeScrollDelta) under the code's short name.
package v

import androidx.compose.foundation.gestures.ScrollableState

fun m_2(consumeScrollDelta: (Float) -> Float): ScrollableState = ScrollableState(consumeScrollDelta)
