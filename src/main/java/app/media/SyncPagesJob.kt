/*
 * Reads stored cover bytes for media entries, removes their track files, then matches each entry
 * with a cover to a device track by title, artist and album and sends those covers in one sync
 * call. Reading, removal and matching all share the repository session and track list. A second
 * method publishes a job and resets status state before it runs a supplied script.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal class SyncPagesJob(
    private val repo: IPodConnection,
    private val mediaList: List<MediaEntry>,
    private val context: Context,
    private val activeItems: Set<Long>,
    private val loadingState: MutableState<Boolean>,
){
    internal suspend fun run() {
        val impl = repo.session
        val pairs = ArrayList<Pair<MediaEntry, ByteArray>>()
        val iterator=mediaList.iterator()
        while (iterator.hasNext()) {
            val pair = iterator.next()
            val slice = pair.coverState
            // A zero-length coverState counts as no cover, so that entry is skipped without a
            // read.
            val bytes = if (slice.length > 0) slice else null
            var arrayOfBytes: ByteArray?=null
            arrayOfBytes=
                if (bytes != null) {
                    // With no session nothing is read, pairs stays empty and no sync call is made.
                    if (impl != null) {
                        impl.readBytes(bytes)
                    } else {
                        null
                    }
                } else {
                    null
                }
            val obj = if (arrayOfBytes != null) Pair(pair, arrayOfBytes) else null
            if (obj != null) {
                pairs.add(obj)
            }
        }
        // All cover bytes are read before removeTrackFiles runs on the same session.
        if (impl != null) {
            removeTrackFiles(impl, mediaList)
        }
        val pairList2 = ArrayList<Pair<List<Long>, ByteArray>>()

        val iterator2 =pairs.iterator()

        while (iterator2.hasNext()) {
            val item4 = iterator2.next()
            val s = item4.first
            val arrayOfByte2 = item4.second
            // First track on the device that is not already taken and has the same tags.
            var trackRef: Track2? = null
            // activeItems is not updated here, so two entries with the same tags can pick the same
            // device track.
            for (candidate in repo.tracks) {
                if (!activeItems.contains(candidate.trackId) &&
                    candidate.title == s.title &&
                    candidate.artist == s.artist &&
                    candidate.album == s.album){
                    trackRef = candidate
                    break
                }
            }
            // Entries with no matching track are dropped, and each match yields a one-id list
            // paired with its cover bytes.
            val pair3 = trackRef?.let { Pair(listOf(it.trackId), arrayOfByte2) }
            if (pair3 != null) {
                pairList2.add(pair3)
            }
        }
        if (pairList2.isNotEmpty()) {
            IPodSync.syncToDevice(
                context, repo,
                addedIds = pairList2,
                onProgress = StateCallback(11, loadingState)
            )
        }
    }

    private suspend fun runStatus(
        convertSession: Job,
        jobState: MutableState<Job?>,
        queryState: MutableState<String>,
        busyState: MutableState<Boolean>,
        script: suspend () -> Unit
    ) {
        // The job, the cleared query, busyState false and the StateUpdater are all set before
        // script starts.
        jobState.value = convertSession
        queryState.value = ""

        busyState.value = false
        ConvertState.g = StateUpdater(convertSession, busyState, 1)
        script.invoke()
    }
}
