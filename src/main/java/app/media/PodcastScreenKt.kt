/*
 * Shows a full-screen episode picker: first the podcasts the model reports as followed, then, once
 * one is opened, its episodes with ticks and a button that downloads the ticked ones and passes
 * each resulting AudioTrack to onChosen. The open feed, the loaded episodes and the ticks are
 * Compose state, and opening a feed reloads the episodes and resets the ticks. The progress, job
 * and error states are handed to the download action, which fills them. A non-null progress locks
 * navigation and replaces the body with a cancellable spinner. downloadToCache fetches a URL into
 * the app cache off the main thread.
 */
@file:JvmName("PodcastScreenKt")

package app.media

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.Episode as PodcastEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DateFormat
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

val podcastsState = lazy { mutableStateOf<String?>(null) }

/**
 * The body is chosen in this priority order: download progress, no follows, the follow list,
 * loading, empty feed, then the episode list.
 */
@Composable
fun PodcastEpisodesScreen(
    model: PlayerViewModel,
    onChosen: (AudioTrack) -> Unit,
    onClose: () -> Unit
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // This list is read once per entry into composition, so follows changed while the screen is
    // shown do not appear. first is the value given to loadEpisodes, and second is the title
    // shown.
    val follows = remember { model.followedPodcasts().map { it.first to it.second } }
    val selectedFeed = remember { mutableStateOf<Pair<String, String>?>(null) }   // podcast seguito aperto
    val episodes = remember { mutableStateOf<List<PodcastEpisode>?>(null) }       // episodi del feed aperto
    // This list only ever holds episodes of the open feed, because it is cleared whenever the feed
    // changes. The select-all button relies on that when it compares sizes.
    val selection = remember { SnapshotStateList<PodcastEpisode>() }              // episodi spuntati
    // Non-null while a download runs. It drives the spinner text and makes Back and the header
    // button do nothing.
    val progress = remember { q0.d_2.K(null, q0.q0_2.i) as MutableState<String?> }  // download in corso
    // Holds the running download's Job so that Cancel can cancel it.
    val job = remember { q0.d_2.K(null, q0.q0_2.i) as MutableState<Job?> }
    // When non-null, this is shown in red under the header whatever the body shows.
    val error = remember { q0.d_2.K(null, q0.q0_2.i) as MutableState<String?> }
    val grey = Color(0xFF6E6E73)

    // Aprendo un podcast seguito se ne leggono gli episodi.
    LaunchedEffect(selectedFeed.value) {
        // The effect restarts, cancelling its previous run, each time the open feed changes.
        // Clearing first drops ticks from the old feed and brings up the loading row, and with no
        // feed open the effect stops there.
        selection.clear()
        episodes.value = null
        val feed = selectedFeed.value ?: return@LaunchedEffect
        // An empty result leads to the no-episodes text rather than the loading row.
        episodes.value = model.loadEpisodes(feed.first)
    }

    // While progress is non-null, Back is consumed with no effect. Otherwise it closes an open
    // feed, or the whole screen when no feed is open.
    BackHandler {
        if (progress.value == null) { if (selectedFeed.value != null) selectedFeed.value = null else onClose() }
    }

    Column(Modifier.fillMaxSize().background(Color.White).systemBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().padding(start = 20.dp, top = 12.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the open feed's title, or a generic heading on the follow list.
            Text(
                selectedFeed.value?.second ?: Strings.localized("Episodi di podcast", "Podcast episodes", "Podcastafleveringen"),
                Modifier.weight(1f),
                color = Color(0xFF1D1D1F),
                fontSize = 20.sp,
                maxLines = 1
            )
            // Same rule as the Back handler, so both ways out behave alike.
            TextButton(onClick = {
                if (progress.value == null) {
                    if (selectedFeed.value != null) selectedFeed.value = null else onClose()
                }
            }) {
                Text(
                    if (selectedFeed.value != null) Strings.localized("Indietro", "Back", "Terug")
                    else Strings.localized("Chiudi", "Close", "Sluiten")
                )
            }
        }
        val err = error.value
        if (err != null) {
            Text(err, Modifier.padding(horizontal = 20.dp), color = Color(0xFFD70015), fontSize = 14.sp)
        }

        when {
            // Download in corso, annullabile.
            progress.value != null -> {
                // This branch is listed first, so a running download hides every other view,
                // including the episode list.
                Column(
                    Modifier.fillMaxWidth().padding(40.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                    // The !! holds because this branch is taken only when progress.value is
                    // non-null.
                    Text(progress.value!!, color = grey)
                    // Cancel acts on the stored Job, and if none is stored the click does nothing.
                    TextButton(onClick = { job.value?.cancel() }) {
                        Text(Strings.localized("Annulla", "Cancel", "Annuleren"))
                    }
                }
            }
            // This applies only at the top level; with a feed open, the follow list is not
            // consulted.
            selectedFeed.value == null && follows.isEmpty() -> {
                Text(
                    Strings.localized(
                        "Non segui ancora nessun podcast: aprine uno in Podcast sullo Stonepod e scegli «Segui».",
                        "You don’t follow any podcast yet: open one in Podcasts on the Stonepod and choose “Follow”.",
                        "Je volgt nog geen podcast: open er een in Podcasts op de Stonepod en kies ‘Volgen’."
                    ),
                    Modifier.padding(20.dp),
                    color = grey
                )
            }
            // Elenco dei podcast seguiti (dallo Stonepod): sceglierne uno ne apre gli episodi.
            selectedFeed.value == null -> {
                LazyColumn(Modifier.weight(1f)) {
                    items(follows) { feed ->
                        Text(
                            feed.second,
                            Modifier.fillMaxWidth().clickable { selectedFeed.value = feed }
                                .padding(horizontal = 20.dp, vertical = 14.dp)
                        )
                    }
                }
            }
            // Reached only with a feed open; null episodes means loading has not finished.
            episodes.value == null -> {
                LoadingRow(
                    Strings.localized("Leggo gli episodi…", "Reading the episodes…", "Afleveringen lezen…"),
                    modifier = Modifier.padding(40.dp)
                )
            }
            // The earlier branch catches null, so the !! here and in the list below only ever sees
            // a loaded list.
            episodes.value!!.isEmpty() -> {
                Text(
                    Strings.localized("Nessun episodio trovato", "No episodes found", "Geen afleveringen gevonden"),
                    Modifier.padding(20.dp),
                    color = grey
                )
            }
            else -> {
                val shown = episodes.value!!
                // Remembered so the formatter is made once; it uses the default locale's medium
                // date style.
                val dateFormat = remember { DateFormat.getDateInstance(DateFormat.MEDIUM) }
                Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                    // Equal sizes mean every shown episode is ticked, so the click clears the
                    // ticks. Otherwise it replaces them with all shown episodes. For example, 1 of
                    // 3 ticked becomes 3, and 3 of 3 becomes 0.
                    TextButton(onClick = {
                        if (selection.size == shown.size) {
                            selection.clear()
                        } else {
                            selection.clear()
                            selection.addAll(shown)
                        }
                    }) {
                        Text(
                            if (selection.size == shown.size) Strings.localized("Deseleziona tutto", "Select none", "Niets selecteren")
                            else Strings.localized("Seleziona tutto", "Select all", "Alles selecteren")
                        )
                    }
                }
                LazyColumn(Modifier.weight(1f)) {
                    // Each row toggles the episode's membership in selection the same way
                    // selectableRows does, with the title capped at two lines.
                    items(shown) { episode ->
                        Row(
                            Modifier.fillMaxWidth()
                                .clickable { if (!selection.remove(episode)) selection.add(episode) }
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(checked = episode in selection, onCheckedChange = null)
                            Column(Modifier.padding(start = 8.dp)) {
                                Text(episode.title, maxLines = 2)
                                // A pubDate of zero or less is treated as unknown, and no date
                                // line is shown. Otherwise it is read as milliseconds since the
                                // epoch.
                                if (episode.pubDate > 0) {
                                    Text(dateFormat.format(Date(episode.pubDate)), color = grey, fontSize = 13.sp)
                                }
                            }
                        }
                    }
                }
                // The action is rebuilt on each recomposition, so it captures the current ticks.
                // Its first argument lists the indices of ticked episodes in list order, not tick
                // order. For example, with A, B, C shown and C then A ticked, it holds 0 and 2.
                // The third argument is made from the open feed's two fields, or from null when no
                // feed is open.
                Button(
                    // "Download (n)" (SyncAction mode 1): the ticked episodes and the show's cover are downloaded
                    // (DownloadEpisodesCoroutine), then each is handed over; the ticks are cleared once all are.
                    onClick = SyncAction(
                        a1.w_2().apply { shown.indices.filter { shown[it] in selection }.forEach { add(it) } },
                        b8.d_2(scope.coroutineContext),
                        q0.d_2.K(selectedFeed.value?.let { z6.l_2(it.first, it.second, null) }, q0.q0_2.i),
                        shown,
                        object : (Any?) -> Any? {
                            // This callback assumes the action passes a list of AudioTrack.
                            // Clearing afterwards also disables the button, which is enabled only
                            // while something is ticked.
                            override fun invoke(episodes: Any?): Any? {
                                @Suppress("UNCHECKED_CAST")
                                (episodes as List<AudioTrack>).forEach(onChosen)
                                return selection.clear()
                            }
                        },
                        progress as MutableState<Any?>, model, ctx, error as MutableState<Any?>, job as MutableState<Any?>,
                    ) as () -> Unit,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    enabled = selection.isNotEmpty()
                ) {
                    // The count follows selection.size, so it updates with every tick.
                    Text(Strings.localized("Scarica (${selection.size})", "Download (${selection.size})", "Downloaden (${selection.size})"))
                }
            }
        }
    }
}

/** [PodcastEpisodesScreen] as its restart lambda (ComposableRenderer) calls it: [onChosen] gets each episode downloaded. */
fun PodcastEpisodesScreen(@Suppress("UNUSED_PARAMETER") changed: Int, onClose: Function0<*>, onChosen: Function1<*, *>, composer: androidx.compose.runtime.Composer, model: IpodWebBridge) =
    c1.compose(composer) { PodcastEpisodesScreen(model, c1.fn(onChosen), { onClose() }) }

/** Scarica [url] nella cache dell'app come [fileName], riportando l'avanzamento sul thread principale. */
suspend fun downloadToCache(
    context: Context,
    url: String,
    fileName: String,
    title: String,
    onProgress: (Int) -> Unit
): File {
    // The target is fileName inside the app's cache directory.
    val file = File(context.cacheDir, fileName)
    // Wraps onProgress so that each report runs on the main thread, which lets callers update UI
    // state from it. The fetch suspends until each report has run.
    val report: suspend (Int) -> Unit = { percent -> withContext(Dispatchers.Main) { onProgress(percent) } }
    // The transfer runs on the IO dispatcher, and whatever fetchToFile returns is returned to the
    // caller.
    return withContext(Dispatchers.IO) { fetchToFile(file, url, title, report) }
}
