/*
 * Rebuilds an iPod's SQLite library as a coroutine body that runs once: invoke makes a fresh job
 * through create and calls invokeSuspend with a success result. invokeSuspend opens a
 * FileSystemAdapter session and takes a snapshot of the database files and playlist files. It then
 * builds the new library files in a scratch folder under the cache and writes them to the device
 * only afterwards. Before writing, checkUnchangedOnDisk compares the device against that snapshot,
 * so the write goes ahead only if the device still matches what the new files were built from.
 * logElapsed shares one LongRef timer across the stages and logs how long each one took.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media

import android.content.Context
import android.os.SystemClock
import android.util.Log
import java.io.FilterOutputStream
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Suspend job that writes the iPod database. The mutable fields keep the job's locals across suspension points.
class IpodWriteJob(
    val name: String,
    val connection: IPodConnection,
    val tracks: List<*>,
    val updatedTracks: List<*>,
    val replaceAll: Boolean,
    val playlistNames: List<*>,
    val newTracks: List<*>,
    val appContext: Context,
    val targetPath: String,
    val progress: ProgressReporter,
    val artworkTracks: List<*>,
    val artworkPath: String,
    val includeArtwork: Boolean,
    val verify: Boolean,
    completion: Continuation<Any?>?,
) :
    SuspendLambda(
        2,
        completion
    ), Function2<Any?, Any?, Any?> {
    var savedObject0: Any? = null
    var savedList0: List<*>? = null
    var savedObject1: Any? = null
    var savedObject2: Any? = null
    var savedList1: List<*>? = null
    var savedObject3: Any? = null
    var savedObject4: Any? = null
    var savedObject5: Any? = null
    var savedObject6: Any? = null
    var savedObject7: Any? = null
    var savedObject8: Any? = null
    var outputStream: FilterOutputStream? = null
    var savedInt0: Int = 0
    var savedInt1: Int = 0
    var savedInt2: Int = 0
    var savedInt3: Int = 0
    var savedInt4: Int = 0
    var savedFlag: Boolean = false
    var savedInt5: Int = 0
    /**
     * Set by create to its first argument, which is the CoroutineScope when the job starts through
     * invoke.
     */
    var scope: Any? = null
    var savedObject9: Any? = null
    var savedObject10: Any? = null
    var savedObject11: Any? = null
    var savedObject12: Any? = null
    var savedString: String? = null
    var savedSerializable0: Serializable? = null
    var savedSerializable1: Serializable? = null
    var savedSerializable2: Serializable? = null
    var savedSerializable3: Serializable? = null
    var savedObject13: Any? = null
    var savedObject14: Any? = null
    var savedObject15: Any? = null
    var savedObject16: Any? = null
    var savedObject17: Any? = null
    var savedObject18: Any? = null
    var savedObject19: Any? = null
    var savedObject20: Any? = null
    var savedObject21: Any? = null
    var savedObject22: Any? = null
    var savedObject23: Any? = null
    var savedObject24: Any? = null
    var savedObject25: Any? = null
    var savedObject26: Any? = null

    /**
     * Makes a new job with the same constructor arguments and the given completion, so each invoke
     * runs on its own instance.
     */
    override fun create(what: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val job = IpodWriteJob(
            name, connection, tracks, updatedTracks, replaceAll, playlistNames, newTracks, appContext,
            targetPath, progress, artworkTracks, artworkPath, includeArtwork, verify,
            completion as Continuation<Any?>
        )
        job.scope = what
        return job
    }

    /**
     * Both arguments are cast, so passing anything other than a CoroutineScope or null first, or a
     * non-Continuation second, fails with ClassCastException before any work starts.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(
            p1 as CoroutineScope?,
            p2 as Continuation<*>
        ) as IpodWriteJob).invokeSuspend(Result.success(Unit))
    }

    /**
     * Rewrites the SQLite library under [targetPath] (a nano 5G's) for the library as it now
     * stands: the three databases are copied into the cache, the songs of [newTracks] go in, the
     * songs no longer among [tracks] come out, the playlists of [playlistNames] are written
     * ([replaceAll] drops the others) and [updatedTracks]' new tags applied. Then, unless the
     * library or the playlist files changed on the iPod meanwhile, the files are written back and,
     * with [verify], read back. Nothing in it suspends.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Throws again any failure that was handed in, before the device is touched.
        result.getOrThrow()
        // A null session means no device is reachable, and the job stops with NO_IPOD.
        val adapter = connection.makeSession() ?: throw IpodException(ErrorCode.NO_IPOD, "")
        // The timer is held in a Ref so logElapsed can reset it, which makes each logged time
        // cover only the stage since the previous log.
        val mark = Ref.LongRef().apply { element = SystemClock.elapsedRealtime() }
        // These bytes are the baseline: writeLibraryFiles builds from them and
        // checkUnchangedOnDisk compares the device against them, so both work from the same read.
        val baseline = itdbFileNames.take(3).associateWith { adapter.readBytes("$targetPath/$it") }
        val playlistFiles = IPodSync.readPlaylistFiles(adapter)
        // Clears anything left over from an earlier run before starting, so stale files never mix
        // into this write.
        val work = java.io.File(appContext.cacheDir, "itdb-write").apply { deleteRecursively(); mkdirs() }
        try {
            // The pids and playlists the library holds now, read from a copy of it.
            val copy = java.io.File(work, "read.itdb").apply { writeBytes(baseline.getValue("Library.itdb") ?: throw IpodException(ErrorCode.NO_MUSIC_TREE, "")) }
            // Container names map to pids through associate, so if two playlists share a name, the
            // last row read wins.
            val (itemPids, containers) = SqlCache(copy).use { library ->
                library.query("SELECT pid FROM item").map { (it["pid"] as Number).toLong() } to
                    library.query("SELECT pid, name FROM container WHERE distinguished_kind = 0").associate { it["name"] as String? to (it["pid"] as Number).toLong() }
            }
            val byId = (tracks as List<Track2>).associateBy { it.id }
            // Item pids not in this set are passed for deletion; for example, library pids 1, 2
            // and 3 with kept dbIds 1 and 3 remove only pid 2.
            val kept = byId.values.map { it.dbId }.toSet()
            val songs = (newTracks as List<Track2>).mapTo(ArrayList()) { track ->
                val ext = track.path.substringAfterLast('.', "").lowercase()
                // Duration is multiplied by 1000 for milliseconds, so 215 becomes 215000. Sample
                // rate and artwork id are fixed rather than taken from the track.
                Song3(
                    pid = track.dbId, location = track.path, size = track.stats.size, durationMs = (track.duration * 1000).toLong(),
                    title = track.title, artist = track.artist, album = track.album, albumArtist = track.stats.albumArtist,
                    genre = track.genre, year = track.stats.year, trackNumber = track.stats.trackNumber,
                    bitrateKbps = track.stats.bitrate, sampleRate = 44100, encoding = ITunesDB.encodingOf(ext),
                    artworkId = 0, kind = if (track.isVideo) "video" else "audio",
                )
            }
            // An existing playlist keeps its container pid when the name matches; otherwise it
            // gets a new one. Track ids map to dbIds through byId, and unknown ids are dropped, so
            // ids 5 and 9 with only 5 known give a single entry.
            val playlists = (playlistNames as List<Pair<String, List<Long>>>).mapTo(ArrayList()) { (playlist, ids) ->
                PlaylistRow(containers[playlist] ?: newPersistentId(), playlist, ids.mapNotNullTo(ArrayList()) { byId[it]?.dbId })
            }
            // Only RetagRow elements of updatedTracks are passed, and any other element is dropped
            // silently.
            val files = writeLibraryFiles(
                java.io.File(work, "library"), { baseline[it] }, songs, ArrayList(itemPids.filter { it !in kept }), playlists,
                updatedTracks.filterIsInstanceTo(ArrayList<RetagRow>()), null, replaceAll, Any2Keys::sign,
            )
            logElapsed(mark, "library")
            // An expectedArtwork map that is empty and an ArtworkDB value that is null skip those
            // two checks, so only Library.itdb and the playlist files are compared here.
            checkUnchangedOnDisk(adapter, "$targetPath/Library.itdb", baseline["Library.itdb"], emptyMap(), null, playlistFiles, artworkPath)
            for ((file, bytes) in files) adapter.writeBytes("$targetPath/$file", bytes as ByteArray)
            // Verification reads back every written file, and a missing file or any byte
            // difference fails the whole job.
            if (verify && files.any { (file, bytes) -> !adapter.readBytes("$targetPath/$file").contentEquals(bytes as ByteArray) }) {
                throw IpodException(ErrorCode.VERIFY_FAILED, name)
            }
            logElapsed(mark, "written")
        } finally {
            // Runs on success and on every exception, so the scratch copies never outlive the job.
            work.deleteRecursively()
        }
        return Unit
    }

    companion object {
        // Throws CHANGED_ON_DISK unless the database, the listed files, ArtworkDB and the playlist files
        // still hold the expected bytes.
        @JvmStatic
        @Throws(IpodException::class)
        fun checkUnchangedOnDisk(
            adapter: FileSystemAdapter,
            dbPath: String,
            expectedDb: ByteArray?,
            expectedArtwork: Map<String, ByteArray>,
            expectedArtworkDb: ByteArray?,
            expectedPlaylists: List<Pair<String, ByteArray?>>,
            playlistDir: String,
        ) {
            val onDiskDb = adapter.readBytes(dbPath)
            val onDiskPlaylists = IPodSync.readPlaylistFiles(adapter)
            // A null on either side counts as a change, so a database that is missing at the start
            // or on the device always throws.
            if (onDiskDb == null || expectedDb == null || !onDiskDb.contentEquals(expectedDb)) {
                throw IpodException(ErrorCode.CHANGED_ON_DISK, "")
            }
            if (expectedArtwork.isNotEmpty()) {
                for ((suffix, expected) in expectedArtwork) {
                    // Each key is a path suffix under playlistDir, and a missing file counts as a
                    // change.
                    val actual = adapter.readBytes("$playlistDir/$suffix")
                    if (actual == null || !actual.contentEquals(expected)) {
                        throw IpodException(ErrorCode.CHANGED_ON_DISK, "")
                    }
                }
            }
            if (expectedArtworkDb != null) {
                val actual = adapter.readBytes("iPod_Control/Artwork/ArtworkDB")
                // An empty expected ArtworkDB means the file must not exist
                if (expectedArtworkDb.isEmpty()) {
                    if (actual != null) {
                        throw IpodException(ErrorCode.CHANGED_ON_DISK, "")
                    }
                } else if (actual == null || !actual.contentEquals(expectedArtworkDb)) {
                    throw IpodException(ErrorCode.CHANGED_ON_DISK, "")
                }
            }
            // Comparing counts first catches playlist files that were added or removed, which the
            // zip below would not notice.
            if (onDiskPlaylists.size != expectedPlaylists.size) {
                throw IpodException(ErrorCode.CHANGED_ON_DISK, "")
            }
            // Files are paired in order, so the same files read back in a different order also
            // count as changed. Two null contents count as equal.
            for ((actual, expected) in onDiskPlaylists.zip(expectedPlaylists)) {
                if (actual.first != expected.first || !actual.second.contentEquals(
                        expected.second
                    )
                ) {
                    throw IpodException(ErrorCode.CHANGED_ON_DISK, "")
                }
            }
        }

        @JvmStatic
        fun logElapsed(last: Ref.LongRef, label: String) {
            val now = SystemClock.elapsedRealtime()
            Log.i("IPodWriter", "write: $label ${now - last.element} ms")
            last.element = now
        }
    }
}
