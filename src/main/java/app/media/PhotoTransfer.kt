package app.media

import android.content.Context
import android.net.Uri

/** The sync engine under the name the photo transfer gets it by. */
typealias PlanClient = SyncEngine

/** Writes one batch of photos (and, with the first batch, the removals) into the iPod's Photo Database: syncPhotoLibrary. */
internal suspend fun AudioSourceLoader(
    context: Context, ipod: IPodConnection, session: FileSystemAdapter, engine: SyncEngine, batch: List<*>, index: Int,
    removeIds: List<String?>?,
): SyncCounts {
    val counts = syncPhotoLibrary(context, ipod, session, engine, batch.map { it as? Uri ?: Uri.parse(it.toString()) }, index, removeIds.orEmpty().filterNotNull()) as IntPair
    return SyncCounts(counts.first, counts.second)
}

/** Photos exported as JPEG files into the iPod's Pictures folder (for Rockbox). */
internal fun PhotoExportJob(ipod: IPodConnection, photos: List<*>, context: Context, onProgress: (Int) -> Unit): suspend () -> Int = {
    exportPhotos(ipod, photos.map { it as? Uri ?: Uri.parse(it.toString()) }, context, onProgress)
}


/** A queued photo: its content Uri, or anything whose text is one. */
typealias QueueTrack = Any
