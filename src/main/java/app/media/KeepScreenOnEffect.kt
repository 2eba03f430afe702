/*
 * Serves as a Compose DisposableEffect body. It sets the view's keep-screen-on flag and returns a
 * KeepScreenOnDisposable built for the same view.
 */
package app.media

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class keepScreenJob(
    private val view: View,
    private val keepOn: Boolean,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        view.keepScreenOn = keepOn
        return KeepScreenOnDisposable(view, 2)
    }
}
