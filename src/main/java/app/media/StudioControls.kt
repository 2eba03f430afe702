package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalvimex.studio.MainActivity

/** The icons the screen's controls draw. */
enum class IconType : ConnectionKind { IPOD, CABLE, CAST, CAST_ON, COLLAPSE, LOCK, LOCK_OPEN, PREVIOUS, NEXT, EXPAND, INFO, MOON, SUN }

/** The controls panel names the same icons. */
typealias StudioIcon = IconType

/** Draws [icon] in [tint] as a plain shape filling the canvas. */
internal fun DrawScope.drawIcon(icon: IconType, tint: Color) {
    val w = size.width
    val h = size.height
    val line = Stroke(width = w / 10)
    fun triangle(left: Float, right: Float, tipRight: Boolean) = Path().apply {
        moveTo(if (tipRight) left else right, h * 0.2f)
        lineTo(if (tipRight) right else left, h / 2)
        lineTo(if (tipRight) left else right, h * 0.8f)
        close()
    }
    when (icon) {
        IconType.IPOD -> {
            drawRoundRect(tint, style = line)
            drawCircle(tint, w / 5, Offset(w / 2, h * 0.68f), style = line)
        }
        IconType.CABLE -> drawLine(tint, Offset(w / 2, 0f), Offset(w / 2, h), w / 8)
        IconType.CAST, IconType.CAST_ON -> {
            drawRect(tint, style = line)
            if (icon == IconType.CAST_ON) drawCircle(tint, w / 6, Offset(w * 0.2f, h * 0.8f))
        }
        IconType.COLLAPSE -> drawPath(triangle(w * 0.2f, w * 0.8f, tipRight = false), tint)
        IconType.LOCK, IconType.LOCK_OPEN -> {
            drawRect(tint, Offset(w * 0.2f, h / 2), androidx.compose.ui.geometry.Size(w * 0.6f, h / 2))
            if (icon == IconType.LOCK) drawCircle(tint, w / 4, Offset(w / 2, h / 2), style = line)
        }
        IconType.PREVIOUS -> drawPath(triangle(w * 0.2f, w * 0.8f, tipRight = false), tint)
        IconType.NEXT -> drawPath(triangle(w * 0.2f, w * 0.8f, tipRight = true), tint)
        IconType.EXPAND -> drawRect(tint, style = line)
        IconType.INFO -> drawCircle(tint, w / 2, style = line)
        IconType.MOON -> drawCircle(tint, w / 2)
        IconType.SUN -> drawCircle(tint, w / 3)
    }
}

/** Helpers the screen's composables share. */
object StudioContent {
    /** Records where this element is on the screen under [key], so the guide can point at it. */
    fun reportBounds(resources: SnapshotStateMap<String, Rect>, key: String): Modifier =
        Modifier.onGloballyPositioned { resources[key] = it.boundsInRoot() }

    @JvmStatic fun evaluateJs(activity: MainActivity, script: String) = activity.evaluateJs(script)

    @JvmStatic fun setFlagState(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}

/** The models the page can draw, offered by the controls' model picker. */
object IpodCatalog {
    val models: List<IpodModel> = IpodModel.entries
}

/** A round toggle for the focus mode: filled while [on]. */
@Composable
internal fun IconToggle(on: Boolean, onClick: () -> Unit) {
    Box(Modifier.size(44.dp).clickable(onClick = onClick)) { Localizer.flagIndicator(on, null, currentComposer, 0, 0) }
}

/** The iPod button under the name the controls give it: the connection screen's button, its hint and its intro (ConnectionScreen). */
@Composable
internal fun DeviceButton(
    signedIn: Boolean,
    busy: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    showHint: Boolean,
    sheetMode: Any?,
) = ConnectionScreen(signedIn, busy, onClick, onLongClick, showHint, sheetMode as? ChecklistIssue ?: ChecklistIssue.NONE)

/** Picks the model the page draws. */
@Composable
internal fun SetPicker(model: IpodModel, onPick: (IpodModel) -> Unit) {
    var open by remember { mutableStateOf(false) }
    Box {
        Text(model.getName(), Modifier.clickable { open = true }, color = Color.White)
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            IpodCatalog.models.forEach { item ->
                // Each model's choice: its name and code (DeviceBadgeContent kind 0), the chosen one ticked (kind 1).
                DropdownMenuItem(text = { DeviceBadgeContent(item, model, 0)(currentComposer, 0) }, onClick = {
                    open = false
                    onPick(item)
                }, trailingIcon = { DeviceBadgeContent(item, model, 1)(currentComposer, 0) })
            }
        }
    }
}

/** The controls laid over the full-screen iPod: kind 2 is the row of previous, back and next. */
class ControlsContent(private val activity: MainActivity, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            Row {
                controlButton(activity, IconType.PREVIOUS, Strings.localized("Brano precedente", "Previous song", "Vorig nummer"), Modifier, MainScreenItem(activity, 21), q0.p_2.of(androidx.compose.runtime.currentComposer))
                controlButton(activity, IconType.COLLAPSE, Strings.localized("Torna allo Stonepod", "Back to the Stonepod", "Terug naar de Stonepod"), Modifier, MainScreenItem(activity, 20), q0.p_2.of(androidx.compose.runtime.currentComposer))
                controlButton(activity, IconType.NEXT, Strings.localized("Brano successivo", "Next song", "Volgend nummer"), Modifier, MainScreenItem(activity, 22), q0.p_2.of(androidx.compose.runtime.currentComposer))
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    companion object {
        /** One control: the icon in a touch target, labelled for accessibility. */
        @JvmStatic
        fun controlButton(activity: MainActivity, icon: IconType, label: String, modifier: Modifier, onClick: () -> Unit, composer: Composer) {
            val content: @Composable () -> Unit = {
                Box(modifier.size(48.dp).clickable(onClickLabel = label, onClick = onClick).semantics { contentDescription = label }) {
                    DeviceIcon(icon, 24.dp, Color.White)
                }
            }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 1)
        }
    }
}

/** The full-screen controls' actions: 20 back to the normal view, 21 previous song, 22 next song. */
class MainScreenItem(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            20 -> activity.exitFullscreen()
            21 -> activity.studioModel.sendRemote("previous")
            else -> activity.studioModel.sendRemote("next")
        }
    }
}
