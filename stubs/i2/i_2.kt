// Stand-in: the code's short name for Compose's SemanticsConfiguration as a receiver: c(key, value) sets a property.
package i2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

interface i_2 : SemanticsPropertyReceiver {
    @Suppress("UNCHECKED_CAST")
    fun c(key: SemanticsPropertyKey<*>, value: Any?) = set(key as SemanticsPropertyKey<Any?>, value)
}
