/*
 * Composes a dimmed full-screen walkthrough that outlines one screen part at a time over a bottom
 * card of text and buttons. A launched job fills three remembered rectangles with measured
 * positions while the step list is read from them on every composition. The remembered index picks
 * the shown step, and the buttons move it within the list's bounds.
 */
package app.media

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.zalvimex.studio.MainActivity

/**
 * The guide over the screen while [MainActivity.guideVisible]: StateSyncJob measures the page's stone, wheel and finish
 * picker, then each GuideStep outlines its part ([bounds] holds the controls') with its title and text; Back goes to the
 * step before (TextStyles' Skip and Back), Skip and Done end the guide (StudioAction 2).
 */
@Composable
internal fun GuideOverlay(activity: MainActivity, bounds: Map<String, Rect>) {
    // These stay null until StateSyncJob stores the measured Rect of each part. Until then, their
    // steps show only the card, with no outline.
    val stone = remember { mutableStateOf<Any?>(null) }
    val wheel = remember { mutableStateOf<Any?>(null) }
    val finish = remember { mutableStateOf<Any?>(null) }
    val density = LocalDensity.current
    // The effect is keyed on Unit, so it starts once while the overlay stays composed. The object
    // delegates Density to the current density, so the job can convert between dp and pixels.
    LaunchedEffect(Unit) { StateSyncJob(activity, stone, object : w2.b_2, Density by density {}, wheel, finish) }
    // The effect has already been launched above, so measuring runs even while nothing is drawn.
    if (!activity.dialogShowing.value) return
    // The list is rebuilt on each composition, so its texts and anchors pick up the latest
    // measured rectangles and strings.
    val steps = listOf(
        GuideStep(stone.value as Rect?, translate("Guide"), translate("Tip: press and hold any control to see what it does."), orbit = true),
        GuideStep(wheel.value as Rect?, translate("The wheel"), translate("The wheel: drag around it to move through menus, tap the centre to select. Menu (top) goes back, Play/Pause (bottom), Previous (left), Next (right).")),
        GuideStep(finish.value as Rect?, translate("Finishes"), translate("Below, pick its colour; the last dot opens Personalise: finishes, patterns, stickers, the wheel and an engraving on the back. Achievements unlock new colours and patterns.")),
        GuideStep(bounds["lock"], Strings.pick("Blocca la vista di fronte", "Lock the front view", "Vooraanzicht vergrendelen"), translate("Lock: faces the iPod front-on and freezes it — no turning, no drift. The wheel still works. Tap again to unlock.")),
        GuideStep(bounds["full"], Strings.pick("Schermo intero", "Full screen", "Volledig scherm"), translate("Fullscreen: the iPod as a flat face — the screen up top, a big Click Wheel below. Pick its colour in Settings → Theme. Tap the corner button to leave.")),
        GuideStep(bounds["info"], Strings.pick("Caratteristiche e comandi", "Features and controls", "Functies en bediening"), translate("Info: this model's specs, a controls guide, and where to paste your YouTube key and Spotify ID.")),
    )
    // The index starts at 0 and survives recomposition. The buttons only move it between 0 and
    // steps.lastIndex, which keeps the steps lookup below in range.
    val index = remember { mutableIntStateOf(0) }
    val state = remember { mutableStateOf<Boolean?>(true) }
    // Remembered, so the same action object is handed to both ending buttons on every composition.
    val end = remember { StudioAction(activity, state, 2) }
    val step = steps[index.intValue]
    Box(Modifier.fillMaxSize().background(Color(0x99000000))) {
        // A step without a known rectangle draws no outline.
        step.anchor?.let { anchor ->
            Canvas(Modifier.fillMaxSize()) {
                val ring = Stroke(width = 3.dp.toPx())
                // Only the first step sets orbit, which draws an oval around the measured part;
                // every other step gets a rounded rectangle with 12 dp corners.
                if (step.orbit) drawOval(Color.White, anchor.topLeft, anchor.size, style = ring)
                else drawRoundRect(Color.White, anchor.topLeft, anchor.size, CornerRadius(12.dp.toPx()), style = ring)
            }
        }
        // The card is padded from the screen edge, then filled white with rounded corners, then
        // padded inside for its text.
        Column(Modifier.align(Alignment.BottomCenter).padding(16.dp).background(Color.White, RoundedCornerShape(16.dp)).padding(16.dp)) {
            Text(step.title)
            Text(step.body)
            Row {
                TextButton(onClick = end, content = c1.slot3(TextStyles.primaryStyle))
                // The step-back button appears only after the first step, so the index never goes
                // below 0.
                if (index.intValue > 0) TextButton(onClick = { index.intValue-- }, content = c1.slot3(TextStyles.secondaryStyle))
                // Next shows until the last step, where Done takes its place and runs the same end
                // action as the first button.
                if (index.intValue < steps.lastIndex) TextButton(onClick = { index.intValue++ }) { Text(Strings.pick("Avanti", "Next", "Volgende")) }
                else TextButton(onClick = end) { Text(Strings.pick("Fine", "Done", "Klaar")) }
            }
        }
    }
}
