/*
 * Returns the content lambda for an animated-visibility scope that shows a hint banner asking the
 * user to connect an iPod, with the text given in Italian, English and Dutch. The tap handler is a
 * DeviceBarButtonTap, remembered against the connection state, hint visibility, prefs and both
 * callbacks. animationSpec is passed in but is not a remember key, so swapping only that state
 * object keeps the earlier handler.
 */
package app.media

import android.content.SharedPreferences
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

fun IpodConnectBannerItem(
    ipodConnected: Boolean,
    ipodConnectHintVisible: Boolean,
    prefs: SharedPreferences,
    onConnectIpod: () -> Unit,
    onDismissIpodHint: () -> Unit,
    animationSpec: MutableState<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val text = localized(
        "Collega il tuo iPod per sbloccare nuove funzioni",
        "Connect your iPod to unlock new features",
        "Sluit je iPod aan om nieuwe functies te ontgrendelen",
    )
    val onClick = remember(ipodConnected, ipodConnectHintVisible, prefs, onConnectIpod, onDismissIpodHint) {
        DeviceBarButtonTap(
            ipodConnected,
            ipodConnectHintVisible,
            prefs,
            onConnectIpod,
            onDismissIpodHint,
            animationSpec,
            1,
        )
    }
    HintBanner(text, onClick)
}
