package app.media

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.convert.ConvertResult
import app.convert.ConvertSession
import com.zalvimex.studio.MainActivity
import kotlinx.coroutines.launch

/**
 * The import step of the iPod sheet ("Add songs"), which [MainActivity.openImport] opens: songs,
 * videos or photos picked on the phone, read and checked, then added to the iPod. It holds the
 * step's states; [Screen] draws them with ImportContent and SyncContentLambda, and the callbacks
 * it gives its buttons are [onPicked], [check], [add] and [addPhotos].
 */
@Suppress("UNCHECKED_CAST")
class ImportHost(val activity: MainActivity) {
    val bridge: IpodWebBridge get() = activity.studioModel
    val connection: IPodConnection get() = bridge.ipod

    /** The step's kind, which its Songs / Videos / Photos row switches (DeferredAction2): photos, else videos, else songs. */
    val photoMode = q0.d_2.K(false, q0.q0_2.i) as MutableState<Any?>
    val videoMode = q0.d_2.K(false, q0.q0_2.i) as MutableState<Any?>

    /** "+ Add"'s menu is open: DropdownMenuItems' pickers for songs or videos, DropdownMenuContent's for photos. */
    val menuOpen = mutableStateOf(false)

    /** Songs' "+ Add" → "Where do the videos go?" sets it (DropdownMenuItems' info entry): its answer shows. */
    val videosHelp = mutableStateOf<Any?>(null)

    // Songs read from the picks (IPodImport), the names left out, and what the reading shows.
    val picked = SnapshotStateList<Any?>()
    val leftOut = SnapshotStateList<Any?>()
    val busy: androidx.compose.runtime.MutableIntState = q0.b1_2(0)
    val progressText = mutableStateOf<Any?>(null)
    val message = q0.d_2.K(null, q0.q0_2.i) as MutableState<Any?>
    private val pickedUris = mutableStateOf<Any?>(null)
    private val reading = mutableStateOf<Any?>(null)
    private val readCount = mutableStateOf<Any?>(null)

    // The files to add (songs checked, videos converted), those already on the iPod, and the choices.
    val files = mutableStateOf<List<FileSpec>>(emptyList())
    val existing = mutableStateOf<Any?>(emptySet<Any?>())
    val addAnyway = mutableStateOf(false)
    val destination = mutableStateOf("apple")
    private val names = mutableStateOf<Any?>(emptyList<String>())
    private val checking = mutableStateOf<Any?>(false)

    // The videos' preparation (ImportCoroutine).
    private val session = mutableStateOf<ConvertSession?>(null)
    private val converted = mutableStateOf<List<FileSpec>?>(null)
    private val fileProgress = mutableStateOf("")
    private val track = mutableStateOf<Pair<Int, Int>?>(null)
    private val question = mutableStateOf<ConvertResult?>(null)
    private val output = mutableStateOf(OutputSettings())
    val error = mutableStateOf<String?>(null)

    // The write (startProcessingWithDefaults): progress, count, error, converted names, status, closing message.
    val imported = mutableStateOf<List<IPodImport>>(emptyList())
    val writeProgress = codeState()
    private val written = mutableStateOf<Any?>(null)
    val writeError = codeState()
    private val convertedNames = mutableStateOf<Any?>(null)
    val status = codeState()
    val done = codeState()
    private val writing = mutableStateOf<Any?>(null)
    private val skipped = mutableStateOf<Any?>(null)
    val job = mutableStateOf<Any?>(null)
    private val confirming = mutableStateOf(false)

    // Photos picked, and where they go: "apple", "rockbox" or "both".
    val photos = SnapshotStateList<Any?>()
    val photoDestination = mutableStateOf("apple")

    private fun codeState(): MutableState<Any?> = q0.d_2.K(null, q0.q0_2.i) as MutableState<Any?>

    /**
     * The kind row's tap: the step turns to [kind] ("songs", "video" or "photos"); another kind than photos empties the
     * step's selection and its message (DeferredAction2).
     */
    fun choose(kind: String) = DeferredAction2(kind, IpodTools.importSelection, photoMode, videoMode, message, 3)()

    /**
     * "Add to the iPod" under the folder's songs: each goes with its own tags (ScanResultHandler), and the write's
     * progress, error and closing message are the step's own.
     */
    @Suppress("UNCHECKED_CAST")
    fun addFolderSongs() {
        val songs = IpodTools.folderSongs.value
        IpodTools.folderSongs.value = emptyList()
        ScanResultHandler(
            IpodTools.importSelection, activity, mutableStateOf(false), writeProgress as MutableState<List<Any>>, written as MutableState<List<Any>>,
            writeError as MutableState<List<Any>>, convertedNames as MutableState<List<Any>>, status as MutableState<String?>,
            done as MutableState<Int>, imported as MutableState<Any?>, writing as MutableState<String?>, skipped as MutableState<String?>,
            job as MutableState<String?>, connection, bridge,
        )(songs.map { MediaEntry("song", "", it.path, it.title, it.artist, it.album) })
    }

    /** The screen "Podcast episodes…" ("podcasts") or "From the server…" ("server") opens over the step, or null. */
    val source = mutableStateOf<String?>(null)

    /** Each episode the episodes screen downloads goes to the iPod as a podcast. */
    val onEpisode: (AudioTrack) -> Unit = { IpodTools.writeSongs(bridge, listOf(it)) }

    /** The songs the server picker downloaded go to the iPod as they are (ImportTask's device write), and the picker closes. */
    val onServerSongs: (Any?) -> Any? = { IpodTools.writeSongs(bridge, it as List<IPodImport>); source.value = null }

    /**
     * A playlist read for the iPod ("Playlists to the iPod", playlistTransfer): the songs the iPod lacks go on it
     * (PlaylistSyncAction), then the playlist is written with them and those it held.
     */
    val onPlaylist: (List<MediaItem>, PlaylistSpec) -> Unit = { items, playlist ->
        source.value = null
        val songs = app.internal.misc.SnapshotStateList().apply { items.forEach { add(it) } }
        val written = object : (Any?) -> Any? {
            override fun invoke(ok: Any?): Any? = if (ok == true) bridge.scope.launch { IPodSync.writePlaylist(connection, playlist, items) } else null
        }
        PlaylistSyncAction(
            true, songs, false, app.internal.misc.SnapshotStateList(), true, activity, connection, written, bridge,
            writeProgress as MutableState<Any?>, status as MutableState<Any?>, writeError as MutableState<Any?>, done as MutableState<Any?>, busy as MutableIntState,
        ).invoke()
    }

    /** The server picker's gate: why nothing can go to the iPod now, or null. */
    val serverGate: () -> Any? = { IpodSyncGate.check(bridge) }

    /** The picker's answer: songs are read (importUris), videos converted (ImportCoroutine), photos kept. */
    val onPicked: (List<Uri>) -> Unit = { uris ->
        when {
            photoMode.value == true -> photos.addAll(uris)
            videoMode.value == true -> if (uris.isNotEmpty()) {
                setCount(busy, busy.intValue + 1)
                bridge.scope.launch {
                    ImportCoroutine(
                        activity, connection, uris, session, converted, files, fileProgress, false, track, question,
                        destination, output, error, busy,
                    ).invokeSuspend()
                }
            }
            else -> UriPickCallback(
                true, false, pickedUris as MutableState<List<Uri>?>, activity, connection, { _: List<IPodImport> -> },
                picked, leftOut, bridge, progressText, message, reading, readCount, busy, 0,
            )(uris)
        }
    }

    /** ImportContent's "Check and continue": the songs read go to the list to add, with those already on the iPod. */
    fun check(): () -> Unit = StartImportClick(
        bridge, pickedUris, busy, ArrayList(picked), names, checking, activity, connection, existing, files as MutableState<Any?>,
    )

    /** "Add to the iPod" (SyncContentLambda's button): the listed files, less those already there unless "Add them anyway". */
    fun add(): () -> Unit {
        val already = existing.value as Set<*>
        val items = files.value.filter { addAnyway.value || it !in already }
        val write = IPodImportAction(
            picked, activity, items, imported, destination, writeProgress, written, writeError, convertedNames, status, done,
            writing, skipped, job, confirming, connection, bridge,
        )
        val start = StartAction(write, files, addAnyway, 1)
        return { start() }
    }

    /** "Add to the iPod" of the photos: into the Photo Database, as JPEG files for Rockbox, or both. */
    fun addPhotos(): () -> Unit = {
        val chosen = photos.toList()
        bridge.scope.launch {
            val onProgress: (Any) -> Unit = { progressText.value = it }
            when (photoDestination.value) {
                "both" -> trackImportFromListener(activity, connection, chosen.map { it.toString() }) { ok -> if (ok) photos.clear() }
                else -> removeSelectedCoroutine(
                    chosen.filterNotNull(), photoDestination.value == "rockbox", activity, connection, onProgress,
                    emptyList<Any?>(), SnapshotStateList(), emptyList(), photos,
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Screen() {
        when (source.value) {
            "podcasts" -> return PodcastEpisodesScreen(bridge, onEpisode) { source.value = null }
            "playlists" -> return PlaylistImport(bridge, { source.value = null }, onPlaylist)
            "server" -> {
                // "From the server…" (ComposeActionLambda kind 6: MediaUtils2.showServerLibraryPicker).
                ComposeActionLambda(onServerSongs, { source.value = null }, serverGate, 0, 6)(currentComposer, 0)
                return
            }
        }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row {
                Text(localized("Aggiungi all\u2019iPod", "Add to the iPod", "Aan de iPod toevoegen"), Modifier.weight(1f))
                TextButton(onClick = { activity.setImportSheetOpen(false) }, content = c1.slot3<androidx.compose.foundation.layout.RowScope>(ButtonContent2.CloseButton))
            }
            // Songs, videos or photos, and "+ Add" with that kind's pickers (the phone's, the files', a whole folder).
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                val current = if (photoMode.value == true) "photos" else if (videoMode.value == true) "video" else "songs"
                listOf(
                    "songs" to localized("Brani", "Songs", "Nummers"), "video" to localized("Video", "Videos", "Video\u2019s"),
                    "photos" to localized("Foto", "Photos", "Foto\u2019s"),
                ).forEachIndexed { index, (key, label) ->
                    SegmentedButton(current == key, { choose(key) }, SegmentedButtonDefaults.itemShape(index, 3), icon = {}) { Text(label) }
                }
            }
            Box {
                n0.o1_2.h({ menuOpen.value = true }, TokenTable.tokenLowerF)
                DropdownMenu(menuOpen.value, { menuOpen.value = false }) {
                    val media = activity.importMediaLauncher
                    if (photoMode.value == true) DropdownMenuContent(media, activity.importPickerLauncher, menuOpen)
                    else DropdownMenuItems(
                        media, activity.importPickerLauncher, media, connection, activity, videoMode as MutableState<Boolean>, menuOpen,
                        videosHelp as MutableState<AlbumInfo?>, remember { mutableStateOf(null) },
                    )(this, currentComposer, 0)
                }
            }
            OutlinedButton(onClick = { source.value = "podcasts" }, modifier = Modifier.fillMaxWidth()) { IpodHelpContent.PODCAST_EPISODES() }
            OutlinedButton(onClick = { source.value = "server" }, modifier = Modifier.fillMaxWidth()) { IpodHelpContent.EXTRA_NOTE() }
            OutlinedButton(onClick = { source.value = "playlists" }, modifier = Modifier.fillMaxWidth()) {
                Text(localized("Playlist sull\u2019iPod", "Playlists to the iPod", "Afspeellijsten naar de iPod"))
            }
            // The folder's songs, or why there are none, and the podcasts' and server songs' writing.
            val folder = IpodTools.folderSongs.value
            (IpodTools.folderError.value ?: IpodTools.writeError.value as String?)?.let { Text(it) }
            if (folder.isNotEmpty()) Button(onClick = ::addFolderSongs, modifier = Modifier.fillMaxWidth(), content = addToIpodButtonContent(emptyList()))
            listOf(progressText.value, status.value, message.value, writeError.value, error.value, done.value).firstOrNull { it != null && it != "" }?.let { Text(it.toString()) }
            if (files.value.isEmpty() && picked.isNotEmpty()) {
                val extra = ArrayList(if (connection.hasRockbox) picked.filter { (it as IPodImport).fileExtension in RockboxFormats.extensions } else emptyList())
                ImportContent(
                    ArrayList(picked), bridge, activity, connection, extra, pickedUris, busy, names, checking,
                    existing, files as MutableState<Any?>,
                )(currentComposer, 0)
            }
            if (files.value.isNotEmpty()) {
                SyncContentLambda(
                    files.value.map { it.title }, existing.value as Set<*>, connection, remember(files.value, addAnyway.value) { add() },
                    addAnyway, files, destination,
                )()
            }
            // An upright video's question: Turn it / Leave it upright (ActionButtonsContent kinds 1 and 2).
            (uprightQuestion.value as w7.q_2?)?.let { answer ->
                AlertDialog(
                    onDismissRequest = ViewStateAction(answer, uprightQuestion, 0) as () -> Unit,
                    confirmButton = { ActionButtonsContent(answer, uprightQuestion as MutableState<Any?>, 1)(currentComposer, 0) },
                    dismissButton = { ActionButtonsContent(answer, uprightQuestion as MutableState<Any?>, 2)(currentComposer, 0) },
                    title = { IpodHelpContent.VERTICAL_VIDEO() }, text = { IpodHelpContent.VERTICAL_VIDEO_NOTE() },
                )
            }
            if (videosHelp.value == true) AlertDialog(
                onDismissRequest = { videosHelp.value = false },
                confirmButton = { TextButton(onClick = { videosHelp.value = false }, content = c1.slot3<androidx.compose.foundation.layout.RowScope>(ButtonContent2.CloseButton)) },
                title = c1.slot2(TokenTable.tokenUpperM), text = c1.slot2(TokenTable.tokenUpperN),
            )
            if (photos.isNotEmpty()) {
                ViewType.PHOTOS_DESTINATION_TITLE(q0.p_2.of(currentComposer), 0)
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                    // "To the Apple photos", "As files for Rockbox", "To both" (ButtonLambdas 11 to 13).
                    listOf("apple", "rockbox", "both").forEachIndexed { index, key ->
                        SegmentedButton(
                            selected = photoDestination.value == key, onClick = { photoDestination.value = key },
                            shape = SegmentedButtonDefaults.itemShape(index, 3), icon = {},
                        ) { Row { ButtonLambdas(11 + index)(c1.codeScope(this), q0.p_2.of(currentComposer), 0) } }
                    }
                }
                Button(onClick = addPhotos(), modifier = Modifier.fillMaxWidth()) {
                    Text(localized("Aggiungi ${photos.size} foto", "Add ${photos.size} photos", "${photos.size} foto\u2019s toevoegen"))
                }
            }
        }
    }
}
