/*
 * Packs a tap handler's captured settings, callbacks and state into a function object that, each
 * time it is invoked, passes them on to maybeShowHint.
 */
package app.media

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

class DeviceBarButtonTap(
    private val active: Boolean,
    private val enabled: Boolean,
    private val preferences: SharedPreferences,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val pendingState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The kind value is not passed along; only the other six captured values reach
        // maybeShowHint.
        maybeShowHint(active, enabled, preferences, onPrimary, onSecondary, pendingState)
    }
}
