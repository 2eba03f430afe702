/*
 * Shows the alarm block and, on top of it, whichever list its picker state names. The panel reads
 * the system's alarm permissions into an AlarmReadiness and passes it, with the block's states and
 * the activity's sound and volume, into alarmSoundSettings. The song and radio lists open and
 * close only by setting block.picker, so the panel and those lists share that one state.
 */
package app.media

import android.app.NotificationManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The alarm block over the page: its title, the ✓ that applies it and a close, then the switch, time, repeat, sound
 * (a phone song, a radio station, the phone's tone), Test, Volume and Vibration. The radio's list opens over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AlarmPanel(block: AlarmBlock, onClose: () -> Unit) {
    val activity = block.activity
    val model = activity.studioModel
    // May be null; the checks below then count notifications and full-screen alerts as allowed.
    val notifications = activity.getSystemService(NotificationManager::class.java)
    val readiness = AlarmReadiness(
        model.alarms.canScheduleExact(),
        notifications?.areNotificationsEnabled() != false,
        Build.VERSION.SDK_INT < 34 || notifications?.canUseFullScreenIntent() != false,
    )
    Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { IpodHelpContent.alarmTitle() }
            // Gets the block's live states, so the ✓ applies the choices as they stand at the tap.
            ComposeContentLambda(block.controller, block.clock, block.alarmOn, block.repeatDays, block.vibration, 0)()
            TextButton(onClick = onClose) { Icon(Icons.Default.Close, contentDescription = null) }
        }
        // Volume shows 100 until one is saved. Permission taps give mode 1 when screen is false, 0
        // when exact alarms are missing, otherwise 2.
        alarmSoundSettings(
            block.clock, Color(0xFF6E6E73), { IpodWebBridge.formatTimestamp(model, it) }, activity.nowPlaying.second,
            activity.volumeLevel.value.takeIf { activity.hasSavedVolume } ?: 100, { activity.setVolumeLevel(it) },
            AlarmHelper.isRemoteSound(activity.nowPlaying.first), readiness,
            { screen -> PermissionRequestAction(MainActivityCallback(activity, 18), if (!screen) 1 else if (!readiness.exact) 0 else 2).invoke() },
            block.alarmOn, block.repeatDays,
            { block.picker.value = "song" }, { block.picker.value = "radio" },
            ActivityActions(0, activity), ActivityActions(11, activity), activity.keepAwake.value, block.vibration,
        )()
    }
    // Since picker holds one value, at most one list is composed at a time.
    if (block.picker.value == "song") AlarmSongPicker(block)
    if (block.picker.value == "radio") AlarmRadioPicker(block)
}

/** The alarm radio: the favourite and recent stations; ✓ makes the selected one the alarm's sound. */
@Composable
private fun AlarmRadioPicker(block: AlarmBlock) {
    val activity = block.activity
    // Remembered, so the controller and the tapped station survive recomposition while the list
    // stays open.
    val controller = remember { RadioController(activity) }
    val selection = remember { mutableStateOf<String?>(null) }
    // Clearing picker is what removes this list from AlarmPanel.
    val close = { block.picker.value = null }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Box(Modifier.weight(1f)) {
            val onSelect: (String) -> Unit = { selection.value = it }
            // Before any tap, the current sound is shown as checked.
            ComposeContentLambda(controller.favourites, controller.recents, onSelect, selection.value ?: activity.nowPlaying.first, close, 1)()
        }
        ComposeContentLambda(activity, close, controller, close, selection)()
    }
}
