/*
 * Completes the deferred with true only when the script result is exactly "true".
 */
package app.media

import android.webkit.ValueCallback
import kotlinx.coroutines.CompletableDeferred

class BooleanValueCallback(
    val deferred: CompletableDeferred<Boolean>,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        deferred.complete(value == "true")
    }
}
