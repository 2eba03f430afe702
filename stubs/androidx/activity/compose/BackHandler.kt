// Stand-in for androidx.activity.compose's BackHandler: registers onBack with the ComponentActivity of LocalContext while enabled.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack by rememberUpdatedState(onBack)
    // No ComponentActivity means no registration here; the library throws without a
    // back-dispatcher owner.
    val activity = LocalContext.current as? ComponentActivity
    DisposableEffect(activity, enabled) {
        val callback: () -> Unit = { currentOnBack() }
        if (enabled) activity?.backCallbacks?.add(callback)
        onDispose { activity?.backCallbacks?.remove(callback) }
    }
}
