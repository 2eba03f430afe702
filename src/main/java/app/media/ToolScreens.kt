package app.media

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The screens and dialogs that the code's restart lambdas (ComposableRenderer, ComposeActionLambda) draw again, each
// taking what its lambda passes, drawn with the labels and rows already there.

private val grey = Color(0xFF8E8E93)

/** A full screen over the page: a back row with [title], then [body]. */
@Composable
private fun ToolScreen(title: String, onBack: () -> Unit, body: @Composable ColumnScope.() -> Unit) {
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().background(Color.White).systemBarsPadding().padding(horizontal = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack, content = c1.slot3<RowScope>(ActionButtonLabels.BackArrowLabel))
            UiText.heading(title, currentComposer, 0)
        }
        body()
    }
}

/** A running step's line, drawn by Localizer.showProgress. */
@Composable
private fun Progress(text: String) = Localizer.showProgress(text, 0, currentComposer, 0)

@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<Any?>.shown(): T = (this as MutableState<T>).value

/**
 * "Missing covers": the iPod's songs without a cover are found, "Look up N more songs" looks their albums
 * up, and "Add N covers" asks "Found N covers. Add them to the iPod?" before [onAdd] gets the covers found.
 */
@Composable
internal fun MissingCovers(model: IpodWebBridge, onBack: () -> Unit, onAdd: (List<*>) -> Unit) {
    LaunchedEffect(Unit) { IpodTools.findMissingCovers(model) }
    val missing = IpodTools.coversMissing.shown<List<*>?>()
    val done = PlayerStateStore.currentItem.value
    val found = PlayerStateStore.pendingCache.toList()
    val asking = remember { mutableStateOf(false) }
    ToolScreen(localized("Copertine mancanti", "Missing covers", "Ontbrekende hoesjes"), onBack) {
        when {
            missing == null -> Progress(localized("Cerco le copertine sull’iPod…", "Looking for covers on the iPod…", "Hoesjes op de iPod zoeken…"))
            missing.isEmpty() -> Text(localized("Ogni album ha già la sua copertina.", "Every album already has its cover.", "Elk album heeft al een hoesje."))
            PlayerStateStore.currentJob?.isActive == true -> Progress(localized(
                "Copertine: $done di ${PlayerStateStore.playback.value.let { (it as List<*>).size }}…",
                "Covers: $done of ${PlayerStateStore.playback.value.let { (it as List<*>).size }}…",
                "Hoesjes: $done van ${PlayerStateStore.playback.value.let { (it as List<*>).size }}…",
            ))
            else -> TextButton(onClick = { IpodTools.lookUpCovers(model) }, content = lookUpMoreButton(missing.size, Color(0xFF0071E3)))
        }
        if (found.isNotEmpty() && PlayerStateStore.currentJob?.isActive != true) {
            Button(onClick = { asking.value = true }) { ActionButtonContent(found.size, 1)(this) }
        }
    }
    if (asking.value) {
        AlertDialog(
            onDismissRequest = { asking.value = false },
            // "Put on the iPod" and "Cancel" (DarkTokens).
            confirmButton = { TextButton(onClick = { asking.value = false; onAdd(found) }, content = c1.slot3<RowScope>(DarkTokens.darkBodyStyle)) },
            dismissButton = { TextButton(onClick = { asking.value = false }, content = c1.slot3<RowScope>(DarkTokens.darkTitleStyle)) },
            text = c1.slot2(CoverCountDialog(found.size)),
        )
    }
}

/**
 * "Playlists to the iPod": the app's and the phone's playlists; the one tapped is read (playlistTransfer) and
 * [onChosen] gets its songs and the playlist, the songs the iPod already has (same title and artist) by their id.
 */
@Composable
internal fun PlaylistImport(model: IpodWebBridge, onBack: () -> Unit, onChosen: (List<MediaItem>, PlaylistSpec) -> Unit) {
    val context = LocalContext.current
    @Suppress("UNCHECKED_CAST")
    val options = produceState<List<NamedAction>?>(null) { value = IpodSync.stores.playlistOptions(model.localLibrary) as List<NamedAction> }
    val progress = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    // The playlist tapped (MediaItemRow's SetValueAction) is read for the iPod.
    val chosen = remember { q0.d_2.K(null, q0.q0_2.i) as MutableState<Any?> }
    LaunchedEffect(chosen.value) {
        (chosen.value as NamedAction?)?.let { transferPlaylist(model, context, it, onChosen, progress, status); chosen.value = null }
    }
    ToolScreen(localized("Playlist sull’iPod", "Playlists to the iPod", "Afspeellijsten naar de iPod"), onBack) {
        UiText.caption(localized(
            "Scegli una playlist: i brani che l’iPod ha già non vengono copiati di nuovo.",
            "Choose a playlist: songs the iPod already has are not copied again.",
            "Kies een afspeellijst: nummers die de iPod al heeft, worden niet opnieuw gekopieerd.",
        ), currentComposer, 0)
        status.value?.let { Text(it, color = Color(0xFFD70015)) }
        val list = options.value
        when {
            progress.value != null -> Progress(progress.value!!)
            list == null -> Progress(localized("Leggo le playlist…", "Reading the playlists…", "Afspeellijsten lezen…"))
            list.isEmpty() -> Text(localized(
                "Nessuna playlist sul telefono. Qui compaiono i file M3U nella musica del telefono e le playlist create nell’app.",
                "No playlists on the phone. The M3U files in the phone's music and the playlists made in the app show up here.",
                "Geen afspeellijsten op de telefoon. De M3U-bestanden in de muziek van de telefoon en de afspeellijsten uit de app staan hier.",
            ))
            else -> {
                val rows = remember(list) { MediaItemRow(list, chosen) }
                LazyColumn(Modifier.weight(1f)) { items(list.size) { index -> rows.invoke(this, index) } }
            }
        }
    }
}

/** The tapped [playlist]'s songs read for the iPod (playlistTransfer), those the iPod already has by their id. */
internal suspend fun CoroutineScope.transferPlaylist(
    model: IpodWebBridge, context: Context, playlist: NamedAction, onChosen: (List<MediaItem>, PlaylistSpec) -> Unit,
    progress: MutableState<String?>, status: MutableState<String?>,
) {
    status.value = null
    val held = model.ipod.songs.associate { (it.title.lowercase() to it.artist.lowercase()) to it.id.toInt() }
    @Suppress("UNCHECKED_CAST")
    val songs = playlist.action() as List<SourceTrack>
    val pairs = songs.map { ResultPair(it, held[it.title.lowercase() to it.artist.lowercase()]) }
    playlistTransfer(pairs, context, playlist, onChosen, progress, status)
}

/**
 * "From the server…": the server's songs to tick; "Add to the iPod" (LoadTask) downloads the ticked ones once
 * [gate] lets it (it gives back why not) and [onImported] gets them.
 */
@Composable
internal fun ServerLibraryPicker(onImported: Function1<*, *>, onBack: () -> Unit, gate: () -> Any?) {
    val context = LocalContext.current
    val client = remember { MediaServerClient(context) }
    val scope = rememberCoroutineScope()
    // The server's songs (LoadItemsCoroutine), and the same songs made ready for the search (SanitizedSong rows).
    val songs = remember { mutableStateOf<List<Any?>?>(null) }
    val rows = remember { mutableStateOf<List<Any?>?>(null) }
    val search = remember { mutableStateOf("") }
    // When the songs can't be read: why, and once (ToggleCoroutine) the server's own answer to a ping.
    val failure = remember { mutableStateOf<String?>(null) }
    val failed = remember { mutableStateOf(false) }
    val pinged = remember { mutableStateOf(false) }
    val reachable = remember { mutableStateOf<Any?>(null) }
    val detail = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(client) {
        try {
            LoadItemsCoroutine(client, songs, rows, 1)(this)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            failure.value = e.message ?: e.toString()
            failed.value = true
            w7.e0_2.u(this, null, ToggleCoroutine(this, failed, pinged, client, reachable, detail, null), 3)
        }
    }
    val ticked = remember { SnapshotStateMap<String, Song5>() }
    @Suppress("UNCHECKED_CAST")
    val chosen = remember { a1.z_2(ticked as SnapshotStateMap<Any?, Any?>) }
    val states = remember { List(5) { q0.d_2.K(null, q0.q0_2.i) as MutableState<Any?> } }
    val (tooMany, message, loading, progress, job) = states
    ToolScreen(localized("Dal server", "From the server", "Van de server"), onBack) {
        (message.shown<String?>() ?: detail.value as String? ?: failure.value)?.let { Text(it, color = Color(0xFFD70015)) }
        TextField(search.value, { search.value = it }, Modifier.fillMaxWidth(), placeholder = { Text(localized("Cerca", "Search", "Zoeken")) }, singleLine = true)
        @Suppress("UNCHECKED_CAST")
        val list = songs.value?.let { all -> if (search.value.isBlank()) all else SearchHelper.filter(search.value, rows.value.orEmpty() as List<SearchRow>) }
        when {
            loading.shown<String?>() != null -> Progress(loading.shown<String?>()!!)
            songs.value == null && failure.value == null -> Progress(localized(
                "Carico i brani del server: con una libreria grande ci vuole qualche secondo.",
                "Loading the server’s songs: with a big library this can take a few seconds.",
                "Nummers van de server laden: bij een grote bibliotheek duurt dit een paar seconden.",
            ))
            list != null -> {
                // All / None: MapUpdateTask ticks every song by its id, or none.
                TextButton(onClick = MapUpdateTask(chosen.size == list.size, list, chosen, 0) as () -> Unit) { SelectionLabelContent(chosen.size, list.size)(y.RowScopeRef(this), q0.p_2.of(currentComposer), 0) }
                @Suppress("UNCHECKED_CAST")
                LazyColumn(Modifier.weight(1f)) { items(list.size, itemContent = songItemRenderer(list as List<Song5>, ticked, grey)) }
            }
        }
        Button(onClick = { addServerSongs(chosen, states, scope, onImported, gate, context, client) }, enabled = chosen.isNotEmpty() && loading.shown<String?>() == null) {
            Text(localized("Aggiungi all’iPod", "Add to the iPod", "Aan de iPod toevoegen") + " (${chosen.size})")
        }
    }
    // Over 100 songs wait in tooMany (LoadTask): "Add N songs?", and ImportTask downloads them all.
    tooMany.shown<List<*>?>()?.let { many ->
        AlertDialog(
            onDismissRequest = { tooMany.value = null },
            confirmButton = {
                TextButton(onClick = {
                    ImportTask(context, many, gate.action(), onImported.callback(), tooMany, message, loading, progress, job, scope.code(), client).invoke()
                }, content = c1.slot3<RowScope>(ActionButtonLabels.OkLabel))
            },
            dismissButton = { TextButton(onClick = { tooMany.value = null }, content = c1.slot3<RowScope>(ActionButtonLabels.CancelLabel)) },
            title = c1.slot2(AddToIpodDialogText(1, many)),
            text = c1.slot2(ViewType.DOWNLOAD_FIRST_INFO),
        )
    }
}

private fun CoroutineScope.code() = object : w7.c0_2 { override val coroutineContext = this@code.coroutineContext }
private fun (() -> Any?).action() = object : () -> Any? { override fun invoke(): Any? = this@action() }
@Suppress("UNCHECKED_CAST")
private fun Function1<*, *>.callback() = object : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = (this@callback as (Any?) -> Any?)(p1) }

/**
 * The server picker's "Add to the iPod": LoadTask downloads the [chosen] songs once [gate] lets it, and [onImported] gets
 * them; [states] are the picker's (more than 100 songs, message, loading, progress, job).
 */
internal fun addServerSongs(
    chosen: a1.z_2, states: List<MutableState<Any?>>, scope: CoroutineScope, onImported: Function1<*, *>, gate: () -> Any?, context: Context, client: MediaServerClient,
): Any? {
    val (tooMany, message, loading, progress, job) = states
    return LoadTask(chosen, tooMany, scope.code(), onImported.callback(), message, gate.action(), context, client, loading, progress, job).invoke()
}

/** The items of [items] to pick one from: a tap hands it to [onPick]; Cancel runs [onDismiss]. */
@Composable
internal fun ListPicker(items: List<*>, onDismiss: () -> Unit, onPick: (Any?) -> Any?) =
    PickListDialog(items, null, localized("Scegli", "Choose", "Kiezen"), { onPick(items[it]) }, onDismiss)

/**
 * "Split albums": the albums the iPod shows more than once, under several album artists, to tick; "Join N
 * albums" hands [onSelect] the changes that give each ticked album's songs the album artist most of them have.
 */
@Composable
internal fun SplitAlbums(session: IPodConnection, onDismiss: () -> Unit, onSelect: (List<Retag>) -> Any?) {
    val split = remember(session.tracks) { splitAlbumsOf(session) }
    val ticked = remember { a1.w_2() }
    ToolDialog(
        localized("Album divisi", "Split albums", "Gesplitste albums"), onDismiss,
        confirm = {
            TextButton(onClick = {
                onSelect(joinRetags(split.filterIndexed { index, _ -> index in ticked }))
            }, enabled = ticked.isNotEmpty()) { ActionButtonContent(ticked.size, 2)(this) }
        },
        dismiss = { TextButton(onClick = onDismiss, content = c1.slot3<RowScope>(ActionButtonLabels.CancelLabel)) },
    ) {
        if (split.isEmpty()) DialogContent.message(localized(
            "Nessun album diviso: ogni album è già tutto intero.",
            "No split albums: every album is already in one piece.",
            "Geen gesplitste albums: elk album is al één geheel.",
        ), currentComposer, 0)
        // All / None: ListSyncTask ticks every album's place in the list, or none.
        if (split.isNotEmpty()) TextButton(onClick = ListSyncTask(ticked, split, 1) as () -> Unit) { SelectAllButtonLambda(ticked, split, 1)(y.RowScopeRef(this), q0.p_2.of(currentComposer), 0) }
        split.forEachIndexed { index, songs ->
            Row(Modifier.fillMaxWidth().clickable(onClick = SetToggleAction(index in ticked, ticked, index) as () -> Unit), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = index in ticked, onCheckedChange = null)
                Column {
                    Text(songs.first().album)
                    Text(songs.map { it.stats.albumArtist.ifBlank { it.artist } }.distinct().joinToString(" · "), color = grey, fontSize = 12.sp)
                }
            }
        }
    }
}

/** The albums [session] shows more than once, under several album artists: each one's songs; a compilation (CoverArtLookup's rule) is none. */
internal fun splitAlbumsOf(session: IPodConnection): List<List<Track2>> {
    val inCompilation = CoverArtLookup.mergeAlbumsByTitle(CoverArtLookup.toScoredCandidates(session)).filter { it.compilation }.flatMapTo(HashSet()) { it.trackIds }
    return session.songs.filter { it.album.isNotBlank() && it.id.toInt() !in inCompilation }.groupBy { it.album.lowercase() }.values
        .filter { songs -> songs.map { it.stats.albumArtist.ifBlank { it.artist } }.distinct().size > 1 }
}

/** The changes that give each of [albums]' songs the album artist most of them have. */
internal fun joinRetags(albums: List<List<Track2>>): List<Retag> = albums.flatMap { songs ->
    val artist = songs.groupingBy { it.stats.albumArtist.ifBlank { it.artist } }.eachCount().maxBy { it.value }.key
    songs.map { Retag(it.id.toInt(), albumArtist = artist) }
}

/**
 * "Edit song" (or "Edit N songs"): the title (of one song), artist, album and genre of [tracks]; "Save to the iPod" hands [onSave]
 * the songs and the changes of the fields filled in.
 */
@Composable
internal fun EditSongs(tracks: List<*>, onDismiss: () -> Unit, onSave: (List<*>, List<Retag>) -> Any?) {
    val songs = tracks.filterIsInstance<Track2>()
    val one = songs.singleOrNull()
    val fields = remember(tracks) {
        listOf(one?.title, one?.artist ?: songs.map { it.artist }.distinct().singleOrNull(), one?.album ?: songs.map { it.album }.distinct().singleOrNull(),
            one?.genre ?: songs.map { it.genre }.distinct().singleOrNull()).map { mutableStateOf(it.orEmpty()) }
    }
    val names = listOf(ColorSchemeKeys.title, ColorSchemeKeys.artist, ColorSchemeKeys.album, ColorSchemeKeys.genre)
    ToolDialog(
        if (one != null) localized("Modifica brano", "Edit song", "Nummer bewerken")
        else localized("Modifica ${songs.size} brani", "Edit ${songs.size} songs", "${songs.size} nummers bewerken"), onDismiss,
        confirm = {
            TextButton(onClick = {
                val (title, artist, album, genre) = fields.map { it.value.trim().ifEmpty { null } }
                onSave(tracks, songs.map { Retag(it.id.toInt(), title = title?.takeIf { one != null }, artist = artist, album = album, genre = genre) })
            }, content = c1.slot3<RowScope>(ColorSchemeKeys.saveToIpodButton))
        },
        dismiss = { TextButton(onClick = onDismiss, content = c1.slot3<RowScope>(ActionButtonLabels.CancelLabel)) },
    ) {
        fields.forEachIndexed { index, field ->
            if (index > 0 || one != null) TextField(field.value, { field.value = it }, label = c1.slot2(names[index]), singleLine = true)
        }
    }
}
