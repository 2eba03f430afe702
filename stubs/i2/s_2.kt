// Stand-in: Compose's semantics setters under the code's short name: d sets the content description, e the live region.
package i2

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion

object s_2 {
    @JvmStatic fun d(description: String, receiver: SemanticsPropertyReceiver) { receiver.contentDescription = description }

    @JvmStatic fun e(receiver: SemanticsPropertyReceiver, mode: Int) {
        receiver.liveRegion = if (mode == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite
    }
}
