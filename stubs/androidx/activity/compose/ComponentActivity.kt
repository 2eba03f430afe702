// Stand-in for androidx.activity.compose's setContent. There is no Android Compose host (no renderer) here:
// the content is composed headless — a real Composition driven by a Recomposer on the main thread, with
// the locals the UI reads provided — so its state, effects and callbacks run; nothing is laid out or drawn.
// Dialogs, sheets, popups and menus get their window layer (HeadlessLayers) composed the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeUiApi::class)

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
import androidx.compose.runtime.snapshots.Snapshot
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.LayoutCoordinates
import java.lang.reflect.Proxy
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.platform.LocalLocalization
import androidx.compose.ui.platform.defaultPlatformLocalization
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.scene.ComposeSceneContext
import androidx.compose.ui.scene.ComposeSceneLayer
import androidx.compose.ui.scene.LocalComposeSceneContext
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
    SnapshotChanges.watch()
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
                LocalComposeSceneContext provides HeadlessLayers,
                LocalWindowInfo provides FocusedWindow,
                LocalGraphicsContext provides NoLayers,
                LocalFocusManager provides NoFocus,
                LocalClipboard provides NoClipboard,
                LocalTextToolbar provides NoToolbar,
                LocalHapticFeedback provides NoHaptics,
                LocalInputModeManager provides TouchMode,
                LocalLocalization provides defaultPlatformLocalization(),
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

/** Tells the compositions of each state written outside them, on the main thread, as Android's UI does. */
private object SnapshotChanges {
    private var watched = false
    private val main by lazy { Handler(Looper.getMainLooper()) }
    private val send = Runnable { Snapshot.sendApplyNotifications() }

    fun watch() {
        if (watched) return
        watched = true
        Snapshot.registerGlobalWriteObserver {
            main.removeCallbacks(send)
            main.post(send)
        }
    }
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

/** Graphics layers are for drawing, which never happens here. */
private object NoLayers : GraphicsContext {
    override fun createGraphicsLayer() = throw UnsupportedOperationException("no renderer")
    override fun releaseGraphicsLayer(layer: androidx.compose.ui.graphics.layer.GraphicsLayer) {}
}

/** Text fields' window services, headless: nothing takes focus, nothing is copied, no menu shows, nothing buzzes. */
private object NoFocus : androidx.compose.ui.focus.FocusManager {
    override fun clearFocus(force: Boolean) {}
    override fun moveFocus(focusDirection: androidx.compose.ui.focus.FocusDirection) = false
}

private object NoClipboard : androidx.compose.ui.platform.Clipboard {
    override suspend fun getClipEntry(): androidx.compose.ui.platform.ClipEntry? = null
    override suspend fun setClipEntry(clipEntry: androidx.compose.ui.platform.ClipEntry?) {}
    override val nativeClipboard: Any get() = Unit
}

private object NoToolbar : androidx.compose.ui.platform.TextToolbar {
    override val status get() = androidx.compose.ui.platform.TextToolbarStatus.Hidden
    override fun hide() {}
    override fun showMenu(rect: androidx.compose.ui.geometry.Rect, onCopyRequested: (() -> Unit)?, onPasteRequested: (() -> Unit)?, onCutRequested: (() -> Unit)?, onSelectAllRequested: (() -> Unit)?) {}
}

/** A phone's screen: touch mode. */
private object TouchMode : androidx.compose.ui.input.InputModeManager {
    override val inputMode get() = androidx.compose.ui.input.InputMode.Touch
    override fun requestInputMode(inputMode: androidx.compose.ui.input.InputMode) = false
}

private object NoHaptics : androidx.compose.ui.hapticfeedback.HapticFeedback {
    override fun performHapticFeedback(hapticFeedbackType: androidx.compose.ui.hapticfeedback.HapticFeedbackType) {}
}

/** The activity's window, focused. */
private object FocusedWindow : WindowInfo {
    override val isWindowFocused get() = true
}

/** The window layers that dialogs and sheets open: each composes its content headless, as a child of the screen's composition. */
private object HeadlessLayers : ComposeSceneContext {
    override fun createLayer(density: Density, layoutDirection: LayoutDirection, focusable: Boolean, compositionContext: CompositionContext): ComposeSceneLayer =
        Layer(density, layoutDirection, focusable, compositionContext)

    private class Layer(
        override var density: Density, override var layoutDirection: LayoutDirection, override var focusable: Boolean,
        private val parent: CompositionContext,
    ) : ComposeSceneLayer {
        private var composition: Composition? = null
        override var boundsInWindow = androidx.compose.ui.unit.IntRect.Zero
        override var compositionLocalContext: androidx.compose.runtime.CompositionLocalContext? = null
        override var scrimColor: androidx.compose.ui.graphics.Color? = null
        override fun close() { composition?.dispose() }
        override fun setContent(content: @Composable () -> Unit) {
            composition?.dispose()
            composition = Composition(NodesIgnored, parent).apply { setContent(content) }
        }
        override fun setKeyEventListener(onPreviewKeyEvent: ((androidx.compose.ui.input.key.KeyEvent) -> Boolean)?, onKeyEvent: ((androidx.compose.ui.input.key.KeyEvent) -> Boolean)?) {}
        override fun setOutsidePointerEventListener(onOutsidePointerEvent: ((androidx.compose.ui.input.pointer.PointerEventType, androidx.compose.ui.input.pointer.PointerButton?) -> Unit)?) {}
        override fun calculateLocalPosition(positionInWindow: androidx.compose.ui.unit.IntOffset) = positionInWindow
    }
}

/** The UI nodes are created but kept nowhere: there is no screen to lay them out on. A popup's anchor is told where it stands. */
private object NodesIgnored : AbstractApplier<Any>(Unit) {
    override fun insertTopDown(index: Int, instance: Any) {}
    override fun insertBottomUp(index: Int, instance: Any) { PopupAnchor.place(instance) }
    override fun remove(index: Int, count: Int) {}
    override fun move(from: Int, to: Int, count: Int) {}
    override fun onClear() {}
}

/**
 * A popup composes its content once its anchor has been placed (told by the anchor's onGloballyPositioned), which needs a
 * layout that never happens here: the anchor is told it stands at the window's corner, so popups and menus compose, as dialogs do.
 */
private object PopupAnchor : LayoutCoordinates {
    fun place(node: Any) {
        if (node !is androidx.compose.ui.node.LayoutNode) return
        // A node that is never attached keeps its modifier as pending.
        val modifier = pending.get(node) as Modifier? ?: return
        modifier.foldIn(Unit) { _, element ->
            if (element.javaClass.simpleName == "OnGloballyPositionedElement") {
                val told = element.javaClass.getDeclaredField("onGloballyPositioned").apply { isAccessible = true }.get(element)
                @Suppress("UNCHECKED_CAST") if (told.javaClass.name.startsWith("androidx.compose.ui.window.")) (told as (LayoutCoordinates) -> Unit)(this)
            }
        }
    }

    private val pending = androidx.compose.ui.node.LayoutNode::class.java.getDeclaredField("pendingModifier").apply { isAccessible = true }

    override val size get() = androidx.compose.ui.unit.IntSize.Zero
    override val providedAlignmentLines get() = emptySet<AlignmentLine>()
    override val parentLayoutCoordinates: LayoutCoordinates? get() = null
    override val parentCoordinates: LayoutCoordinates get() = this
    override val isAttached get() = true
    override fun windowToLocal(relativeToWindow: Offset) = relativeToWindow
    override fun localToWindow(relativeToLocal: Offset) = relativeToLocal
    override fun localToRoot(relativeToLocal: Offset) = relativeToLocal
    override fun localPositionOf(sourceCoordinates: LayoutCoordinates, relativeToSource: Offset) = relativeToSource
    override fun localBoundingBoxOf(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean) = Rect.Zero
    override fun get(alignmentLine: AlignmentLine) = AlignmentLine.Unspecified
}
