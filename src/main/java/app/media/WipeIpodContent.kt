/*
 * Builds the composable pieces of the wipe-iPod screen. Both read the shared step state, so
 * changing step.value recomposes them, and both wrap the caller's callback in a StateAction tied
 * to that same step.
 */
package app.media

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Step 1 shows the full description of the wipe and its action; other steps show the warning
fun wipeIpodText(
    onAction: (() -> Unit)?,
    step: MutableState<Int>,
): @Composable () -> Unit = {
    Column {
        // Reading step.value here makes this text follow the step as it changes.
        Text(
            if (step.value == 1) Localizer(
                "Tutti i brani, video, audiolibri e podcast vengono cancellati dall\u2019iPod, con le tue playlist; il cestino dell\u2019iPod si svuota. Restano le foto, il firmware e, su un iPod con Rockbox, i file di Rockbox. Prima viene fatta una copia di sicurezza del database. Utile per ripartire da una libreria in disordine o per preparare l\u2019iPod alla vendita.",
                "All songs, videos, audiobooks and podcasts are deleted from the iPod, with your playlists; the iPod's bin is emptied. Photos, the firmware and, on an iPod with Rockbox, Rockbox's files stay. The database is backed up first. Useful to start again from a messy library or to get the iPod ready to sell.",
                "Alle nummers, video's, luisterboeken en podcasts worden van de iPod verwijderd, met je afspeellijsten; de prullenbak van de iPod wordt geleegd. Foto's, de firmware en, op een iPod met Rockbox, de bestanden van Rockbox blijven. Eerst wordt een back-up van de database gemaakt. Handig om opnieuw te beginnen met een rommelige bibliotheek of om de iPod klaar te maken voor verkoop.",
            ) else Localizer(
                "I file cancellati non si possono rimettere dall\u2019app. Per ripristinare l\u2019iPod da zero (anche il firmware) serve iTunes o il Finder.",
                "Deleted files cannot be put back from the app. To restore the iPod from scratch (the firmware too) you need iTunes or the Finder.",
                "Verwijderde bestanden kun je niet terugzetten vanuit de app. Om de iPod helemaal te herstellen (ook de firmware) heb je iTunes of de Finder nodig.",
            )
        )
        // The action row appears only at step 1; at any other step only the warning text is shown.
        if (step.value == 1) {
            // remember keyed on onAction keeps one StateAction, built with step and 7, across
            // recompositions until the callback changes. A null onAction passes null to
            // WipeAction.
            val action = if (onAction == null) null else remember(onAction) { StateAction(onAction, step, 7) }
            WipeAction(action)
        }
    }
}

/**
 * Remembers a StateAction built from onAction, step and 9, keyed on onAction, and uses it as the
 * click handler with wipeButtonLabel as the content.
 */
fun wipeIpodButton(
    onAction: () -> Unit,
    step: MutableState<Int>,
): @Composable () -> Unit = {
    val action = remember(onAction) { StateAction(onAction, step, 9) }
    n0.o1_2.h(onClick = action, content = wipeButtonLabel)
}
