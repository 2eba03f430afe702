// Stand-in for androidx.activity.compose's setContent. There is no Android Compose host (no renderer) here:
// the content is composed headless — a real Composition driven by a Recomposer on the main thread, with
// the locals the UI reads provided — so its state, effects and callbacks run; nothing is laid out or drawn.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.font.FontFamily
import java.lang.reflect.Proxy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    composeParent = parent
    composeContent = content
    composition?.dispose()
    val context = parent ?: Recomposer(Dispatchers.Main + FrameClock).also { recomposer ->
        composeScope = CoroutineScope(Dispatchers.Main + FrameClock).apply { launch { recomposer.runRecomposeAndApplyChanges() } }
    }
    composition = Composition(NodesIgnored, context).apply {
        setContent {
            CompositionLocalProvider(
                LocalContext provides this@setContent,
                LocalView provides window.decorView,
                LocalDensity provides Density(resources.displayMetrics.density),
                LocalLayoutDirection provides LayoutDirection.Ltr,
                LocalFontFamilyResolver provides NoFonts,
                LocalViewConfiguration provides Touch,
                LocalWindowInfo provides Focused,
                content = content,
            )
        }
    }
}

/** Ends the headless composition of [setContent]. */
fun ComponentActivity.disposeContent() {
    composition?.dispose()
    composition = null
    composeScope?.cancel()
    composeScope = null
}

/** The window, always focused (there is one window, and no other app). */
private object Focused : WindowInfo {
    override val isWindowFocused = true
}

/** One frame each 16 ms of the main looper's clock. */
private object FrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        delay(16)
        return onFrame(System.nanoTime())
    }
}

/** A font resolver that loads no fonts, since nothing is drawn (the interface is sealed: a proxy stands in). */
private val NoFonts = Proxy.newProxyInstance(FontFamily.Resolver::class.java.classLoader, arrayOf(FontFamily.Resolver::class.java)) { proxy, method, args ->
    when (method.name) {
        "preload" -> Unit
        "equals" -> proxy === args?.get(0)
        "hashCode" -> 0
        "toString" -> "NoFonts"
        else -> mutableStateOf<Any>(Unit)
    }
} as FontFamily.Resolver

/** Android's usual touch timings and slop. */
private object Touch : ViewConfiguration {
    override val longPressTimeoutMillis get() = 400L
    override val doubleTapTimeoutMillis get() = 300L
    override val doubleTapMinTimeMillis get() = 40L
    override val touchSlop get() = 8f
}

/** The UI nodes are created but kept nowhere: there is no screen to lay them out on. */
private object NodesIgnored : AbstractApplier<Any>(Unit) {
    override fun insertTopDown(index: Int, instance: Any) {}
    override fun insertBottomUp(index: Int, instance: Any) {}
    override fun remove(index: Int, count: Int) {}
    override fun move(from: Int, to: Int, count: Int) {}
    override fun onClear() {}
}
