/*
 * Composable content that reinvokes y5.a_2.d with its captured arguments, setting the lowest bit
 * of changed on each call.
 */
package app.ui

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val enabled: Boolean,
    val content: () -> Unit,
    val changed: Int,
    val index: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, input: Int) {
        y5.a_2.d(enabled, content, composer, changed or 1, index)
    }
}
