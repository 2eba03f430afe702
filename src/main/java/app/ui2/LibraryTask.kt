/*
 * Runs one of seven coroutine bodies selected by kind. The bodies launch two drag-detector jobs,
 * read every track file to find unreadable ones, remove an imported track, conditionally delete a
 * document, filter and sort tracks, copy an imported item to a stream, or apply a pending model
 * selection. A caller builds an instance with the kind's inputs; invoke then calls create to copy
 * those inputs into a fresh instance and runs invokeSuspend on it. No body suspends: each runs
 * straight through and returns its result directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui2

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import com.zalvimex.studio.MainActivity
import app.ui2.DragObserver
import app.ui2.DragDetectorBlock
import java.io.File
import java.io.OutputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.media.CollationSorter
import app.media.DocumentTreeResolver
import studio.EntryComparator
import app.media.FailureResult
import app.media.IPodConnection
import app.media.IPodImport
import app.media.IpodWebBridge
import app.media.ItemsGroup
import app.media.Localizer
import app.media.MenuItem
import studio.ModelCatalog
import app.media.Track2

class LibraryTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    /**
     * first and second hold the kind-specific inputs, and their expected types are given only by
     * the casts in create and invokeSuspend, so a mismatched argument fails with
     * ClassCastException when one of those casts runs.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * create uses this form for kinds 0, 1, 2 and 5 and then sets receiver to the value passed to
     * invoke.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * create uses this form for kinds 3, 4 and 6, whose receiver is fixed at construction rather
     * than taken from the invoke argument.
     */
    constructor(
        receiver: Any?, first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int
    ) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.first = first
        this.second = second
    }

    /**
     * For kinds 0, 1, 2 and 5 the receiver comes from value, so kinds 0 and 1 need a
     * CoroutineScope and kind 5 needs an OutputStream there. Kinds 3, 4 and 6 carry the existing
     * receiver over and ignore value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> LibraryTask(first as v1.b0_2, second as DragObserver, continuation, 0).also { it.receiver = value }
            1 -> LibraryTask(first as IPodConnection, second as (Int, Int) -> Unit, continuation, 1).also {
                it.receiver = value
            }
            2 -> LibraryTask(first as Map<*, *>, second as app.media.ImportedTrackLibrary, continuation, 2).also { it.receiver = value }
            3 -> LibraryTask(receiver as DocumentTreeResolver, first as String, second as Uri, continuation, 3)
            4 -> LibraryTask(
                receiver as IPodConnection, first as MutableState<*>, second as MutableState<*>, continuation, 4
            )
            5 -> LibraryTask(first as Context, second as IPodImport, continuation, 5).also { it.receiver = value }
            else -> LibraryTask(receiver as String?, first as MainActivity, second as MutableState<*>, continuation, 6)
        }
    }

    /**
     * p2 must be the completion continuation. Only kinds 0, 1, 2 and 4 return the body's value (a
     * Job, the failed tracks, an ApiResult or the sorted list); the other kinds return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1, p2 as Continuation<*>) as LibraryTask
        return when (kind) {
            0, 1, 2, 4 -> task.invokeSuspend(Result.success(Unit))
            else -> {
                task.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? = when (kind) {
        0 -> {
            val scope = receiver as CoroutineScope
            val pointerScope = first as v1.b0_2
            val observer = second as DragObserver
            // Both jobs share the same pointer scope and observer and differ only in the
            // DragDetectorBlock kind, 1 or 2; the branch yields the second Job.
            scope.launch(
                start = CoroutineStart.DEFAULT,
                block = DragDetectorBlock(pointerScope, observer, null, 1) as suspend CoroutineScope.() -> Unit
            )
            scope.launch(
                start = CoroutineStart.DEFAULT,
                block = DragDetectorBlock(pointerScope, observer, null, 2) as suspend CoroutineScope.() -> Unit
            )
        }

        // Reads every non-blank track once through the connection's file source,
        // reporting progress per file; returns the tracks that could not be read.
        1 -> {
            val scope = receiver as CoroutineScope
            val backend = first as IPodConnection
            val source = backend.fileSource()
            // Without a file source nothing is read and no track is reported as failed.
            if (source == null) {
                emptyList<Track2>()
            } else {
                val files = backend.tracks.filter { it.path.isNotBlank() }
                val failed = ArrayList<Track2>()
                // A single buffer of 1 shl 20 = 1,048,576 bytes is reused for every file. The
                // bytes are read and discarded, so a successful read only shows that the file
                // could be opened and read through.
                val buffer = ByteArray(1 shl 20)
                val tick = second as (Int, Int) -> Unit
                files.forEachIndexed { index, track ->
                    scope.coroutineContext.ensureActive()
                    try {
                        // Only the last path segment is passed to the source; for example, a path
                        // "Music/F01/ABCD.mp3" opens "ABCD.mp3".
                        source.openInputStream(track.path.substringAfterLast('/')).use { input ->
                            while (input.read(buffer) > 0) {
                                scope.coroutineContext.ensureActive()
                            }
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        failed.add(track)
                    }
                    // Progress is reported after each file, whether it failed or not; with 3 files
                    // the calls are (1, 3), (2, 3), (3, 3).
                    tick(index + 1, files.size)
                }
                failed
            }
        }

        // Drops the entry with the given id from the imported index, rewrites
        // the index file and deletes the local copy.
        2 -> {
            val bridge = second as app.media.ImportedTrackLibrary
            val id = (first as Map<*, *>)["id"] as? String ?: ""
            val tracks = bridge.list()
            val hit = tracks.firstOrNull { it.id == id }
            // When no entry matches the id, the branch returns a FailureResult and leaves the
            // index file and the disk untouched.
            if (hit == null) {
                FailureResult(Localizer.pick("Gi\u00e0 rimosso", "Already removed", "Al verwijderd"))
            } else {
                tracks.remove(hit)
                // The index is rebuilt from the remaining tracks. Each entry stores only the file
                // name from the track's url, and artworkFile is added only when it is present.
                val arr = JSONArray()
                tracks.forEach { t ->
                    val track = JSONObject()
                    track.put("id", t.id)
                    track.put("file", t.url.substringAfterLast("/"))
                    track.put("title", t.title)
                    track.put("artist", t.artist)
                    track.put("album", t.album)
                    track.put("seconds", t.seconds)
                    t.artworkFile?.let { art -> track.put("artworkFile", art) }
                    arr.put(track)
                }
                val dir = bridge.context.filesDir
                // The index is written before the file is deleted, and runCatching swallows
                // deletion errors, so the entry is gone from the index even if the local file
                // stays behind.
                dir.resolve("imported-index.json").writeText(arr.toString())
                runCatching { File(hit.url).delete() }
                ItemsGroup(
                    null,
                    listOf(
                        MenuItem(
                            Localizer.pick(
                                "Rimosso", "Removed", "Verwijderd"
                            )
                        )
                    )
                )
            }
        }

        // Deletes the document unless the folder holds a backup-manifest.json.
        3 -> {
            val resolver = receiver as DocumentTreeResolver
            val folder = first as String
            // Any file found at folder/backup-manifest.json blocks the deletion; the lookup result
            // is only checked against null.
            val hasManifest = resolver.findFile("$folder/backup-manifest.json") != null
            if (!hasManifest) {
                val document = second as Uri
                // Deletion failures are swallowed, so the branch returns Unit whether or not the
                // document was removed.
                runCatching {
                    DocumentsContract.deleteDocument(resolver.contentResolver, document)
                }
            }
            Unit
        }

        // Tracks matching the video filter and, when the connection has rockbox
        // tracks, the player filter; sorted.
        4 -> {
            val backend = receiver as IPodConnection
            val videoFilter = first as MutableState<*>
            val playerFilter = second as MutableState<*>
            // videoFilter must hold a Boolean and playerFilter a String, or the casts throw. For
            // example, with rockbox tracks present, playerFilter "rockbox" and videoFilter false,
            // only non-video tracks with rockboxFile set remain. When rockboxWithTracks is false,
            // the player filter is ignored.
            backend.tracks.filter { it.video == videoFilter.value as Boolean }.filter {
                !backend.rockboxWithTracks || playerFilter.value as String == "all" ||
                    (playerFilter.value as String == "rockbox") == it.rockboxFile
            }.let { CollationSorter.sort(it, EntryComparator(9)) }
        }

        5 -> {
            val out = receiver as OutputStream
            val resolver = (first as Context).contentResolver
            val item = second as IPodImport
            // A null stream from the resolver fails require with an IllegalArgumentException that
            // names the item. use closes the input stream, but out is left open for the caller.
            resolver.openInputStream(item.uri).use { stream ->
                require(stream != null) { "Cannot read ${item.name}" }
                // Copies in chunks of 256 * 1024 = 262,144 bytes.
                stream.copyTo(out, 256 * 1024)
            }
            Unit
        }

        // Selects the model with the pending id, shows it in the web view and
        // clears the pending id.
        else -> {
            val activity = first as MainActivity
            val id = receiver as String?
            if (id != null) {
                // If the id is not in ModelCatalog.entries, nothing is selected or shown, yet the
                // pending id is still cleared below, so it is consumed either way. A null receiver
                // skips everything, including the clear.
                ModelCatalog.entries.firstOrNull { it.id == id }?.let { model ->
                    (second as MutableState<Any?>).value = model
                    activity.webView.showModel(model.id)
                }
                activity.studioModel.pendingModelId.value = null
            }
            Unit
        }
    }

    /**
     * Runs kind 2 synchronously, without create or a continuation. receiver stays null, which that
     * branch never reads.
     */
    companion object {
        /** Removes an imported file and its index entry (the files source's "removeDo", kind 2). */
        fun run(params: Map<String, Any?>, library: app.media.ImportedTrackLibrary): app.media.ApiResult =
            LibraryTask(params, library, null, 2).invokeSuspend(Result.success(Unit)) as app.media.ApiResult
    }
}
