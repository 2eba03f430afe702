/*
 * Bridges a composable to a separate DialogWrapper window. renderDialog creates the wrapper once
 * and hands it the caller's content through the parent composition. It then uses effects and a
 * zero-size Layout to push callbacks, properties, layout direction, the position provider and
 * anchor coordinates to the wrapper. The window is shown when the composable enters composition
 * and dismissed when it leaves. isSecureWindow reads the flags of the window that hosts a view.
 */
package app.compose.dialog

import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import java.util.UUID

/**
 * Reading this local without a provider throws, so renderDialog must run under one.
 */
val LocalDialogHost = staticCompositionLocalOf<String> {
    error("no dialog host")
}

/**
 * Shows [contentBuilder] in a separate window positioned by [content] and
 * keeps that window in sync with this composition.
 */
@Composable
fun renderDialog(
    content: DialogContent,
    onDismiss: (() -> Unit)? = null,
    properties: DialogProperties,
    contentBuilder: @Composable () -> Unit,
) {
    val view = LocalView.current
    val density = LocalDensity.current
    val providedUUID = LocalDialogHost.current
    val layoutDirection = LocalLayoutDirection.current
    val parentComposition = rememberCompositionContext()
    val currentContent by rememberUpdatedState(contentBuilder)
    // rememberSaveable keeps the same id across saved-state restore.
    val dialogId = rememberSaveable { UUID.randomUUID() }

    val dialog: DialogWrapper = remember {
        DialogWrapper(onDismiss, properties, providedUUID, view, density, content, dialogId).apply {
            // Content goes through rememberUpdatedState, so later lambdas reach the window without
            // recreating it.
            setContent(parentComposition) { currentContent() }
        }
    }

    DisposableEffect(dialog) {
        dialog.show()
        dialog.updateParameters(onDismiss, properties, providedUUID, layoutDirection)
        onDispose { dialog.dismiss() }
    }
    // Runs after every applied recomposition, so changed callbacks and properties reach the
    // wrapper.
    SideEffect {
        dialog.updateParameters(onDismiss, properties, providedUUID, layoutDirection)
    }
    DisposableEffect(content) {
        dialog.positionProvider = content
        dialog.updatePosition()
        onDispose { }
    }
    // Runs for the wrapper's lifetime and is cancelled when it leaves composition.
    LaunchedEffect(dialog) {
        dialog.trackPosition()
    }
    Layout(
        modifier = Modifier.onGloballyPositioned { coordinates ->
            dialog.updateParentLayoutCoordinates(coordinates)
        },
        measurePolicy = MeasurePolicy { _, _ ->
            dialog.parentLayoutDirection = layoutDirection
            // Zero-size node whose only job is to report coordinates and layout direction to the
            // wrapper.
            layout(0, 0) {}
        },
    )
}

/** Whether the window that hosts [view] has FLAG_SECURE set. */
fun isSecureWindow(view: View): Boolean {
    // A root view whose params are not WindowManager.LayoutParams counts as not secure.
    val layoutParams = view.rootView.layoutParams as? WindowManager.LayoutParams
    return layoutParams != null && (layoutParams.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
}
