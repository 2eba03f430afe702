package app.compose.dialog

import android.window.OnBackInvokedCallback

/**
 * [OnBackInvokedCallback] that runs [dispatcher]; in [mode] 0 a missing
 * callback is ignored.
 */
class BackInvokeCallback(
    val dispatcher: (() -> Any?)?,
    val mode: Int,
) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        // Any mode other than 0 throws NullPointerException when dispatcher is null.
        when (mode) {
            0 -> dispatcher?.invoke()
            1 -> dispatcher!!.invoke()
            else -> dispatcher!!.invoke()
        }
    }
}
