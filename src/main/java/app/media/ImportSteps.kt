package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

// The steps of the import sheet ("Add songs"): reading what was picked, and writing it to the iPod.

/** Sets a counter state (the number of preparations running). */
fun setCount(state: MutableIntState, value: Int) {
    state.intValue = value
}

/** The picked files' tags and formats, each read on the IO dispatcher (UriLoader); a file that can't be read is left out. */
@Suppress("UNCHECKED_CAST")
private suspend fun readPicked(context: Context, uris: List<Uri>): List<IPodImport> = uris.mapNotNull { uri ->
    runCatching { withContext(Dispatchers.IO, UriLoader(context, uri, null, 0) as suspend CoroutineScope.() -> IPodImport) }.getOrNull()
}

/** A picked file the iPod can take, as it is or once converted. */
private fun IPodImport.canGoOnIpod(): Boolean =
    fileExtension in IPodSync.audioExtensions || fileExtension in IPodSync.videoExtensions

/** What the import step says when none of the picked files can go on the iPod. */
fun noneCanGoText(): String = Localizer.pick(
    "Nessuno di questi brani si può mettere sull’iPod.",
    "None of these songs can go on the iPod.",
    "Geen van deze nummers kan op de iPod.",
)

/**
 * The songs picked for the iPod ([uris], then [extra]; only the first one without [multiSelect]):
 * each is read in [host]'s scope while [importOptions] counts one more job. The ones the iPod can
 * take go into [startState] and, at the end, to [next]; the names of the others into [stopState].
 * [stateC] shows "Reading n of m…" meanwhile, [stateD] what the step says when none can go,
 * [stateE] holds the running job and [stateF] how many were read.
 */
@Suppress("UNCHECKED_CAST")
fun importUris(
    multiSelect: Boolean, context: Context, settings: IPodConnection, next: Function1<*, *>,
    startState: SnapshotStateList<Any?>, stopState: SnapshotStateList<Any?>, host: IpodWebBridge,
    stateC: MutableState<Any?>, stateD: MutableState<Any?>, stateE: MutableState<Any?>, stateF: MutableState<Any?>,
    importOptions: MutableIntState, uris: List<Uri>, extra: List<Uri>,
) {
    val picked = (uris + extra).let { if (multiSelect) it else it.take(1) }
    setCount(importOptions, importOptions.intValue + 1)
    stateD.value = null
    stateE.value = host.scope.launch {
        try {
            val read = ArrayList<IPodImport>()
            for ((index, uri) in picked.withIndex()) {
                stateC.value = Localizer.pick("Leggo ${index + 1} di ${picked.size}…", "Reading ${index + 1} of ${picked.size}…", "Lezen ${index + 1} van ${picked.size}…")
                val item = readPicked(context, listOf(uri)).firstOrNull()
                if (item != null && item.canGoOnIpod()) read += item else stopState.add(item?.name ?: uri.lastPathSegment)
            }
            startState.addAll(read)
            stateF.value = read.size
            if (read.isEmpty()) stateD.value = noneCanGoText()
            (next as (List<IPodImport>) -> Any?).invoke(read)
        } finally {
            stateC.value = null
            stateE.value = null
            setCount(importOptions, importOptions.intValue - 1)
        }
    }
}

/**
 * The files picked with [uris] are read in [session]'s scope while [holder] counts one more job and
 * [busy] is up: the readable ones go to [selectedUris], the others to [skipped], and the names of
 * those that get converted (FLAC, Ogg, hi-res) to [warnings]. With [addNow] they are then written
 * to the iPod at once, [copying] up meanwhile and [done] set at the end; [progress] shows each
 * step, [errorMessage] what went wrong.
 */
fun startPreparation(
    session: IpodWebBridge, holder: MutableIntState, context: Context, settings: IPodConnection, busy: MutableState<Boolean>,
    progress: MutableState<Any?>, errorMessage: MutableState<String?>, selectedUris: MutableState<List<Uri>>,
    pendingUris: MutableState<List<Uri>>, skipped: MutableState<List<Uri>>, warnings: MutableState<List<String>>,
    copying: MutableState<Boolean>, done: MutableState<Boolean>, uris: List<Uri>, addNow: Boolean,
) {
    setCount(holder, holder.intValue + 1)
    busy.value = true
    errorMessage.value = null
    pendingUris.value = emptyList()
    session.scope.launch {
        try {
            val read = readPicked(context, uris)
            val usable = read.filter { it.canGoOnIpod() }
            selectedUris.value = usable.map { it.uri }
            skipped.value = uris - usable.map { it.uri }.toSet()
            warnings.value = usable.filter { TrackConverter.needsConversion(it) }.map { it.name }
            if (usable.isEmpty()) errorMessage.value = noneCanGoText()
            else if (addNow) {
                copying.value = true
                writeToIpod(context, settings, usable, false) { count, total -> progress.value = count to total }
                done.value = true
            }
        } catch (e: Exception) {
            errorMessage.value = e.message ?: e.toString()
        } finally {
            copying.value = false
            busy.value = false
            setCount(holder, holder.intValue - 1)
        }
    }
}

/** The question an upright video asks ("Vertical video": Turn it / Leave it upright) while it waits for the answer. */
val uprightQuestion = androidx.compose.runtime.mutableStateOf<app.convert.ConvertResult?>(null)

/** Whether [item] is turned to landscape: an upright video (ServerPingLoader) asks; any other is turned. */
@Suppress("UNCHECKED_CAST")
suspend fun turnsUpright(context: Context, item: IPodImport): Boolean {
    if (!withContext(Dispatchers.IO, ServerPingLoader(context, item, null, 0) as suspend CoroutineScope.() -> Boolean)) return true
    val answer = app.convert.ResultHolder()
    uprightQuestion.value = answer
    return answer.await() ?: true
}

/** A video's title with its size, as the preparation shows it ([IPodSync.describeVideoFormat], read on the IO dispatcher: StatusLoadCoroutine). */
@Suppress("UNCHECKED_CAST")
suspend fun describeVideo(context: Context, item: IPodImport): String =
    withContext(Dispatchers.IO, StatusLoadCoroutine(context, item, false, null) as suspend CoroutineScope.() -> String)

/**
 * Writes [items] to the iPod of [connection]: songs the iPod can't play are converted first (ALAC
 * or AAC, as chosen), then every file is copied into the Apple library; with [rockbox] they are
 * copied as they are into Music/ for Rockbox instead. [onProgress] hears (done, total).
 */
suspend fun writeToIpod(context: Context, connection: IPodConnection, items: List<IPodImport>, rockbox: Boolean, playlist: String? = null, onProgress: (Int, Int) -> Unit) {
    if (rockbox) {
        val files = connection.files() ?: throw IpodException(ErrorCode.NO_IPOD)
        withContext(Dispatchers.IO) {
            files.makeDirs("Music")
            items.forEachIndexed { index, item ->
                context.contentResolver.openInputStream(item.uri)?.use { files.writeStream("Music/" + item.name, item.size, it) }
                onProgress(index + 1, items.size)
            }
        }
        return
    }
    val work = File(context.cacheDir, "ipod-import").apply { mkdirs() }
    // The songs to convert are converted (resolveAsync, one at a time); each keeps its own tags, a converted one as its .m4a.
    val converted = coroutineScope {
        val one = object : e8.f_2, Semaphore by Semaphore(1) {}
        resolveAsync(items, this, { TrackConverter.needsConversion(it) }, one, work, context, { false }, Any(), items.size, { _, _ -> }, Ref.LongRef(), Long.MAX_VALUE, Ref.IntRef())
    }
    val paths = items.zip(converted) { item, file ->
        file?.let { item.copy(uri = Uri.fromFile(it.file), name = it.file.name, size = it.size, fileExtension = "m4a") } ?: item
    }
    try {
        framed<Unit> { IPodSync.sync(SyncSource(context, paths), SyncTarget(connection, playlist), onProgress, it) }
    } finally {
        work.deleteRecursively()
    }
}
