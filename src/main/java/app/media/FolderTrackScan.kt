package app.media

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * The songs of a picked folder, as the folder scan reads them: walkDocumentTree loads each audio document, and
 * [onProgress] gets the running count and name. Each comes as a track whose path is its document's address.
 */
fun FolderTrackScan(
    folder: Uri, onProgress: StateSetterLambda, context: Context, @Suppress("UNUSED_PARAMETER") continuation: Any?,
): suspend CoroutineScope.() -> List<Track2> = {
    walkDocumentTree(folder, context) { count, name -> onProgress.invoke(count, name) }.map { item ->
        Track2(
            item.uri.toString(), 0, 0, item.title, item.artist, item.album, item.genre, item.durationMs / 1000.0,
            if (item.kind == "video") 2 else 1, false,
            TrackStats(year = item.year, trackNumber = item.trackNumber, size = item.size),
        )
    }
}
