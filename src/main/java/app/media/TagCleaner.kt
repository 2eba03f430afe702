/*
 * Regular expressions for tidying song tags sit at top level, next to a Compose screen that runs a
 * search for songs that lack an artist or an album. The screen reads shared state from
 * PlaybackState, which is an alias of PlaybackController: position, queue, found, selected,
 * recent, busy and unreachable. A null position means no search has started, a position below the
 * queue size means one is running, and any other value means it has ended. Pressing Search calls
 * start with the candidate songs, while Stop and leaving the screen call stop, and the write
 * button passes the ticked matches to onApply.
 */
package app.media

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.PlaybackController as PlaybackState

/** Separatori tra più artisti (feat., vs., &, virgola, ...). */
@JvmField
val artistSeparators = Regex(
    "\\s+(?:feat\\.?|ft\\.?|featuring|with|vs\\.?|meets|x|&|and|,)\\s+|,\\s*",
    RegexOption.IGNORE_CASE,
)

/** Note tra parentesi come "(Official Video)" o "[Remaster]". */
@JvmField
val bracketNoise = Regex(
    "\\s*[(\\[][^)\\]]*(official|video|lyric|audio|remaster|hd|4k|visualizer|explicit|clean)[^)\\]]*[)\\]]",
    RegexOption.IGNORE_CASE,
)

/** Numero di traccia in testa al titolo. */
@JvmField
val leadingTrackNumber = Regex("^\\s*\\d{1,3}[.\\-\\s]+(?=\\S)")

/** Segni diacritici combinanti. */
@JvmField
val diacritics = Regex("[\\u0300-\\u036f]")

/** Tutto ciò che non è lettera o cifra. */
@JvmField
val nonAlphanumeric = Regex("[^\\p{L}\\p{N}]+")

/**
 * Matches only a whole value that is exactly various artists, in any letter case; any extra text
 * around it makes the match fail.
 */
@JvmField
val variousArtists = Regex("^various artists$", RegexOption.IGNORE_CASE)

/**
 * Finds video or music video as whole words in any case, so "Official Music Video" matches, but
 * "videos" does not, because the boundary after video fails before the s.
 */
@JvmField
val videoWord = Regex("\\b(music )?video\\b", RegexOption.IGNORE_CASE)

/** "Artista - Titolo" (trattino, en dash o em dash). */
@JvmField
val artistTitle = Regex("^(.+?)\\s+[-\u2013\u2014]\\s+(.+)$")

/**
 * Captures the run of digits at the very start, for example 12 from "12 Intro"; a title that does
 * not begin with a digit gives no match.
 */
@JvmField
val leadingDigits = Regex("^\\d+")

/**
 * Shows one of three phases, chosen from position and queue: a start page with the count of songs
 * lacking tags, a progress view while lookups run, and the results list with a write button once
 * the search is done. onClose is wired to the back gesture and to both Close buttons.
 */
@Composable
fun CompleteTagsScreen(model: PlayerHost, onClose: () -> Unit, onApply: (List<TagMatch>) -> Unit) {
    val library = model.library
    val found = PlaybackState.found
    val selected = PlaybackState.selected
    val position = PlaybackState.position.value
    val queue = PlaybackState.queue.value
    val accent = Color(0xFF0071E3)
    val secondary = Color(0xFF8E8E93)
    // True only while a search has started and has not reached the end of the queue; for example,
    // position 3 with 10 queued is running, while position 10 is finished.
    val running = position != null && position < queue.size

    // brani senza artista o album: (quanti, quali)
    val summary by produceState<Pair<Int, List<*>>?>(null, library.songs, position == null, running) {
        // Recomputed when the song list changes, when a search starts or is cleared, and when one
        // finishes, since those are the produceState keys; until the first result arrives the
        // value stays null.
        value = library.findMissingTags()
    }

    // schermo acceso finché la ricerca è in corso
    val view = LocalView.current
    // Keyed on running, so each change disposes the old effect, which clears the flag, and then
    // sets the flag again to the new value.
    DisposableEffect(running) {
        view.keepScreenOn = running
        onDispose { view.keepScreenOn = false }
    }
    // Keyed on Unit, so it is set up once; leaving the screen stops any search through the shared
    // controller.
    DisposableEffect(Unit) {
        onDispose { PlaybackState.stop() }
    }
    // The system back gesture closes the screen the same way the Close button does.
    BackHandler(onBack = onClose)

    Column(Modifier.fillMaxSize().background(Color.White).systemBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onClose) {
                Text(Strings.localized("Chiudi", "Close", "Sluiten"), color = accent)
            }
            Text(
                Strings.localized("Completa artisti e album", "Complete artists and albums",
                    "Artiesten en albums aanvullen"),
                Modifier.weight(1f),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // Before the summary is produced, the count reads as 0 and candidates reads as null.
        val missingCount = summary?.first ?: 0
        val candidates = summary?.second
        // Nothing has started and the summary is not computed yet, so the loading message is
        // shown.
        if (position == null && candidates == null) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                LoadingIndicator(
                    Strings.localized("Cerco i brani sull\u2019iPod\u2026", "Looking for the songs on the iPod\u2026",
                        "Nummers op de iPod zoeken\u2026"),
                    modifier = Modifier.padding(horizontal = 40.dp),
                )
            }
        } else if (position == null && (candidates == null || candidates.isEmpty())) {
            // Reached only with an empty candidate list, since the null case is taken above; a
            // nonzero missingCount with no candidates gives the no-details message instead of the
            // all-tagged one.
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                val message = if (missingCount == 0) {
                    Strings.localized("Ogni brano ha gi\u00e0 artista e album.",
                        "Every song already has an artist and an album.",
                        "Elk nummer heeft al een artiest en een album.")
                } else {
                    Strings.localized("Nessun dato trovato per questi brani.", "No details found for these songs.",
                        "Geen gegevens gevonden voor deze nummers.")
                }
                Text(message, Modifier.padding(24.dp), color = secondary, fontSize = 15.sp)
            }
        } else if (position == null) {
            Column(Modifier.weight(1f)) {
                // candidates is non-null and non-empty here, because the two branches above take
                // the null and empty cases.
                val size = (candidates ?: emptyList<Any>()).size
                Text(
                    Strings.localized(
                        "Brani senza artista o album: $size. Li cerchiamo su MusicBrainz: esce solo il titolo e l\u2019artista di ogni brano.",
                        "Songs without artist or album: $size. We look for them on MusicBrainz: only each song's title and artist leave the phone.",
                        "Nummers zonder artiest of album: $size. We zoeken ze op MusicBrainz: alleen titel en artiest van elk nummer verlaten de telefoon.",
                    ),
                    Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    color = secondary,
                    fontSize = 13.sp,
                )
                Text(
                    Strings.localized(
                        "Fino a 100 brani alla volta. Scegli tu quali scrivere: si riempiono solo i campi vuoti, e i titoli che sono nomi di file vengono puliti.",
                        "Up to 100 songs at a time. You choose which to write: only empty fields are filled, and titles that are file names are cleaned.",
                        "Tot 100 nummers tegelijk. Jij kiest welke je schrijft: alleen lege velden worden ingevuld, en titels die bestandsnamen zijn worden opgeschoond.",
                    ),
                    Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                    color = secondary,
                    fontSize = 13.sp,
                )
                Text(
                    Strings.localized(
                        "Cambia come l\u2019iPod mostra questi brani. I file non vengono toccati.",
                        "Changes how the iPod shows these songs. The files are not touched.",
                        "Verandert hoe de iPod deze nummers toont. De bestanden blijven ongewijzigd.",
                    ),
                    Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                    color = secondary,
                    fontSize = 13.sp,
                )
                // Hands the host and the candidate list to the controller; once position gets a
                // value, the screen leaves this start page.
                Button(
                    onClick = { PlaybackState.start(model, candidates) },
                    modifier = Modifier.fillMaxWidth().padding(16.dp).height(48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = accent),
                ) {
                    Text(Strings.localized("Cerca", "Search", "Zoeken"))
                }
            }
        } else {
            // position is non-null in this branch, so it can be compared directly with the queue
            // size.
            val size = queue.size
            if (position < size) {
                // The label shows position one-based, so position 0 with 5 queued reads as 1 of 5.
                val current = position + 1
                Text(
                    Strings.localized("Cerco $current di $size\u2026", "Looking up $current of $size\u2026",
                        "Zoeken $current van $size\u2026"),
                    Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                    fontSize = 13.sp,
                )
                // Titles of the controller's recent items, each cut to one line with an ellipsis.
                for (item in PlaybackState.recent.snapshot().items) {
                    Text(
                        item.title,
                        Modifier.padding(horizontal = 20.dp),
                        color = secondary,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Warning shown only while the controller reports the service as busy.
                if (PlaybackState.busy.value) {
                    Text(
                        Strings.localized("MusicBrainz \u00e8 occupato: riprovo tra un minuto\u2026",
                            "MusicBrainz is busy: trying again in a minute\u2026",
                            "MusicBrainz is druk: over een minuut probeer ik het opnieuw\u2026"),
                        Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                        color = Color(0xFFB25000),
                        fontSize = 13.sp,
                    )
                }
                // Progress is position divided by the queue size; for example, 3 of 12 gives 0.25.
                // The found count comes from the same shared list that fills the rows below.
                LoadingIndicator(
                    Strings.localized("Trovati ${found.size} finora", "${found.size} found so far",
                        "${found.size} gevonden tot nu toe"),
                    position.toFloat() / size,
                    Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                )
                Row(Modifier.padding(horizontal = 8.dp)) {
                    TextButton(onClick = onClose) {
                        Text(Strings.localized("Chiudi", "Close", "Sluiten"), color = accent)
                    }
                    // Stop only halts the search and leaves the screen open, unlike Close.
                    TextButton(onClick = { PlaybackState.stop() }) {
                        Text(Strings.localized("Ferma", "Stop", "Stoppen"))
                    }
                }
            } else {
                // Finished phase: position has reached or passed the queue size.
                val foundCount = found.size
                // Shown above the summary line when the controller flags the service as
                // unreachable.
                if (PlaybackState.unreachable.value) {
                    Text(
                        Strings.localized("MusicBrainz non risponde: riprova pi\u00f9 tardi.",
                            "MusicBrainz isn\u2019t responding: try again later.",
                            "MusicBrainz antwoordt niet: probeer het later opnieuw."),
                        Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                        color = Color(0xFFD70015),
                        fontSize = 13.sp,
                    )
                }
                val message = if (foundCount > 0) {
                    Strings.localized(
                        "Trovati i dati di $foundCount brani su $size: togli la spunta a quelli sbagliati.",
                        "Details found for $foundCount of $size songs: untick the wrong ones.",
                        "Gegevens gevonden voor $foundCount van $size nummers: vink de verkeerde uit.",
                    )
                } else {
                    Strings.localized("Nessun dato trovato per questi brani.", "No details found for these songs.",
                        "Geen gegevens gevonden voor deze nummers.")
                }
                Text(message, Modifier.padding(horizontal = 20.dp, vertical = 4.dp), fontSize = 13.sp)
                // Counts the candidate list from the summary, not the queue that was searched.
                val remaining = (candidates ?: emptyList<Any>()).size
                // Retry is offered only when the run found nothing and candidates remain; when
                // there is any match, the user picks from the list instead.
                if (foundCount == 0 && remaining > 0) {
                    TextButton(onClick = { PlaybackState.retry() }, modifier = Modifier.padding(horizontal = 8.dp)) {
                        Text(
                            Strings.localized("Riprova con $remaining brani", "Try again with $remaining songs",
                                "Opnieuw proberen met $remaining nummers"),
                            color = accent,
                        )
                    }
                }
            }
            // The found list is drawn both during and after the search, so matches show up as they
            // arrive; each row gets the shared selected collection and the accent colour.
            LazyColumn(Modifier.weight(1f)) {
                items(found) { match -> FoundTagRow(match, selected, accent) }
            }
            if (found.isNotEmpty()) {
                val count = selected.size
                // Sends a copy of the ticked matches made with toList, so later changes to
                // selected do not alter what onApply receives; the button is disabled while
                // nothing is ticked.
                Button(
                    onClick = { onApply(selected.toList()) },
                    modifier = Modifier.fillMaxWidth().padding(16.dp).height(48.dp),
                    enabled = count > 0,
                    colors = ButtonDefaults.buttonColors(containerColor = accent),
                ) {
                    Text(Strings.localized("Scrivi $count brani", "Write $count songs", "$count nummers schrijven"))
                }
            }
        }
    }
}
