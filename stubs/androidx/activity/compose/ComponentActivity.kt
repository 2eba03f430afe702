// Stand-in for androidx.activity.compose's setContent: keeps the content on the activity (no Android Compose host here).
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext

fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    composeParent = parent
    composeContent = content
}
