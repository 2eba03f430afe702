/*
 * Builds the alarm section of a settings screen as a composable lambda whose state lives with the
 * caller. The caller passes MutableState holders for on/off, the repeat-day mask and vibration,
 * which the controls write directly, plus callbacks for choosing the sound, testing, changing the
 * volume and asking for permissions. Everything below the enable switch is composed only while
 * alarmOn is true. One repeat mask, with bit 0 for Monday up to bit 6 for Sunday, is read by the
 * preset chips, the day circles, the summary label and nextScheduledTime. The alarmReadiness flags
 * decide which permission notes appear.
 */
package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DateFormatSymbols

/**
 * The alarm block: the enable switch, time picker, repeat days, next-ring time,
 * sound, volume, vibration and the notes about missing permissions.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
internal fun alarmSoundSettings(
    clockState: TimePickerState,
    textColor2: Color,
    formatTime: (Long) -> String,
    alarmSongName: String,
    alarmVolume: Int?,
    onVolumeChange: (Int) -> Unit,
    useRadio: Boolean,
    alarmReadiness: AlarmReadiness,
    onAlarmPermissionRequest: (Boolean) -> Unit,
    alarmOn: MutableState<Boolean>,
    repeatDays: MutableState<Int>,
    onPickSong: () -> Unit,
    onPickRadio: () -> Unit,
    onPickTone: () -> Unit,
    onTest: () -> Unit,
    testing: Boolean,
    alarmVibration: MutableState<Boolean>,
): @Composable () -> Unit = {
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The whole row is the toggle target, so tapping the label flips alarmOn as well as
        // tapping the switch.
        Row(
            Modifier.fillMaxWidth().toggleable(value = alarmOn.value, role = Role.Switch, onValueChange = { alarmOn.value = it }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(localized("Sveglia attiva", "Alarm on", "Wekker aan"), modifier = Modifier.weight(1f), fontSize = 16.sp)
            // The switch gets a null change handler so it only shows the state; the row's
            // toggleable handles every touch, and a tap is not handled twice.
            Switch(alarmOn.value, null)
        }
        // The picker, day controls and notes below leave the composition when the alarm is off,
        // including the remembered day initials.
        if (alarmOn.value) {
            TimePicker(state = clockState, modifier = Modifier.align(Alignment.CenterHorizontally))
            // Two-letter weekday names, Monday first
            val dayInitials = remember {
                // shortWeekdays is indexed by the Calendar day constants, 1 for Sunday to 7 for
                // Saturday, and slot 0 is unused.
                val shortWeekdays = DateFormatSymbols.getInstance().shortWeekdays
                // Reading indices 2 to 7 and then 1 puts Monday first, so list position d matches
                // bit d of the repeat mask. Each name is cut to two characters, with the first one
                // title-cased.
                listOf(2, 3, 4, 5, 6, 7, 1).map { shortWeekdays[it].take(2).replaceFirstChar { c -> c.titlecase() } }
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(localized("Ripeti", "Repeat", "Herhalen"), modifier = Modifier.weight(1f), color = textColor2, fontSize = 13.sp)
                // Preset masks: 127 sets bits 0 to 6, which is all seven days, and 31 sets bits 0
                // to 4, Monday to Friday. A chip shows as selected only when the mask equals its
                // value exactly, so Monday to Thursday alone selects neither chip.
                for ((flags, label) in
                    listOf(
                        127 to localized("Ogni giorno", "Every day", "Elke dag"),
                        31 to localized("Lun–Ven", "Mon–Fri", "Ma–Vr"),
                    )) {
                    // Clicking a chip replaces the whole mask with the preset and drops any days
                    // picked one by one.
                    FilterChip(
                        selected = repeatDays.value == flags,
                        onClick = { repeatDays.value = flags },
                        label = { Text(label) },
                        modifier = Modifier.padding(start = 6.dp),
                    )
                }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // One circle per weekday. Circle d is selected when bit d of the mask is set, so
                // with mask 31 only the first five circles are filled.
                dayInitials.forEachIndexed { d, label ->
                    val selected = repeatDays.value and (1 shl d) != 0
                    // The toggle handler is built from the day index d and the shared repeatDays
                    // holder.
                    Box(
                        Modifier.size(38.dp)
                            .clip(CircleShape)
                            .background(Color(if (selected) 0xFF0071E3 else 0xFFE5E5EA))
                            .toggleable(
                                value = selected,
                                role = Role.Checkbox,
                                onValueChange = BitToggleCallback(d, repeatDays as MutableState<Any?>) as (Boolean) -> Unit,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            label,
                            color = if (selected) Color.White else Color(0xFF1D1D1F),
                            fontSize = 13.sp,
                        )
                    }
                }
            }
            // The mask is read once here, so the summary label and the filter below use the same
            // value. Named cases: 0 rings once, 31 is the weekdays, 96 sets bits 5 and 6 for
            // Saturday and Sunday, and 127 is every day.
            val days = repeatDays.value
            // Any other mask lists the initials of its set bits in order. For example, mask 5 sets
            // bits 0 and 2, giving the Monday and Wednesday initials joined by a comma.
            val repeatLabel =
                when (days) {
                    0 -> localized("Una volta", "Once", "Eén keer")
                    31 -> localized("Dal lunedì al venerdì", "Monday to Friday", "Maandag tot vrijdag")
                    96 -> localized("Sabato e domenica", "Saturday and Sunday", "Zaterdag en zondag")
                    127 -> localized("Ogni giorno", "Every day", "Elke dag")
                    else -> dayInitials.filterIndexed { i, _ -> days and (1 shl i) != 0 }.joinToString(", ")
                }
            Text(repeatLabel, color = textColor2, fontSize = 13.sp)
            val now = System.currentTimeMillis()
            // The next ring time comes from the picker's current hour and minute, the repeat mask
            // and the current clock, and it is shown through the caller's formatTime.
            val firstAt = nextScheduledTime(clockState.hour, clockState.minute, repeatDays.value, now)
            // Rounds the wait up to whole minutes, with a floor of 1. For example, 61 000 ms ahead
            // gives (61 000 + 59 999) / 60 000 = 2 min, and anything from 1 to 60 000 ms shows as
            // 1 min.
            val inMin = ((firstAt - System.currentTimeMillis() + 59_999) / 60_000).coerceAtLeast(1)
            // Waits of an hour or more are split into hours and minutes. For example, 135 minutes
            // becomes "2 h 15 min".
            val inText = if (inMin >= 60) "${inMin / 60} h ${inMin % 60} min" else "$inMin min"
            Text(
                "${localized("Suona", "Rings", "Gaat af")} ${formatTime(firstAt)} · ${localized("tra", "in", "over")} $inText",
                color = Color(0xFF1D1D1F),
                fontSize = 15.sp,
            )
            Text(localized("Suono", "Sound", "Geluid"), color = textColor2, fontSize = 13.sp)
            // An empty song name falls back to the phone's alarm tone text. With radio chosen, the
            // name gets a Radio prefix.
            val songName = alarmSongName.ifEmpty { localized("Suoneria della sveglia del telefono", "The phone’s alarm tone", "Wekkergeluid van de telefoon") }
            Text(
                if (useRadio) "${localized("Radio", "Radio", "Radio")} · $songName" else songName,
                fontSize = 16.sp,
            )
            // FlowRow wraps the four pill buttons onto a new line when they don't fit the width.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PillButton(localized("Brano", "Song", "Nummer"), onPickSong)
                PillButton(localized("Radio", "Radio", "Radio"), onPickRadio)
                PillButton(localized("Suoneria", "Tone", "Wekkergeluid"), onPickTone)
                // This one button both starts and stops a test: its label follows the testing
                // flag, and both actions go to the same onTest callback.
                PillButton(if (testing) localized("Ferma", "Stop", "Stoppen") else localized("Prova", "Test", "Testen"), onTest)
            }
            // The volume label, slider and hint appear only when the caller supplies a volume. A
            // null value hides all three.
            if (alarmVolume != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(localized("Volume", "Volume", "Volume"), modifier = Modifier.weight(1f), color = textColor2, fontSize = 13.sp)
                    Text("$alarmVolume %", color = textColor2, fontSize = 13.sp)
                }
                // A range of 10 to 100 with 17 inner steps gives 19 stops spaced (100 - 10) / 18 =
                // 5 apart: 10, 15, up to 100. The slider's float value goes through
                // RoundingCallback before onVolumeChange.
                Slider(alarmVolume.toFloat(), RoundingCallback({ onVolumeChange(it as Int) }, 0) as (Float) -> Unit, valueRange = 10f..100f, steps = 17)
                Text(
                    localized(
                        "Parte piano e cresce fino a questo volume. Con «Prova» lo senti subito.",
                        "It starts softly and grows to this volume. With «Test» you hear it at once.",
                        "Begint zacht en wordt luider tot dit volume. Met «Testen» hoor je het meteen.",
                    ),
                    color = textColor2,
                    fontSize = 13.sp,
                )
            }
            // Vibration uses the same row-as-toggle pattern as the enable switch.
            Row(
                Modifier.fillMaxWidth().toggleable(value = alarmVibration.value, role = Role.Switch, onValueChange = { alarmVibration.value = it }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(localized("Vibrazione", "Vibration", "Trillen"), modifier = Modifier.weight(1f), fontSize = 16.sp)
                Switch(alarmVibration.value, null)
            }
            Text(
                localized(
                    "Suona sul volume della sveglia, anche col telefono silenzioso o in Non disturbare, e cresce piano. Se il brano non si può suonare, suona la suoneria.",
                    "It rings on the alarm volume, even with the phone on silent or Do Not Disturb, and grows slowly. If the song cannot be played, the tone rings.",
                    "Hij gaat af op het wekkervolume, ook als de telefoon op stil of Niet storen staat, en wordt langzaam luider. Kan het nummer niet worden afgespeeld, dan klinkt het wekkergeluid.",
                ),
                color = textColor2,
                fontSize = 13.sp,
            )
            // The internet and fallback note is shown only when radio is the chosen source.
            if (useRadio) {
                Text(
                    localized(
                        "La radio ha bisogno di internet: se non parte entro 15 secondi, o si interrompe, suona la suoneria.",
                        "The radio needs the internet: if it doesn’t start within 15 seconds, or it cuts out, the tone rings.",
                        "De radio heeft internet nodig: start hij niet binnen 15 seconden, of valt hij weg, dan klinkt het wekkergeluid.",
                    ),
                    color = textColor2,
                    fontSize = 13.sp,
                )
            }
            // The late-ring note appears when exact alarms are not allowed, and its button calls
            // onAlarmPermissionRequest with true.
            if (!alarmReadiness.exact) {
                cardNote(
                    localized(
                        "Senza il permesso «Sveglie e promemoria» Android può farla suonare fino a 10 minuti dopo.",
                        "Without the “Alarms & reminders” permission Android may ring it up to 10 minutes late.",
                        "Zonder de toestemming ‘Wekkers en herinneringen’ kan Android hem tot 10 minuten te laat laten afgaan.",
                    ),
                    localized("Consenti", "Allow", "Toestaan"),
                ) { onAlarmPermissionRequest(true) }
            }
            // The notifications note takes priority. The full-screen note shows only when
            // notifications are on, so at most one of these two cards appears, and at most two
            // permission cards in total. This card passes false to the request callback.
            if (!alarmReadiness.notifications) {
                cardNote(
                    localized(
                        "Le notifiche dell’app sono spente: la sveglia suona, ma Ferma e Posticipa non compaiono sul blocco schermo.",
                        "The app’s notifications are off: the alarm rings, but Stop and Snooze do not show on the lock screen.",
                        "De meldingen van de app staan uit: de wekker gaat af, maar Stoppen en Sluimeren verschijnen niet op het vergrendelscherm.",
                    ),
                    localized("Attiva", "Turn on", "Aanzetten"),
                ) { onAlarmPermissionRequest(false) }
            } else if (!alarmReadiness.fullScreen) {
                // The full-screen card passes true, the same argument as the exact-alarm card.
                cardNote(
                    localized(
                        "Per aprire la schermata della sveglia sul blocco schermo serve «Notifiche a schermo intero»; senza, Ferma e Posticipa sono nella notifica.",
                        "To open the alarm’s screen over the lock screen it needs “Full-screen notifications”; without it, Stop and Snooze are in the notification.",
                        "Om het wekkerscherm over het vergrendelscherm te openen is ‘Meldingen op volledig scherm’ nodig; zonder staan Stoppen en Sluimeren in de melding.",
                    ),
                    localized("Consenti", "Allow", "Toestaan"),
                ) { onAlarmPermissionRequest(true) }
            }
        }
    }
}
