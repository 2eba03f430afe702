// Plain stand-in: Android Compose's PopupLayout (internal; the desktop jars have none) under the name DialogHost gives
// it: the popup's own window. The headless host has no window manager: it keeps what the popup is given and works the
// window's position out from the parent's bounds.
package app.compose.dialog

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.round
import java.util.UUID
import kotlinx.coroutines.awaitCancellation

class DialogWrapper(
    private var onDismiss: (() -> Unit)?,
    private var properties: DialogProperties,
    private var testTag: String,
    private val view: View,
    private val density: Density,
    initialPosition: DialogContent,
    val id: UUID,
) {
    var positionProvider: DialogContent = initialPosition
    var parentLayoutDirection: LayoutDirection = LayoutDirection.Ltr
    var showing = false
        private set
    var position: IntOffset = IntOffset.Zero
        private set
    private var parentBounds: IntRect? = null
    private var content: (@Composable () -> Unit)? = null

    fun setContent(parent: CompositionContext, content: @Composable () -> Unit) {
        this.content = content
    }

    fun show() {
        showing = true
    }

    fun dismiss() {
        showing = false
    }

    fun updateParameters(onDismiss: (() -> Unit)?, properties: DialogProperties, testTag: String, layoutDirection: LayoutDirection) {
        this.onDismiss = onDismiss
        this.properties = properties
        this.testTag = testTag
        parentLayoutDirection = layoutDirection
    }

    fun updateParentLayoutCoordinates(coordinates: LayoutCoordinates) {
        parentBounds = IntRect(coordinates.positionInWindow().round(), coordinates.size)
        updatePosition()
    }

    fun updatePosition() {
        val bounds = parentBounds ?: return
        position = positionProvider.calculatePosition(bounds, IntSize(view.width, view.height), parentLayoutDirection, IntSize.Zero)
    }

    /** The window never moves on its own here, so there is nothing to follow until the popup leaves. */
    suspend fun trackPosition(): Nothing = awaitCancellation()
}
