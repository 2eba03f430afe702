/*
 * Draws the media screen's top control bar as a composable that takes an AnimatedVisibilityScope,
 * rebuilding it from the activity's current state on each recomposition. The activity's state
 * picks which buttons appear and which icons and labels they show. Clicks either flip one of the
 * panel's shared boolean states (look, lock, info) or call into the activity. After layout, the
 * panel writes measured heights back into shared states: the column's into ipodState, the first
 * row's into fullState and the picker's into listSizeState. Most buttons sit in a Box tagged with
 * a distinct key together with the shared resources map.
 */
package app.media

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zalvimex.studio.MainActivity

/**
 * Implements the composable function type itself, so an instance can be passed wherever a content
 * lambda over AnimatedVisibilityScope is expected.
 */
class ControlsPanel(
    val activity: MainActivity,
    val ipodState: MutableState<Int>,
    val fullState: MutableState<Int>,
    val resources: SnapshotStateMap<String, Rect>,
    val lookState: MutableState<Boolean>,
    val lockState: MutableState<Boolean>,
    val infoState: MutableState<Boolean>,
    val listSizeState: MutableState<Int>,
    val trackListState: MutableState<IpodModel>
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val fillMaxWidthModifier = Modifier.fillMaxWidth(1.0f)
        // In immersive mode only the top display cutout plus 4dp is padded. Otherwise
        // MediaUtils2.paddingTop gets 0 in multi-window and activity.statusBarHeight in all
        // other cases.
        val paddingModifier = if (activity.keepImmersive.value) {
            Modifier
                .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Top))
                .padding(top = 4.dp)
        } else {
            MediaUtils2.paddingTop(
                if (activity.inMultiWindow.value) 0 else activity.statusBarHeight,
                Modifier
            )
        }
        // Width comes first, then whichever top padding was chosen above.
        val modifier = fillMaxWidthModifier.then(paddingModifier)
        // Because onGloballyPositioned comes after all the paddings, ipodState gets the height of
        // the content inside them, so the inset and padding heights are not counted.
        val columnModifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 4.dp)
            .onGloballyPositioned { ipodState.value = it.size.height }

        // The 10dp gap only shows when the picker below is present, since the row is otherwise the
        // only child.
        Column(modifier = columnModifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // zIndex 1 draws this row above the picker where the two overlap.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .zIndex(1.0f)
                    .onGloballyPositioned { fullState.value = it.size.height },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = StudioContent.reportBounds(resources, "ipod")) {
                    val isSignedIn = activity.signedIn.value
                    val isBusy = activity.busy.value
                    val sheetMode = activity.sheetState.value
                    // The hint is passed as true when the welcome should be shown or the guide is
                    // already visible.
                    val showHint = activity.shouldShowWelcome() || activity.guideVisible.value
                    DeviceButton(
                        isSignedIn,
                        isBusy,
                        { activity.onIpodClick() },
                        { lookState.value = !lookState.value },
                        showHint,
                        sheetMode
                    )
                }

                // The weighted spacer takes all the free width, keeping the device button at the
                // start and pushing every following button to the end.
                Spacer(Modifier.weight(1.0f))

                Box(modifier = StudioContent.reportBounds(resources, "lock")) {
                    // While the front view is presented, the icon is LOCK and the label offers to
                    // unlock. Either way, the click only flips lockState, and the activity is
                    // never called directly.
                    val lockIcon = if (activity.isFrontPresented()) StudioIcon.LOCK else StudioIcon.LOCK_OPEN
                    val lockText = if (activity.isFrontPresented()) {
                        Strings.pick("Sblocca la vista", "Unlock the view", "Weergave ontgrendelen")
                    } else {
                        Strings.pick("Blocca la vista di fronte", "Lock the front view", "Vooraanzicht vergrendelen")
                    }
                    TextIconButton(lockIcon, 17f, lockText) { lockState.value = !lockState.value }
                }

                // The look button exists only after an "aura" or "auraLight" request; any other
                // value hides it.
                val isAura = activity.lastRequest.value == "aura" || activity.lastRequest.value == "auraLight"
                if (isAura) {
                    // "auraLight" gives the MOON icon with the dark-screen label, and plain "aura"
                    // gives the SUN icon with the light-screen label.
                    val isDark = activity.lastRequest.value == "auraLight"
                    Box(modifier = StudioContent.reportBounds(resources, "look")) {
                        val themeIcon = if (isDark) StudioIcon.MOON else StudioIcon.SUN
                        val themeText = if (isDark) {
                            Strings.pick("Schermo scuro", "Dark screen", "Donker scherm")
                        } else {
                            Strings.pick("Schermo chiaro", "Light screen", "Licht scherm")
                        }
                        TextIconButton(themeIcon, 17f, themeText) { activity.toggleLook() }
                    }
                }

                // The cast button appears only while loading or recording.
                if (activity.isLoading.value || MainActivity.isRecordingState(activity)) {
                    // Casting is hidden when the studio model disables it, or disables everything while the chrome is hidden
                    if (!activity.studioModel.fullscreen.value.contains("cast") &&
                        !(activity.isChromeHidden() && activity.studioModel.fullscreen.value.contains("all"))
                    ) {
                        // While recording, CAST_ON is shown instead of CAST, and both open the
                        // same cast dialog.
                        val castIcon = if (MainActivity.isRecordingState(activity)) StudioIcon.CAST_ON else StudioIcon.CAST
                        val castText = Strings.pick("Trasmetti a uno speaker o TV", "Cast to a speaker or TV", "Casten naar een speaker of tv")
                        TextIconButton(castIcon, 19f, castText) { activity.showCastDialog() }
                    }
                }

                Box(modifier = StudioContent.reportBounds(resources, "full")) {
                    val fullscreenIcon = StudioIcon.EXPAND
                    val fullscreenText = Strings.pick("Schermo intero", "Full screen", "Volledig scherm")
                    TextIconButton(fullscreenIcon, 16f, fullscreenText) { activity.enterFullScreen() }
                }

                Box(modifier = StudioContent.reportBounds(resources, "focus")) {
                    // The toggle reflects the activity's current fullscreen flag, and the toggling
                    // itself is left to the activity.
                    IconToggle(activity.fullscreen.value) { activity.toggleFocus() }
                }

                Box(modifier = StudioContent.reportBounds(resources, "info")) {
                    TextIconButton(StudioIcon.INFO, 20f, Strings.pick("Caratteristiche e comandi", "Features and controls", "Functies en bediening")) {
                        infoState.value = !infoState.value
                    }
                }
            }

            // With one model or none in the catalog, no picker is drawn and this panel never
            // writes listSizeState.
            if (IpodCatalog.models.size > 1) {
                Box(modifier = Modifier.onGloballyPositioned { listSizeState.value = it.size.height }) {
                    // Choosing a model replaces trackListState and also clears lockState, so a new
                    // selection always starts unlocked.
                    SetPicker(trackListState.value) { model ->
                        trackListState.value = model
                        lockState.value = false
                    }
                }
            }
        }
    }
}
