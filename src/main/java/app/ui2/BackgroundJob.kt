// SuspendLambda and throwOnFailure are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui2

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import app.compose.dialog.DialogJob
import app.jobs.StationLoadJob
import app.media.Account
import app.media.AudioLevels
import app.media.BiquadEnergyMeter
import app.media.ConvertSelection
import app.media.FileSystemAdapter
import app.media.IPodConnection
import app.media.Issues
import app.media.Localizer
import app.media.MediaServerClient
import app.media.MediaUtils2
import app.media.RadioSource
import app.media.SourceFile
import app.media.StateSetterFunction
import app.media.Track2
import app.media.TrackConverter
import app.media.TrackMatcher
import app.options.Options
import app.probe.ProbeResult
import app.sorting.SortKey
import app.tasks.AsyncTask
import app.util.Lists
import app.playlist.r1_2
import app.playlist.u2_2
import h1.n_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Coroutine body shared by several background tasks; [caseIndex] selects the task.
 * Tasks 0, 1, 2 and 4 receive the coroutine scope in [scope]; the others carry their first argument there.
 */
class BackgroundJob(@field:JvmField var scope: Any?, @JvmField val firstArg: Any?, @JvmField val secondArg: Any?, @JvmField val thirdArg: Any?, completion: Continuation<Any?>?, @JvmField val caseIndex: Int) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {

    /**
     * Used by create for the tasks that take their scope at creation; [scope] stays null until
     * create assigns it.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, completion: Continuation<Any?>?, caseIndex: Int) : this(null, firstArg, secondArg, thirdArg, completion, caseIndex)

    /**
     * Cases 0, 1, 2 and 4 get a fresh job whose [scope] is the value passed in, normally the
     * launching CoroutineScope; every other case copies the stored [scope], because it carries
     * that task's first argument.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = completion as Continuation<Any?>
        return when (caseIndex) {
            0, 1, 2, 4 -> BackgroundJob(firstArg, secondArg, thirdArg, next, caseIndex).also { it.scope = value }
            else -> BackgroundJob(scope, firstArg, secondArg, thirdArg, next, caseIndex)
        } as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                COROUTINE_SUSPENDED
                // Rethrows if the coroutine was resumed with a failure; no case suspends, so this
                // only checks the initial result.
                result.throwOnFailure()
                val sc4 = (scope as CoroutineScope)
                val task = (firstArg as AsyncTask)
                val codec = secondArg as AudioCodec
                // Both child jobs are launched into the same scope and run alongside each other;
                // this body returns without waiting for them.
                sc4.launch(block = ConvertJob(task, codec, null, 0))
                val opts = thirdArg as Options
                sc4.launch(block = DialogJob(task, opts, null, 8))
                return Unit
            }
            1 -> {
                COROUTINE_SUSPENDED
                result.throwOnFailure()
                val sc3 = scope as CoroutineScope
                val reader = Localizer.openReader(firstArg as Context, secondArg as Uri, thirdArg as String)
                reader.use {
                    // The reader is closed by use when the loop ends, on cancellation too.
                    val meter = BiquadEnergyMeter(Integer.min(reader.sampleRate, 2), reader.bufferSize)
                    var totalSamples = 0L
                    while (true) {
                        // Throws CancellationException once the scope is cancelled, so a long file
                        // stops between chunks rather than after the whole read.
                        sc3.coroutineContext.ensureActive()
                        // A null chunk marks the end of the input and leaves the loop.
                        var pcm = reader.readSamples() ?: break
                        val frames = pcm.size / reader.sampleRate
                        // Input with more than two channels is mixed down before metering.
                        if (reader.sampleRate > 2) pcm = TrackConverter.mixChannels(frames, reader.sampleRate, pcm)
                        meter.process(pcm, frames)
                        totalSamples += frames.toLong()
                    }
                    val durationMs = totalSamples * 1000 / reader.bufferSize
                    return AudioLevels(MediaUtils2.computeLoudness(meter.smoothedEnergies()), meter.peak, meter.smoothedEnergies(), reader.format)
                }
            }
            2 -> {
                COROUTINE_SUSPENDED
                result.throwOnFailure()
                val sc3 = scope as CoroutineScope
                val output = ArrayList<SourceFile>()
                val queue = ArrayDeque<Pair<String, String>>()
                val treeUri = firstArg as Uri
                // Breadth-first walk from the tree's root document; each queue entry pairs a
                // document id with its path relative to the root, which starts empty.
                queue.addLast(Pair(DocumentsContract.getTreeDocumentId(treeUri), ""))
                while (queue.isNotEmpty()) {
                    val entry = queue.removeFirst()
                    val parentId = entry.first
                    val relPath = entry.second
                    // Limits depth: a folder whose relative path holds 13 or more slashes is
                    // neither listed nor descended into.
                    if (relPath.count { it == '/' } > 12) continue
                    val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentId)
                    val context = secondArg as Context
                    val onFound = thirdArg as StateSetterFunction
                    // folders that cannot be listed are skipped
                    runCatching {
                        // The projection order fixes the column indices read below: 0 id, 1 name,
                        // 2 mime type, 3 size. A null cursor leaves this folder without results.
                        val cursor = context.contentResolver.query(childrenUri, arrayOf("document_id", "_display_name", "mime_type", "_size"), null, null, null) ?: return@runCatching
                        cursor.use {
                            while (it.moveToNext()) {
                                val name = it.getString(1) ?: continue
                                // Hidden entries, whose names start with a dot, are skipped, files
                                // and folders alike.
                                if (name.startsWith(".")) continue
                                // Folders are queued for later; other entries are kept only when
                                // their lowercased extension is in the supported set, so a name
                                // with no dot yields an empty extension.
                                if (it.getString(2) == "vnd.android.document/directory") {
                                    val subId = it.getString(0)
                                    // Path grows as "" to "Music", then "Music" to "Music/Album".
                                    queue.addLast(Pair(subId, if (relPath.isEmpty()) name else "$relPath/$name"))
                                } else if (name.substringAfterLast('.', "").lowercase(Locale.ROOT) in ConvertSelection.supportedExtensions) {
                                    val fileUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, it.getString(0))
                                    // A missing size is recorded as 0.
                                    val fileSize = if (it.isNull(3)) 0L else it.getLong(3)
                                    output.add(SourceFile(fileUri, name, relPath, fileSize))
                                    // Reports the running count after each file, so the caller
                                    // sees 1, 2, 3 and so on while the walk continues.
                                    onFound.invoke(output.size)
                                }
                            }
                        }
                    }
                }
                // Returns a new list ordered by the two sort keys, the first key deciding and the
                // second breaking ties.
                return output.sortedWith(compareBy(SortKey(15), SortKey(16)))
            }
            3 -> {
                COROUTINE_SUSPENDED
                result.throwOnFailure()
                val tracks = (scope as IPodConnection).tracks
                val fs = (firstArg as FileSystemAdapter)
                val cancelled = secondArg as AtomicBoolean
                val isCancelled: () -> Boolean = cancelled::get
                val progress = thirdArg as MutableState<Pair<Int, Int>>
                val pathIndex = HashMap<String, Long>()
                // Indexes the two levels under the music folder by lowercased path, so
                // "/iPod_Control/Music/F01/X.mp3" on a track is matched as
                // "ipod_control/music/f01/x.mp3" after the leading slash is trimmed.
                for (d in fs.listEntries("iPod_Control/Music").filter { it.isDirectory }) {
                    for (file in fs.listEntries("iPod_Control/Music/" + d.name)) {
                        pathIndex[("ipod_control/music/" + d.name + "/" + file.name).lowercase(Locale.ROOT)] = file.size
                    }
                }
                val missingFiles = ArrayList<Track2>()
                val damagedFiles = ArrayList<Track2>()
                val corrupt = ArrayList<Pair<Track2, Long>>()

                val ipodProbed = ArrayList<Track2>()
                // Video and isRockbox tracks are left out of every check.
                for (t in tracks.filter { !it.video && !it.isRockbox })
                    ipodProbed.add(t)
                for (t in ipodProbed) {
                    val fileSize = pathIndex[t.path.trimStart('/').lowercase(Locale.ROOT)]
                    // A track with no indexed file is missing; the duration tests or a file under
                    // 2048 bytes mark it damaged; the rest go on to the read probe with their
                    // size.
                    if (fileSize == null) missingFiles.add(t)
                    else if (t.seconds * 1000 > 2.592E8 || (t.seconds * 1000 == 0.0 && !t.artworkId) || fileSize < 2048) damagedFiles.add(t)
                    else corrupt.add(Pair(t, fileSize))
                }

                // Read the start and end of every remaining file to find unreadable ones.
                val probeTargets = corrupt.map { Pair(it.first.path.trimStart('/'), it.second) }
                val readAt: (String, Long, Int) -> ByteArray? = fs::readAt
                val unreadablePaths = LinkedHashSet<String>()
                var failureStreak = ArrayList<String>()
                var lastReadable: Pair<String, Long>? = null
                var probe: ProbeResult? = null
                // Each target is read at its start and its end; consecutive failures are counted
                // to tell bad files from a device that stopped answering.
                for ((index, target) in probeTargets.withIndex()) {
                    if (isCancelled()) {
                        // Cancellation reports the targets not yet checked: 100 targets cancelled
                        // at index 30 gives 70.
                        probe = ProbeResult(unreadablePaths, probeTargets.size - index)
                        break
                    }
                    // Progress is published at indices 0, 25, 50 and so on, plus once at the end.
                    if (index % 25 == 0) progress.value = Pair(index, probeTargets.size)
                    val path = target.first
                    val fileSize = target.second
                    val readable = try {
                        // A 100000-byte file reads 65536 bytes at offset 0 and again at 34464; a
                        // file no larger than the chunk is read once, and any exception counts as
                        // unreadable.
                        val chunk = Math.min(65536L, fileSize).toInt()
                        chunk > 0 && readAt(path, 0L, chunk) != null &&
                            (fileSize <= chunk || readAt(path, fileSize - chunk, chunk) != null)
                    } catch (e: Exception) {
                        false
                    }
                    if (readable) {
                        // A readable file ends the failure run and becomes the reference for the
                        // device check.
                        failureStreak = ArrayList()
                        lastReadable = target
                        continue
                    }
                    unreadablePaths.add(path)
                    failureStreak.add(path)
                    if (failureStreak.size >= 25) {
                        // A long run of failures may mean the device stopped answering: re-read a file that worked before.
                        val previous = lastReadable
                        val deviceResponds = previous != null && try {
                            // Reads from the middle of the reference file: size 10000 gives offset
                            // 5000 and 4096 bytes.
                            readAt(previous.first, previous.second / 2, Math.min(4096L, previous.second / 2).toInt()) != null
                        } catch (e: Exception) {
                            false
                        }
                        if (deviceResponds) {
                            // The device still answers, so the run is kept as real failures and
                            // counting starts again.
                            failureStreak = ArrayList()
                            continue
                        }
                        // The device stopped answering, so the run's files are treated as
                        // unchecked rather than unreadable, and the walk is marked aborted. At
                        // index 40 of 100 this gives 25 + 59 = 84 unchecked.
                        unreadablePaths.removeAll(failureStreak.toSet())
                        probe = ProbeResult(unreadablePaths, failureStreak.size + (probeTargets.size - index - 1), true)
                        break
                    }
                }
                val outcome = probe ?: run {
                    // Reached only when the loop finished without cancelling or aborting.
                    progress.value = Pair(probeTargets.size, probeTargets.size)
                    ProbeResult(unreadablePaths)
                }

                val unreadable = outcome.unreadable
                // Only probed tracks that read cleanly are compared for duplicates; the unreadable
                // ones join the damaged list.
                val healthy = corrupt.map { it.first }.filter { it.path.trimStart('/') !in unreadable }
                val unreadableTracks = corrupt.map { it.first }.filter { it.path.trimStart('/') in unreadable }
                damagedFiles.addAll(unreadableTracks)
                // Each group becomes one list with its primary first, followed by its copies.
                val duplicates = TrackMatcher.findGroups(healthy).map { Lists.of(it.primary) + it.copies }
                return Issues(missingFiles, damagedFiles, duplicates, outcome.unchecked, outcome.aborted)
            }
            4 -> {
                COROUTINE_SUSPENDED
                result.throwOnFailure()
                if ((secondArg as MutableState<Boolean>).value) {
                    val focus = thirdArg as n_2
                    // runCatching swallows any exception from this call so the following call
                    // still runs.
                    runCatching { focus.b() }
                    val keyboard = firstArg as u2_2?
                    if (keyboard != null) (keyboard as r1_2).b()
                }
                return Unit
            }
            5 -> {
                COROUTINE_SUSPENDED
                result.throwOnFailure()
                // [scope] holds a function that supplies the candidate list; an empty list ends
                // the task at once.
                val favicons = (scope as Function0<List<String>>).invoke()
                if (favicons.isEmpty()) {
                    return emptyList<String>()
                }
                val feedUrl = firstArg as RadioSource
                val cached = feedUrl.cachedStations(secondArg as String)
                // Cached stations for the key are returned directly. Otherwise a background load
                // starts, and the first defaultScore candidates are returned meanwhile.
                return cached ?: run {
                    // start loading only once per key
                    if (feedUrl.directoryIndex.add(secondArg)) {
                        feedUrl.scope.launch(block = StationLoadJob(feedUrl, favicons, secondArg, thirdArg as String, null, 15))
                    }
                    favicons.take(feedUrl.defaultScore)
                }
            }
            else -> {
                COROUTINE_SUSPENDED
                result.throwOnFailure()
                // Any other case index delegates to the client's JSON request with an optional
                // header map and account.
                return (scope as MediaServerClient).requestJson(firstArg as String, secondArg as Map<String, String>?, thirdArg as Account?)
            }
        }
    }

    /**
     * Builds a fresh job for this scope and runs its body at once with a successful Unit result.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as BackgroundJob).invokeSuspend(Result.success(Unit))
    }
}
