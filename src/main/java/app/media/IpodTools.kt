package app.media

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.export.ExportTaskContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The steps the "Your iPod" sheet's tools run, one function for each button that starts one, with the states their
 * screens show. Each step makes the task the tool's code runs through; the sheet's own buttons (onRestore...) and the
 * buttons of the screens they open call these.
 */
object IpodTools {
    @Suppress("UNCHECKED_CAST")
    private fun <T> state(value: T): MutableState<Any?> = q0.d_2.K(value, q0.q0_2.i) as MutableState<Any?>

    @Suppress("UNCHECKED_CAST")
    private fun <T> MutableState<Any?>.typed() = this as MutableState<T>

    private fun scopeOf(model: IpodWebBridge): w7.c0_2 = object : w7.c0_2 {
        override val coroutineContext = model.scope.coroutineContext
    }

    private fun action(block: () -> Any?): () -> Any? = object : () -> Any? {
        override fun invoke(): Any? = block()
    }

    private fun callback(block: (Any?) -> Any?): (Any?) -> Any? = object : (Any?) -> Any? {
        override fun invoke(value: Any?): Any? = block(value)
    }

    // The tools that take a folder raise their flag, then open the activity's folder picker, whose answer goes to them.
    /** "Choose where to save…" of the backup (StartAction kind 1). */
    val backupRequested = state(false)

    /** "Export": the songs to copy. */
    val exportPaths = mutableStateOf<List<String>?>(null)

    /** The folder picked ([folder] null: cancelled) goes to the tool that asked for it; false when none asked. */
    fun onFolderPicked(model: IpodWebBridge, folder: Uri?): Boolean {
        val backup = backupRequested.typed<Boolean>().value
        val paths = exportPaths.value
        val asked = backup || paths != null
        if (folder != null) when {
            backup -> backupTo(model, folder)
            paths != null -> export(model, folder, paths)
        }
        backupRequested.value = false
        exportPaths.value = null
        return asked
    }

    // "A whole folder…": the picked folder's songs join the list, "Add to the iPod" sends them.
    val folderScanning = mutableStateOf(false)
    val folderCount = mutableStateOf(0)
    val folderSession = mutableStateOf<w7.f1_2?>(null)
    val folderError = mutableStateOf<String?>(null)
    val folderSongs = mutableStateOf<List<Track2>>(emptyList())

    /** The import step's selection, as its picked-list callback (ScanResultHandler) empties it. */
    val importSelection = a1.w_2()

    /** "A whole folder…": the songs of [folder] (picked with the system's folder picker) join [folderSongs]. */
    fun addFolder(model: IpodWebBridge, folder: Uri): Job = model.scope.launch {
        val session = object : w7.f1_2, Job by coroutineContext[Job]!! {}
        try {
            scanFolder(session, model.context, folder, folderScanning, folderCount, folderSession, folderError, folderSongs)
        } finally {
            folderScanning.value = false
            folderSession.value = null
        }
    }

    // "Add to the iPod" of a download (ImportTask's device write).
    val writeList = state<List<Any?>>(emptyList())
    val writing = state(false)
    val written = state<Int?>(null)
    val writeJob = state<Job?>(null)
    val writeError = state<String?>(null)
    val writesRunning = q0.b1_2(0)

    /** The downloaded [items] go to the iPod as they are (tags, podcast episodes), through ImportTask's device write. */
    fun writeSongs(model: IpodWebBridge, items: List<IPodImport>) {
        ImportTask(items, writeList, model.context, model.ipod, callback { null }, model, writeError, writing, written, writeJob, writesRunning).invoke()
    }

    // "Missing covers".
    val coverJob = state<Job?>(null)
    val coverProgress = state<Any?>(null)
    val coversMissing = state<List<Track2>?>(null)
    val coversAdding = mutableStateOf<Boolean?>(false)

    /** "Missing covers": the songs without a cover (StartScanAction). */
    fun findMissingCovers(model: IpodWebBridge) {
        StartScanAction(StorageStatus(model.ipod.songs.size), scopeOf(model), coversMissing, coverProgress, model.ipod, coverJob).invoke()
    }

    /** "Look up N songs": the albums of the songs without a cover are looked up; the covers found wait in PlayerStateStore.pendingCache. */
    fun lookUpCovers(model: IpodWebBridge) {
        val missing = coversMissing.typed<List<Track2>?>().value.orEmpty().map { it.id }.toSet()
        val candidates = CoverArtLookup.toScoredCandidates(model.ipod).filterTo(ArrayList()) { it.third.toLong() in missing }
        ModelInitializer(model, CoverArtLookup.mergeAlbumsByTitle(candidates), 0).invoke()
    }

    /**
     * "Add N covers": each cover found is put on the iPod beside its songs, and the covers step (SyncPagesJob) gives it to
     * the songs of its album that have none.
     */
    fun addCovers(model: IpodWebBridge): Job = model.scope.launch {
        val ipod = model.ipod
        val files = ipod.makeSession() ?: return@launch
        val entries = withContext(Dispatchers.IO) {
            PlayerStateStore.pendingCache.filterIsInstance<ArtworkQuery>().withIndex().flatMap { (index, cover) ->
                val bytes = cover.artworkBytes ?: return@flatMap emptyList()
                val path = "iPod_Control/Artwork/cover-$index.jpg"
                files.mkdirs("iPod_Control/Artwork")
                files.writeBytes(path, bytes)
                ipod.tracks.filter { it.id.toInt() in cover.album.trackIDs }.map { MediaEntry("cover", path, "", it.title, it.artist, it.album) }
            }
        }
        val job = coroutineContext[Job]!!
        IpodSync.syncPages(ipod, entries, model.context, ipod.tracks.filter { it.stats.hasArtwork }.map { it.id }.toSet(), coversAdding,
            StateUpdater(job, coversAdding as MutableState<Boolean>, 1))
    }

    /** "Write N songs" of "Complete artists and albums": the ticked details go into the iPod's library; the files are not touched. */
    fun writeTags(model: IpodWebBridge, matches: List<TagMatch>): Job = model.scope.launch {
        val retags = matches.mapNotNull { match ->
            match.fromPlaylist?.let { Retag(match.track.id.toInt(), it.title, it.artist, it.album, it.albumArtist, null, it.year, it.trackNumber) }
        }
        IPodSync.writeRetags(model.ipod, retags)
    }

    /** "Join N albums" of "Split albums": the changes that give each ticked album one album artist go into the iPod's library. */
    fun joinAlbums(model: IpodWebBridge, retags: List<Retag>): Job = model.scope.launch { IPodSync.writeRetags(model.ipod, retags) }

    /**
     * "Re-sort" ("By visible name" when [visible], else "Like iTunes"): the menus of an iPod with the nano's library are sorted
     * again; why it can't be (an iPod without that library) goes to [onFailure].
     */
    fun resort(model: IpodWebBridge, visible: Boolean, onFailure: (String) -> Unit = {}): Job = model.scope.launch {
        runCatching { IPodSync.resortLibrary(model.context, model.ipod, if (visible) "visible" else "itunes") }
            .onFailure { if (it is kotlinx.coroutines.CancellationException) throw it else onFailure(it.message ?: it.toString()) }
    }

    // "Copy to the other library".
    val moveRunning = mutableStateOf(false)
    val moveProgress = mutableStateOf<List<Int>>(emptyList())
    val moveFailed = mutableStateOf(false)
    val moveSelection = mutableStateOf<List<Int>>(emptyList())
    val moveCount = mutableStateOf(0)

    /** "N from Rockbox → Apple library" and the reverse: the songs at [paths] are copied to the other library. */
    fun copyToOtherLibrary(model: IpodWebBridge, paths: List<String>): Job = model.scope.launch {
        RefreshTracksJob(
            model.ipod, emptyList(), paths, model.context, "", "rockbox", emptyList(), emptyList(), emptyList(), false, false, false,
            null, emptyList(), importSelection, moveRunning, moveProgress, moveFailed, moveSelection, moveCount,
        ).run()
        x6.reloadProfilesAndNotify(model, true)
    }

    /** "Export", then a folder picked: the songs at [paths] are copied into [folder]; the export is kept, to show and to cancel. */
    fun export(model: IpodWebBridge, folder: Uri, paths: List<String>): Job = model.scope.launch {
        StatusMessages.activeExport.value = coroutineContext[Job]
        StatusMessages.exportingNow.value = 0 to paths.size
        try {
            ExportTaskContinuation(Ref.IntRef(), model.context, model.ipod, paths, folder)(this)
        } finally {
            StatusMessages.exportingNow.value = null
        }
    }

    // "Check the library".
    val checkCancelled = AtomicBoolean(false)
    val checkProgress = mutableStateOf<Pair<Int, Int>?>(null)
    val checkResult = mutableStateOf<ScanResult?>(null)
    val checkSelection = mutableStateOf<Any?>(null)
    val checkError = mutableStateOf<String?>(null)
    val checking = mutableStateOf(false)

    /** "Check the library": every song's file is read at its start and end; the findings (Issues) come in [checkResult]. */
    fun checkLibrary(model: IpodWebBridge): Job = model.scope.launch {
        val files = model.ipod.makeSession() ?: return@launch
        checkCancelled.set(false)
        checkResult.value = null
        checking.value = true
        ExportTaskContinuation(model.ipod, files, checkCancelled, checkProgress, checkResult, checkSelection, checkError, checking, 1)(this)
    }

    // "Backup and restore".
    val backupCancelled = AtomicBoolean(false)
    val backupScanning = AtomicBoolean(false)
    val backupStatus = state("")
    val backupProgress = state<Any?>(0.0)
    val backupFiles = state(0)
    val backupSize = state(0L)
    val backupItems = state<List<FileEntry>?>(null)
    val backupGroups = state<Set<BackupSource>>(BackupSource.entries.toSet())
    val backupRunning = state(false)
    val backupMessage = state("")
    val backupBusy = state(false)
    val backupDone = state<String?>(null)
    val backupError = state<String?>(null)
    val backupJob = state<Any?>(null)

    /** "1. Full backup": the iPod's files are listed with their sizes, ready to be copied. */
    fun startBackup(model: IpodWebBridge) = ScanAction(backupCancelled, model.ipod, backupScanning, model, backupStatus.typed<String>(),
        backupProgress.typed<Any?>(), backupFiles.typed<Int>(), backupSize.typed<Long>(), backupItems.typed<Any?>())()

    /** "Choose where to save…": the listed files are copied into a dated folder of [folder]. */
    fun backupTo(model: IpodWebBridge, folder: Uri) {
        ShareUriHandler(model.ipod, model, backupGroups, backupItems, backupRunning, backupProgress, backupMessage, backupBusy, model.context,
            backupDone, backupError, backupJob).invoke(folder)
    }

    val restoreRequest = state(false)
    val restoreSource = state<Any?>(null)
    val restoreSelection = state<Set<BackupSource>>(emptySet())
    val restoreChosen = state(false)
    val restoreError = state<String?>(null)
    val restoreSyncing = state(false)
    val restoreStatus = state<String>("")
    val restoreStarted = state(false)
    val restoreProgress = state<Any?>(null)
    val restoreLabel = state("")
    val restoreCancelled = state("")
    val restoreQueued = state<Any?>(false)
    val restoreSummary = state<Any?>(null)
    val restoreJob = state<Any?>(null)

    /** The sheet's "Restore a copy" (onRestore) and "2. Full restore": the next backup opened has all its groups chosen. */
    fun onRestore() {
        restoreRequest.value = true
    }

    /** "Open a backup…": the backup in [folder] is read; BackupPage shows it with its groups. */
    fun openBackup(model: IpodWebBridge, folder: Uri) {
        MediaScanCallback(model.context, g7.b_2(BackupSource.entries), restoreRequest, restoreSource, restoreSelection, restoreChosen, restoreError)
            .invoke(folder)
    }

    /**
     * The restore page of "Backup and restore": BackupPage over the backup opened, with its groups to tick; its
     * "Restore on this iPod →" asks first (what the restore replaces, or that the backup is another iPod's), and the
     * question's Restore (ContentLambda5) restores them; "Prepare from the library…" reads the iPod's library again.
     */
    @androidx.compose.runtime.Composable
    fun RestorePage(model: IpodWebBridge) {
        val opened = restoreSource.value as z6.g_2?
        val shown = androidx.compose.runtime.remember(opened) { mutableStateOf(opened?.let { it.e.toString() to it.f as BackupManifest }) }
        val hfs = (model.ipod.source as? UsbSessionHandler)?.isFat == false
        BackupPage(app.ui.ItemList { model.ipod.reload() }, hfs, restoreStarted.typed(), shown, BackupSource.entries, false, model.context,
            restoreSelection.typed(), restoreSyncing.typed())
        if (restoreSyncing.value == true) {
            val otherIpod = shown.value?.second?.guid.let { !it.isNullOrEmpty() && it != model.ipod.guid() }
            androidx.compose.material3.AlertDialog(
                onDismissRequest = { restoreSyncing.value = false },
                confirmButton = {
                    ContentLambda5(model.context, restoreSyncing, restoreSource, restoreStatus, restoreSelection, restoreStarted, restoreProgress,
                        restoreLabel, restoreCancelled, restoreQueued, restoreSummary, restoreJob, model.ipod, model)(q0.p_2.of(androidx.compose.runtime.currentComposer), 0)
                },
                dismissButton = { n0.o1_2.h({ restoreSyncing.value = false }, SettingKeys2.cancel) },
                title = c1.slot2(SettingKeys2.restoreConfirm),
                text = c1.slot2(RestoreDialogContent(otherIpod, 0)),
            )
        }
    }

    /** "Restore on this iPod →": the chosen groups of the opened backup are put back. */
    fun restoreOnThisIpod(model: IpodWebBridge) {
        IpodSyncStarter(model.context, restoreSyncing, restoreSource, restoreStatus, restoreSelection, restoreStarted, restoreProgress,
            restoreLabel, restoreCancelled, restoreQueued, restoreSummary, restoreJob, model.ipod, model).invoke()
    }

    // "Start the check": the SMART values as typed, in SmartReading's order.
    val smartValues = mutableStateOf(List(SmartReading.attributeNames.size) { "" })
    val smartStatus = mutableStateOf<SmartStatus?>(null)
    val smartMessage = mutableStateOf<String?>(null)

    /** A SMART value typed into its field ([index] in SmartReading.attributeNames): only its digits are kept. */
    fun typeSmartValue(index: Int, text: String) = ProgressCallback({ smartValues.value = it }, smartValues.value, index)(text)

    /** "Start the check": the rating of the values typed, or "Not enough values" without Reallocs and Pending Sectors. */
    fun startSmartCheck() {
        val values = smartValues.value.map { it.toIntOrNull() }
        val reading = SmartReading(values[0], values[1], values[2], values[3], values[4])
        smartStatus.value = reading.getStatus()
        smartMessage.value = translate(
            when {
                reading.reallocs == null || reading.pendingSectors == null -> "Not enough values: Reallocs and Pending Sectors are needed"
                reading.getStatus() == SmartStatus.URGENT -> "Back up now: pending sectors are present"
                reading.getStatus() == SmartStatus.WATCH -> "Back up and monitor Reallocs"
                else -> "No reallocated or pending sectors detected"
            },
        )
    }

    // "Technical details (for support)".
    val technicalDetails = mutableStateOf<String?>(null)

    fun showTechnicalDetails(model: IpodWebBridge): Job = model.scope.launch {
        technicalDetails.value = IpodDiagnosticsCoroutine(model.ipod).buildDiagnosticsReport()
    }
}
